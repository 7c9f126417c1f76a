/*
 * Feeds the home screen pager with desktop pages, taking the page count from
 * MainActivity.viewPagerCount, so the context must be a MainActivity. Each page is inflated from
 * viewpager_layout and its DesktopView is recorded in views under its position. When
 * isFirstTimeLaunched is set, the first page instantiated becomes MainActivity.desktopView and the
 * flag is cleared.
 */
package com.mh.darklauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

import desktop.CustomViews.DesktopView;

import java.util.HashMap;

public class DesktopPagerAdapter extends PagerAdapter {
    /**
     * Maps pager position to the latest DesktopView created for it; destroyItem leaves entries in
     * place, so a recreated page overwrites its old one.
     */
    public HashMap<Integer, DesktopView> views = new HashMap<>();
    public boolean isFirstTimeLaunched;
    private final Context context;
    private final LayoutInflater inflater;

    public DesktopPagerAdapter(Context context, boolean isFirstTimeLaunched) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isFirstTimeLaunched = isFirstTimeLaunched;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object view) {
        ViewPager viewPager = (ViewPager) viewGroup;
        viewPager.removeView((DesktopView) view);
    }

    @Override
    public int getCount() {
        // The count is read live from the activity, so changes to viewPagerCount take effect the
        // next time the pager asks.
        return ((MainActivity) context).viewPagerCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {

        View itemView = inflater.inflate(R.layout.viewpager_layout, viewGroup, false);

        DesktopView desktopView = itemView.findViewById(R.id.desktop);

        views.put(i, desktopView);

        // The first page created becomes the activity's current desktop
        if(isFirstTimeLaunched) {
            ((MainActivity) context).desktopView = views.get(i);
            // Cleared so later pages, including ones recreated after swiping, leave the activity's
            // desktopView untouched.
            isFirstTimeLaunched = false;
        }

        ((ViewPager) viewGroup).addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((DesktopView) object);
    }
}
