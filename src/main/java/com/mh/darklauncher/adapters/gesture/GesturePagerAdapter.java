/*
 * Supplies the tabs of the gesture action chooser, Function, Apps and Shortcuts, each backed by a
 * new fragment made in getItem. Below Android 7.1 (N_MR1) getCount returns 2, so position 2 is
 * never requested.
 */
package com.mh.darklauncher.adapters.gesture;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mh.darklauncher.fragment.ActionChooserFragment;
import com.mh.darklauncher.fragment.AppListFragment;
import com.mh.darklauncher.fragment.AppShortcutsFragment;

public class GesturePagerAdapter extends FragmentPagerAdapter {

    public GesturePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Below N_MR1 the pager drops the last page, Shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return 2;
        }
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ActionChooserFragment();
        } else
        if (position == 1) {
            return new AppListFragment();
        } else
        if (position == 2) {
            return new AppShortcutsFragment();
        }
        // Positions outside 0 to 2 return null; getCount keeps the pager inside that range.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Function";
        } else
        if (position == 1) {
            return "Apps";
        } else
        if (position == 2) {
            return "Shortcuts";
        }
        // Titles follow the same position order as getItem, so both methods must change together.
        return null;
    }

}
