package com.mh.darklauncher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The start menu's app grid, its search, hidden apps, and the app menu of a long press. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    private static final List<String> ALL = List.of("Camera", "Chrome", "Google Maps", "Maps", "Messages", "Notes",
            "Phone", "Play Store", "WhatsApp");

    @After
    public void close() {
        Home.finish();
    }

    /** The settings opened from the home screen, the hidden-apps switch flipped with the PIN, back. */
    private static void switchHiddenApps(MainActivity main) {
        main.openLauncherSettings();
        Intent toSettings = Home.started(main);
        ActivityController<LauncherSettingsActivity> settings = Robolectric.buildActivity(LauncherSettingsActivity.class, toSettings).setup();
        settings.get().findViewById(R.id.cbHideApps).performClick();
        Home.answer("1234");
        settings.get().findViewById(R.id.btn_back).performClick();
        LauncherHost.idleFor(1000);
        Activity activity = settings.get();
        shadowOf(main).receiveResult(toSettings, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        settings.pause().stop().destroy();
    }

    @Test
    public void listsSearchesHidesAndOpensTheAppMenu() {
        MainActivity main = Home.start();
        Home.openStartMenu(main);
        assertEquals(ALL, Home.startMenuLabels(main));

        EditText search = main.findViewById(R.id.et_search);
        search.setText("ma");
        assertEquals(List.of("Google Maps", "Maps"), Home.startMenuLabels(main));
        search.setText("");

        // the long press opens the app menu
        Home.startMenuRow(main, "Notes").performLongClick();
        View content = main.startMenuGridAdapter.popupWindowLongPress.getContentView();
        assertTrue(main.startMenuGridAdapter.popupWindowLongPress.isShowing());
        for (String row : List.of("Uninstall", "Add to desktop", "Hide", "Lock", "App info")) {
            Home.rowWithText(content.findViewById(R.id.rv_app_options), R.id.tvLabel, row);
        }

        // hidden with the PIN set: out of the grid
        AppPreferences.setAppPin(main, "1234");
        Home.menuRow(main, "Hide").performClick();
        LauncherHost.waitUntil("Notes hidden", 20000, () -> !Home.startMenuLabels(main).contains("Notes"));

        // shown by the settings' hidden-apps switch; hidden again when it is switched off, and
        // shown when it is switched on once more
        switchHiddenApps(main);
        LauncherHost.waitUntil("Notes shown", 20000, () -> Home.startMenuLabels(main).contains("Notes"));
        switchHiddenApps(main);
        LauncherHost.waitUntil("Notes hidden again", 20000, () -> !Home.startMenuLabels(main).contains("Notes"));
        switchHiddenApps(main);
        LauncherHost.waitUntil("Notes shown again", 20000, () -> Home.startMenuLabels(main).contains("Notes"));
    }
}
