/*
 * Hosts three theme-market pages in a ViewPager driven by a bottom navigation bar. The screen
 * opens and closes with a circular animation centred on the "x"/"y" intent extras. setupViewPager
 * builds one ThemeMarketFragment per tab, each with url "appMarket3" and a screen of themeMarket,
 * lockMarket or appsMarket. Navigation taps move the pager through
 * mOnNavigationItemSelectedListener. Page changes flow back through the page-change listener,
 * which checks the matching menu item and swaps icons. Both directions rely on the menu order
 * m_right, m_lock, m_app matching pages 0, 1 and 2.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.theme.ThemePagerAdapter;
import com.mh.darklauncher.fragment.ThemeMarketFragment;
import com.mh.darklauncher.util.LauncherUtils;

import viewbinding.MainPagerBinding;

public class ThemesActivity extends AppCompatActivity {

    /**
     * Navigation menu kept so the page listener can swap icons on it directly.
     */
    private Menu menu;
    /**
     * Last item checked by onPageSelected; null until the first page change, when item 0 is
     * unchecked instead.
     */
    private MenuItem prevMenuItem;
    private ViewPager viewPager;
    private BottomNavigationView navigation;
    private Activity mContext;
    /**
     * Centre of the reveal and conceal animations, read once in onCreate and reused on every close
     * path.
     */
    private int cx, cy;
    private MainPagerBinding binding;

    /**
     * Maps each menu id to its page index; returning true marks the tapped item selected, while an
     * unknown id returns false and leaves the pager alone.
     */
    private final BottomNavigationView.OnItemSelectedListener mOnNavigationItemSelectedListener = new NavigationBarView.OnItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.m_right) {
                viewPager.setCurrentItem(0);
                return true;
            }
            if (itemId == R.id.m_lock) {
                viewPager.setCurrentItem(1);
                return true;
            }
            if (itemId == R.id.m_app) {
                viewPager.setCurrentItem(2);
                return true;
            }
            return false;
        }

    };

    /**
     * Fragments are added in tab order, so adapter position equals the index the listeners use;
     * tab_pos is applied after setAdapter because a ViewPager without an adapter has no page to
     * select.
     */
    private void setupViewPager(ViewPager viewPager, int tab_pos) {
        ThemePagerAdapter adapter = new ThemePagerAdapter(getSupportFragmentManager());
        Fragment fragment = new ThemeMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "appMarket3");
        bundle.putString("screen", "themeMarket");
        fragment.setArguments(bundle);
        adapter.addFragment(fragment);
        Fragment fragment1 = new ThemeMarketFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("url", "appMarket3");
        bundle1.putString("screen", "lockMarket");
        fragment1.setArguments(bundle1);
        adapter.addFragment(fragment1);
        Fragment fragment2 = new ThemeMarketFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("url", "appMarket3");
        bundle2.putString("screen", "appsMarket");
        fragment2.setArguments(bundle2);
        adapter.addFragment(fragment2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(tab_pos);
    }

    @Override
    public void onBackPressed() {
        // Back runs the same circular conceal as the back button rather than an immediate finish.
        LauncherUtils.closeWithCircularConceal(mContext, binding.getRoot(), cx, cy);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainPagerBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, Color.WHITE, false);

        // LIGHT_STATUS_BAR draws dark status-bar icons; setting visibility this way replaces any
        // system UI flags set earlier on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mContext = this;

        // Defaults of 50 and 1400 apply when the caller passes no point, and the same centre is
        // used for the reveal and the later conceal.
        cx = getIntent().getIntExtra("x", 50);
        cy = getIntent().getIntExtra("y", 1400);
        LauncherUtils.openWithCircularReveal(binding.getRoot(), cx, cy);

        // Starting tab index, handed to setupViewPager only after both listeners are attached.
        int tab_pos = getIntent().getIntExtra("tab_pos", 0);

        viewPager = findViewById(R.id.pager);
        navigation = findViewById(R.id.navigation);

        // A null tint list keeps each drawable's own colours, so the swapped icons show as drawn.
        navigation.setItemIconTintList(null);


        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.closeWithCircularConceal(mContext, binding.getRoot(), cx, cy);
            }
        });

        menu = navigation.getMenu();
        // The initial icons are the same set onPageSelected applies for page 0.
        menu.findItem(R.id.m_right).setIcon(R.drawable.paint_brush);
        menu.findItem(R.id.m_lock).setIcon(R.drawable.home);
        menu.findItem(R.id.m_app).setIcon(R.drawable.icons);
        navigation.setOnItemSelectedListener(mOnNavigationItemSelectedListener);


        // Attached before setupViewPager so that selecting a starting tab other than page 0 also
        // updates the checked item and the icons.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks the previous item, or item 0 on the first call, then checks the item at
                // the page's index; getItem(position) assumes at least three menu items in pager
                // order.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    navigation.getMenu().getItem(0).setChecked(false);
                }
                Log.d("page", "onPageSelected: " + position);
                navigation.getMenu().getItem(position).setChecked(true);
                prevMenuItem = navigation.getMenu().getItem(position);

                // Each case sets all three icons so none keeps a variant from the previous page;
                // e.g. page 2 uses icons_002 and paint_brush_002, with home for m_lock.
                switch (position) {
                    case 0:
                        menu.findItem(R.id.m_right).setIcon(R.drawable.paint_brush);
                        menu.findItem(R.id.m_app).setIcon(R.drawable.icons);
                        menu.findItem(R.id.m_lock).setIcon(R.drawable.home);
                        break;
                    case 1:
                        menu.findItem(R.id.m_lock).setIcon(R.drawable.lock);
                        menu.findItem(R.id.m_app).setIcon(R.drawable.icons);
                        menu.findItem(R.id.m_right).setIcon(R.drawable.paint_brush_002);
                        break;
                    case 2:
                        menu.findItem(R.id.m_app).setIcon(R.drawable.icons_002);
                        menu.findItem(R.id.m_right).setIcon(R.drawable.paint_brush_002);
                        menu.findItem(R.id.m_lock).setIcon(R.drawable.home);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setupViewPager(viewPager, tab_pos);
    }
}
