package com.mh.darklauncher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

import desktop.CustomViews.DesktopView;

/**
 * A gesture on the desktop runs the action stored for it in GestureDataTable
 * (LauncherUtils.performGestureAction, as the desktop's gesture listener calls it).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsGestureTest {

    private static void touch(View view, int action, long downTime, long eventTime, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void desktopGesturesRunTheirStoredActions() throws Exception {
        LauncherHost.installDeviceApps();
        MainActivity activity = LauncherHost.start().get();
        // The user binds "Double tap" to the Notes app, as the gesture settings store it.
        GestureData notes = new GestureData();
        notes.setGestureData("", "Double tap", "app", "Notes", "org.example.notes", "org.example.notes.MainActivity", false, true);
        Executors.newSingleThreadExecutor().submit(() -> FileExplorerApp.getDatabase().gestureDataDAO().insert(notes)).get();

        DesktopView desktop = activity.desktopViewPagerAdapter.views.get(activity.view_pager_desktop.getCurrentItem());
        assertNotNull(desktop);
        float x = desktop.getWidth() / 4f;
        float y = desktop.getHeight() / 2f;

        // Swipe up: the first start stored "Open app drawer" for it.
        long t = SystemClock.uptimeMillis();
        touch(desktop, MotionEvent.ACTION_DOWN, t, t, x, y + 300);
        touch(desktop, MotionEvent.ACTION_MOVE, t, t + 10, x, y + 200);
        touch(desktop, MotionEvent.ACTION_MOVE, t, t + 20, x, y + 100);
        touch(desktop, MotionEvent.ACTION_UP, t, t + 30, x, y);
        LauncherHost.waitUntil("the start menu", 5000, () -> activity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(View.VISIBLE, activity.ll_startMenu.getVisibility());

        // Double tap: the stored app starts.
        shadowOf(activity).clearNextStartedActivities();
        t = SystemClock.uptimeMillis() + 1000;
        touch(desktop, MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(desktop, MotionEvent.ACTION_UP, t, t + 20, x, y);
        touch(desktop, MotionEvent.ACTION_DOWN, t + 120, t + 120, x, y);
        touch(desktop, MotionEvent.ACTION_UP, t + 120, t + 140, x, y);
        LauncherHost.waitUntil("the Notes app to start", 5000, () -> {
            Intent started = shadowOf(activity).peekNextStartedActivity();
            return started != null && "org.example.notes".equals(started.getComponent() != null
                    ? started.getComponent().getPackageName() : started.getPackage());
        });
    }
}
