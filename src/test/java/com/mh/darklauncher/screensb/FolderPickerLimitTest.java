/*
 * Checks the 20-app folder cap from both sides, using helpers from AppPickerJobTest and
 * ScreensHost. Fifteen more apps are installed so the picker offers 21, and ticking all of them
 * gives 1 + 21 = 22, two over; the picker refuses with a toast naming the excess and stays open.
 * Unticking two leaves 19, which the picker returns. Once home stores them the folder holds 20,
 * and another "add apps" from the folder menu starts no picker and shows the maximum-limit toast.
 */
package com.mh.darklauncher.screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.AppsListActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A folder holds at most 20 apps: the picker refuses a selection past that, the folder menu a full folder. */
@RunWith(RobolectricTestRunner.class)
public class FolderPickerLimitTest {

    /** Scrolls the row into view and taps its checkbox. */
    private static void tick(RecyclerView list, int position) {
        // RecyclerView binds only rows near the visible area; scrolling and idling make the holder
        // exist, so findViewHolderForAdapterPosition doesn't return null.
        list.scrollToPosition(position);
        LauncherHost.idleFor(100);
        ((CheckBox) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_apps)).performClick();
    }

    @Test
    public void atMostTwentyAppsInAFolder() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        for (int i = 1; i <= 15; i++) {
            // %02d pads the number, giving packages org.example.app01 through org.example.app15.
            LauncherHost.installApp(String.format("org.example.app%02d", i), "App " + i);
        }
        MainActivity main = LauncherHost.start().get();

        // The Google folder holds one app, so 19 more fit; all 21 others are ticked.
        ScreensHost.addAppsFromFolderMenu(main);
        AppsListActivity picker = AppPickerJobTest.openPicker(main, 32);
        RecyclerView list = picker.findViewById(R.id.rvAppsList);
        assertEquals(21, list.getAdapter().getItemCount());
        for (int i = 0; i < 21; i++) {
            tick(list, i);
        }
        picker.findViewById(R.id.tv_add).performClick();
        LauncherHost.waitUntil("refusal", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
        // 22 selected against a cap of 20 gives "2 extra".
        assertEquals("You have selected 2 extra app(s)", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Two fewer fit exactly, and fill the folder.
        tick(list, 0);
        tick(list, 1);
        picker.findViewById(R.id.tv_add).performClick();
        LauncherHost.waitUntil("picked", 10000, picker::isFinishing);
        // The 19 apps travel in the selectedApps extra.
        assertEquals(19, shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedApps").size());
        shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        LauncherHost.waitUntil("full folder", 10000, () -> AppPickerJobTest.folderLabels().size() == 20);

        // A full folder opens no picker.
        ShadowToast.reset();
        shadowOf(main).clearNextStartedActivities();
        ScreensHost.addAppsFromFolderMenu(main);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(main.getString(R.string.maximum_limit), ShadowToast.getTextOfLatestToast());
    }
}
