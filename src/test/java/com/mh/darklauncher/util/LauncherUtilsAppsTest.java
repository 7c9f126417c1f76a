package com.mh.darklauncher.util;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start menu lists the installed apps by name (LauncherUtils.sortAppsAlphabetically) in a grid
 * whose columns and icons are sized from dp for the screen (calculateNoOfColumns, convertDpToPixel).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsAppsTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void startMenuListsAppsByNameInAGridSizedForTheScreen() {
        // Package names in another order than the labels.
        LauncherHost.installApp("org.example.a", "zebra");
        LauncherHost.installApp("org.example.b", "Gamma");
        LauncherHost.installApp("org.example.c", "beta");
        LauncherHost.installApp("org.example.d", "Alpha");
        MainActivity activity = LauncherHost.start().get();

        RecyclerView apps = activity.findViewById(R.id.rv_apps);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) apps.getAdapter();
        LauncherHost.waitUntil("the app list", 10000, () -> adapter.getItemCount() >= 4);
        List<String> labels = new ArrayList<>();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(apps, adapter.getItemViewType(0));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(holder, i);
            labels.add(((TextView) holder.itemView.findViewById(R.id.tv_app_name)).getText().toString());
        }
        labels.retainAll(Arrays.asList("zebra", "Gamma", "Alpha", "beta"));
        assertEquals(Arrays.asList("Alpha", "beta", "Gamma", "zebra"), labels);

        // Default drawer grid: 75dp columns on a 411dp wide screen give 5; 50dp icons at density 3.
        assertEquals(5, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        ViewGroup.LayoutParams icon = holder.itemView.findViewById(R.id.iv_icon).getLayoutParams();
        assertEquals(150, icon.width);
        assertEquals(150, icon.height);
    }
}
