/*
 * Lists the gesture settings, keeping the stored gesture rows in gestureDataTableList and a
 * gesture-name-to-app-name map in gesture_actions derived from them. onCreate starts the circular
 * reveal and loads the rows on a background thread. Back on the UI thread it builds the map, sets
 * up ads and creates the RecyclerView and its adapter, so the map is filled before the adapter is
 * created. When a child screen started with request code 36 returns, the rows are reloaded the
 * same way, the map is rebuilt and the adapter is told to redraw.
 */
package com.mh.darklauncher.activity.gesture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.DB.GestureDataDao;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.adapters.gesture.GestureListAdapter;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import viewbinding.GesturesBinding;

public class GestureSettings extends AppCompatActivity {

    public GestureDataDao gestureDataDAO;
    /**
     * Starts empty rather than null so makeGestureHashMap and clear() can run before the first
     * load.
     */
    public List<GestureData> gestureDataTableList = new ArrayList<>();
    /**
     * Keyed by gesture name; when two rows share a name, the later row's app name wins.
     */
    public HashMap<String, String> gesture_actions = new HashMap<>();
    private GesturesBinding binding;
    private GestureListAdapter adapter;
    private Activity mContext;
    private int cx;
    private int cy;

    /**
     * Rebuilds the map from scratch so names gone from the list do not linger, e.g. rows (A,
     * Phone) and (B, Camera) give {A=Phone, B=Camera}.
     */
    private void makeGestureHashMap() {

        if (!gesture_actions.isEmpty())
            gesture_actions.clear();

        for (int i = 0; i < gestureDataTableList.size(); i++)
            gesture_actions.put(gestureDataTableList.get(i).getGestureName(), gestureDataTableList.get(i).getAppName());
    }

    /**
     * Only request code 36 triggers a reload, and the result code is not checked, so the list
     * refreshes even when the child screen was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 36:
                gestureDataTableList.clear();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the cleared list with a fresh one instead of filling it, and
                        // takes the DAO from the database so it does not wait on the loader
                        // started in onCreate.
                        gestureDataTableList = FileExplorerApp.getDatabase().gestureDataDAO().getAll();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The map is rebuilt before notifyDataSetChanged so the redraw
                                // sees the new values.
                                makeGestureHashMap();
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes with the conceal centred on the launch coordinates, matching the close
        // button.
        LauncherUtils.closeWithCircularConceal(mContext, binding.getRoot(), cx, cy);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = GesturesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, Color.BLACK, true);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        mContext = this;
        cx = getIntent().getIntExtra("x", 50);
        cy = getIntent().getIntExtra("y", 1400);

        LauncherUtils.openWithCircularReveal(binding.getRoot(), cx, cy);

        // Ads and the whole list setup wait for this load, so the RecyclerView has no adapter
        // until the rows and map are ready.
        new Thread(() -> {
            gestureDataDAO = FileExplorerApp.getDatabase().gestureDataDAO();
            gestureDataTableList = gestureDataDAO.getAll();
            runOnUiThread(() -> {
                makeGestureHashMap();
                LinearLayout ad_container = findViewById(R.id.ad_container);
                if (MainActivity.isAdRemoved || !AppPreferences.getIsAdEnabled(mContext)) {
                    ad_container.setVisibility(View.GONE);
                    ad_container.removeAllViews();
                } else {
                    loadAdmobBanner(ad_container);
                }

                RecyclerView recyclerView = findViewById(R.id.recycler_view);
                // Assumes the layout size doesn't change with the content
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Adds a line between rows of the vertical list.
                RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                recyclerView.addItemDecoration(itemDecoration);
                adapter = new GestureListAdapter(mContext);
                recyclerView.setAdapter(adapter);
            });
        }).start();

        View iv_close = findViewById(R.id.iv_switch);
        iv_close.setOnClickListener(view -> LauncherUtils.closeWithCircularConceal(mContext, binding.getRoot(), cx, cy));
    }

    private void loadAdmobBanner(LinearLayout ad_container) {
    }

}
