/*
 * Shows a tabbed picker of actions for one gesture, titled from the "gesture_name" extra, that
 * opens and closes with a circular animation centred on the "x" and "y" extras. onCreate inflates
 * the layout, paints the system bars black, starts the reveal and either hides the ad container or
 * hands it to loadAdmobBanner. It then reads every gesture row on a background thread. Only after
 * that does it attach the tabs and pager adapter on the UI thread, so gestureDataDAO and
 * gestureDataTableList are always assigned before the adapter exists.
 */
package com.mh.darklauncher.activity.gesture;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mh.darklauncher.DB.GestureDataDao;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.adapters.gesture.GesturePagerAdapter;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.AppPreferences;

import java.util.List;

import viewbinding.TabPagerBinding;

public class ChooseActionActivity extends AppCompatActivity {

    /**
     * Copied from the "blink" intent extra in onCreate, false when the extra is absent.
     */
    public boolean blink;
    public GestureDataDao gestureDataDAO;
    public List<GestureData> gestureDataTableList;
    public String gesture_name;
    private TabPagerBinding binding;
    /**
     * cx and cy are the centre of both the opening reveal and every closing conceal, so the screen
     * shrinks back to the point it grew from.
     */
    private int cx;
    private int cy;
    private Activity mContext;

    @Override
    public void onBackPressed() {
        // Back runs the same circular conceal as the close button instead of the default back
        // handling.
        LauncherUtils.closeWithCircularConceal(mContext, binding.getRoot(), cx, cy);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, Color.BLACK, true);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        mContext = this;
        // Defaults of 50 and 1400 apply when the launching intent carries no coordinates.
        cx = getIntent().getIntExtra("x", 50);
        cy = getIntent().getIntExtra("y", 1400);
        LauncherUtils.openWithCircularReveal(binding.getRoot(), cx, cy);

        LinearLayout ad_container = findViewById(R.id.ad_container);
        // The ad container is hidden and emptied when ads are removed app-wide or disabled in
        // preferences; otherwise it is passed on for a banner.
        if (MainActivity.isAdRemoved || !AppPreferences.getIsAdEnabled(this)) {
            ad_container.setVisibility(View.GONE);
            ad_container.removeAllViews();
        } else {
            loadAdmobBanner(ad_container);
        }

        gesture_name = getIntent().getStringExtra("gesture_name");
        TextView tv_gesture = findViewById(R.id.tv_choose_action);
        // For example, "Swipe up" becomes "Swipe up action"; a missing extra is concatenated as
        // "null action".
        tv_gesture.setText(gesture_name + " action");
        blink = getIntent().getBooleanExtra("blink", false);
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabLayout tab_layout = findViewById(R.id.tab_layout);

        // The database query must stay off the main thread, and the adapter is created inside this
        // thread's UI callback so it is never built before the list is loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gestureDataDAO = FileExplorerApp.getDatabase().gestureDataDAO();
                gestureDataTableList = gestureDataDAO.getAll();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The TabLayout is linked before the adapter is set; with the default
                        // auto-refresh, setupWithViewPager listens for the adapter change and
                        // builds the tabs once setAdapter runs.
                        tab_layout.setupWithViewPager(viewPager);
                        GesturePagerAdapter gesturePagerAdapter = new GesturePagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(gesturePagerAdapter);
                    }
                });
            }
        }).start();

        View iv_close = findViewById(R.id.iv_switch);
        iv_close.setOnClickListener(view -> LauncherUtils.closeWithCircularConceal(mContext, binding.getRoot(), cx, cy));
    }

    private void loadAdmobBanner(LinearLayout ad_container) {
    }
}
