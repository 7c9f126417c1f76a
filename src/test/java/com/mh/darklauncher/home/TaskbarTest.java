package com.mh.darklauncher.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.AppsListActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The taskbar's five slots open their apps, and a slot's app is changed through
 * AppsListActivity. (Its icon, changed with IconPickerDialog, needs an applied icon-pack theme: that
 * half is left to HomeThemeTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TaskbarTest {

    @After
    public void close() {
        Home.finish();
    }

    private static TaskBarApp slot(String name) {
        return LauncherHost.db(() -> FileExplorerApp.getDatabase().taskBarAppDAO().getItemByName(name));
    }

    /** Long-presses the slot, picks "Change app", and picks the app in AppsListActivity. */
    static void changeSlotApp(MainActivity main, int slotIcon, String appLabel) {
        Fingers.longPress(main.findViewById(slotIcon));
        Home.popupRow(R.id.optionsMenuList, "Change app").performClick();
        Intent toList = Home.started(main);
        ActivityController<AppsListActivity> list = Robolectric.buildActivity(AppsListActivity.class, toList).setup();
        RecyclerView rows = list.get().findViewById(R.id.rvAppsList);
        LauncherHost.waitUntil("the app list", 20000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        LauncherHost.idleFor(200);
        Home.rowWithText(rows, R.id.tv_app_name, appLabel).performClick();
        Activity activity = list.get();
        shadowOf(main).receiveResult(toList, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        LauncherHost.idleFor(1000);
    }

    @Test
    public void theFiveSlotsOpenTheirAppsAndASlotTakesAnotherApp() {
        MainActivity main = Home.start();
        shadowOf(main).clearNextStartedActivities();

        Fingers.tap(main.findViewById(R.id.iv_chrome));
        assertEquals("com.android.chrome", Home.launched(main));
        Fingers.tap(main.findViewById(R.id.iv_msgs));
        assertEquals("com.google.android.apps.messaging", Home.launched(main));
        Fingers.tap(main.findViewById(R.id.iv_camera));
        assertEquals("com.android.camera2", Home.launched(main));
        Fingers.tap(main.findViewById(R.id.iv_call));
        assertEquals("com.google.android.dialer", Home.launched(main));
        Fingers.tap(main.findViewById(R.id.iv_store));
        assertEquals("com.android.vending", Home.launched(main));

        changeSlotApp(main, R.id.iv_camera, "Notes");
        LauncherHost.waitUntil("the camera slot", 20000, () -> "org.example.notes".equals(slot("camera").getPkg()));
        shadowOf(main).clearNextStartedActivities();
        Fingers.tap(main.findViewById(R.id.iv_camera));
        assertEquals("org.example.notes", Home.launched(main));
    }

    @Test
    public void slotsWithoutAFirstRunAppAndSlotsWhoseAppIsRemoved() {
        // no camera and no messages app at the first run: those slots have no row yet
        MainActivity main = Home.startWith("com.android.chrome", "Chrome", "com.google.android.dialer", "Phone",
                "com.android.vending", "Play Store", "org.example.notes", "Notes", "org.example.maps", "Maps");

        // a slot's first row, written from AppsListActivity's result, keeps the app's name
        changeSlotApp(main, R.id.iv_camera, "Notes");
        LauncherHost.waitUntil("the camera slot", 20000, () -> slot("camera") != null);
        assertEquals("Notes", slot("camera").getAppName());

        // the messages slot opens a messages app installed later, counting one use for the ads
        Home.install("com.google.android.apps.messaging", "Messages");
        shadowOf(main).clearNextStartedActivities();
        int uses = AppPreferences.getAdCount(main);
        Fingers.tap(main.findViewById(R.id.iv_msgs));
        assertEquals("com.google.android.apps.messaging", Home.launched(main));
        assertEquals(uses + 1, AppPreferences.getAdCount(main));

        // the store slot falls back to the store once the app put in it is removed
        changeSlotApp(main, R.id.iv_store, "Maps");
        LauncherHost.waitUntil("the store slot", 20000, () -> "org.example.maps".equals(slot("store").getPkg()));
        Home.remove("org.example.maps");
        shadowOf(main).clearNextStartedActivities();
        Fingers.tap(main.findViewById(R.id.iv_store));
        assertEquals("com.android.vending", Home.launched(main));
        assertEquals("com.android.vending", slot("store").getPkg());
    }
}
