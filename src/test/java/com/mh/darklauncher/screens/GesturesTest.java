/*
 * Tests gesture settings end to end. The settings list shows each gesture's action, and tapping a
 * row starts ChooseActionActivity for a result. The chooser's result is handed back so the list
 * and the database update. The gestures are then performed on MainActivity's desktop view, and the
 * test checks which activity was started or which panel opened. The row, find, actionOf and choose
 * helpers locate rows by their text inside RecyclerViews, and SettingsRulesTest reuses row. The
 * second test covers function rows that need a separate control-center app, run while the backend
 * from LauncherHost.startBackend is up.
 */
package com.mh.darklauncher.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.ThemesActivity;
import com.mh.darklauncher.activity.gesture.ChooseActionActivity;
import com.mh.darklauncher.activity.gesture.GestureSettings;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.BackendServer;

/**
 * The gestures screen and its action chooser, and the desktop gestures that run the chosen actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp", shadows = ShortcutStartingLauncherApps.class)
public class GesturesTest {

    /** The list row (of the list or of a list inside its rows) whose text view reads that text, once shown. */
    static View row(RecyclerView list, int textId, String text) {
        // A lambda can capture only effectively final locals, so the one-element array lets it
        // keep the match it found. The wait polls until the text appears or the 10000 limit
        // passes.
        View[] found = new View[1];
        LauncherHost.waitUntil("row " + text, 10000, () -> (found[0] = find(list, textId, text)) != null);
        View row = found[0];
        // The matched TextView may sit deep inside a row's layout. This climbs parents until it
        // reaches a direct child of a RecyclerView, which is the row itself. For a list nested
        // inside a row, it stops at the inner list's row.
        while (!(row.getParent() instanceof RecyclerView))
            row = (View) row.getParent();
        return row;
    }

    /**
     * Searches depth-first in child order, and the first TextView whose id and text both match
     * wins. With duplicate labels, the earliest one in layout order is returned. contentEquals
     * compares the characters, so styled text still matches.
     */
    private static View find(View view, int textId, String text) {
        if (view.getId() == textId && view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View match = find(group.getChildAt(i), textId, text);
                if (match != null)
                    return match;
            }
        }
        return null;
    }

    static String actionOf(GestureSettings screen, String gesture) {
        View row = row(screen.findViewById(R.id.recycler_view), R.id.gesture_name, gesture);
        // The action is read from the gesture_value view of the same row, for example "Do nothing"
        // before anything is chosen.
        return ((TextView) row.findViewById(R.id.gesture_value)).getText().toString();
    }

    /**
     * Opens the chooser for the gesture's row, picks the row of that tab, and hands the result back;
     * answers how many rows the tab listed.
     */
    static int choose(GestureSettings screen, String gesture, int tab, int textId, String choice) {
        row(screen.findViewById(R.id.recycler_view), R.id.gesture_name, gesture).performClick();
        // The row click should start the chooser for a result. The request is kept so its intent
        // can both build the chooser and route the result back.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(gesture, request.intent.getStringExtra("gesture_name"));
        // The chooser opens from the tapped row (it reads the point as whole pixels).
        assertTrue(request.intent.getExtras().get("x") instanceof Integer);
        // The chooser is built from the very intent the settings screen sent, so it sees the same
        // extras, including the gesture name and the point.
        ChooseActionActivity chooser = Robolectric.buildActivity(ChooseActionActivity.class, request.intent).setup().get();
        ViewPager pager = chooser.findViewById(R.id.viewpager);
        // The pager's adapter is set some time after setup, so the test waits for it before
        // switching tabs. It then idles so the tab's fragment can lay out its list.
        LauncherHost.waitUntil("tabs", 5000, () -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        LauncherHost.idleFor(300);
        RecyclerView list = listOfTab(pager, tab);
        row(list, textId, choice).performClick();
        // The count comes from the adapter, so it covers every item, not only the rows laid out on
        // screen.
        int rows = list.getAdapter().getItemCount();
        LauncherHost.waitUntil("chooser closes", 5000, chooser::isFinishing);
        // The two activities are built separately, so the chooser's result is not delivered by
        // itself. receiveResult passes its code and intent to the settings screen, and idling lets
        // the list refresh.
        shadowOf(screen).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        LauncherHost.idleFor(300);
        return rows;
    }

    private static RecyclerView listOfTab(ViewPager pager, int tab) {
        // Tabs name their list either rv_apps or recycler. This looks for the first id and falls
        // back to the second.
        View root = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        RecyclerView list = root.findViewById(R.id.rv_apps);
        return list != null ? list : root.findViewById(R.id.recycler);
    }

    @Test
    public void eachGestureShowsItsActionAndRunsTheChosenFunctionAppOrShortcut() throws Exception {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        // Building a ShortcutInfo owned by the notes app needs a context of that package. The
        // shortcut is then added as a dynamic shortcut on the shadow LauncherApps, whose shadow
        // class is named in this class's @Config.
        Context notes = LauncherHost.app().createPackageContext("org.example.notes", 0);
        ShortcutInfo newNote = new ShortcutInfo.Builder(notes, "new_note").setShortLabel("New note")
                .setIntent(new Intent(Intent.ACTION_MAIN).setClassName("org.example.notes", "org.example.notes.MainActivity")).build();
        LauncherApps launcherApps = (LauncherApps) LauncherHost.app().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        shadowOf(launcherApps).addDynamicShortcut(newNote);
        ActivityController<MainActivity> main = LauncherHost.start();

        GestureSettings screen = Robolectric.buildActivity(GestureSettings.class).setup().get();
        assertEquals("Do nothing", actionOf(screen, "Double tap"));
        // A null package lists the launchable activities of every package for this user. That size
        // is what the apps tab must show.
        List<LauncherActivityInfo> apps = launcherApps.getActivityList(null, Process.myUserHandle());
        String maps = launcherApps.getActivityList("org.example.maps", Process.myUserHandle()).get(0).getLabel().toString();
        // The apps tab lists every app once.
        assertEquals(apps.size(), choose(screen, "Double tap", 1, R.id.text_view, maps));
        // Tab 0 holds functions, 1 apps and 2 shortcuts. The shortcuts tab labels its rows with
        // tvLabel rather than text_view.
        choose(screen, "Swipe up", 0, R.id.text_view, "Open app drawer");
        choose(screen, "Swipe down", 2, R.id.tvLabel, "New note");
        assertEquals(maps, actionOf(screen, "Double tap"));
        assertEquals("Open app drawer", actionOf(screen, "Swipe up"));
        assertEquals("New note", actionOf(screen, "Swipe down"));

        MainActivity home = main.get();
        View desktop = home.desktopView;
        // Gestures are made at mid-width and 20 px above the desktop's bottom edge, which leaves
        // room for the 400 px upward fling.
        float x = desktop.getWidth() / 2f;
        float y = desktop.getHeight() - 20;
        Fingers.doubleTap(desktop, x, y);
        LauncherHost.idleFor(500);
        // Double tap was set to the maps app, so the next activity started from the home screen
        // must belong to that package.
        Intent launched = shadowOf(home).getNextStartedActivity();
        assertEquals("org.example.maps", launched == null ? null : launched.getComponent().getPackageName());

        // Flinging upward from y to y - 400 is the swipe up, set to open the app drawer, so
        // ll_startMenu must be visible. Back is pressed before the next gesture.
        Fingers.fling(desktop, x, y, y - 400);
        LauncherHost.idleFor(500);
        assertEquals(View.VISIBLE, home.ll_startMenu.getVisibility());
        home.onBackPressed();
        LauncherHost.idleFor(500);

        // This start is read from the application's queue rather than the activity's. Clearing
        // that queue first means only this fling's start is counted.
        shadowOf(LauncherHost.app()).clearNextStartedActivities();
        // Flinging down from 100 to 500 is the swipe down, set to the notes app's New note
        // shortcut.
        Fingers.fling(desktop, x, 100, 500);
        LauncherHost.idleFor(500);
        launched = shadowOf(LauncherHost.app()).getNextStartedActivity();
        assertEquals("org.example.notes", launched == null ? null : launched.getComponent().getPackageName());
    }

    @Test
    public void controlCenterFunctionsWaitForTheControlCenterApp() throws Exception {
        // try-with-resources closes the backend when the test ends, even when an assertion fails.
        try (BackendServer ignored = LauncherHost.startBackend()) {
            // At the process start, as Firebase's own start-up provider does on a device.
            FirebaseApp.initializeApp(LauncherHost.app());
            // The chooser is opened directly with only the gesture name Pinch in, so no point
            // extras are given here.
            Intent open = new Intent(LauncherHost.app(), ChooseActionActivity.class).putExtra("gesture_name", "Pinch in");
            ChooseActionActivity chooser = Robolectric.buildActivity(ChooseActionActivity.class, open).setup().get();
            ViewPager pager = chooser.findViewById(R.id.viewpager);
            LauncherHost.waitUntil("tabs", 5000, () -> pager.getAdapter() != null);
            // The longer idle lets the function tab load its list before the list is read.
            LauncherHost.idleFor(1000);
            RecyclerView functions = listOfTab(pager, 0);

            // Not installed: the chooser offers it from the apps market and stores nothing.
            row(functions, R.id.text_view, "Lock screen").performClick();
            // With the control-center app not installed, tapping its function shows a dialog. The
            // dialog's positive button starts ThemesActivity for a result on tab position 2. The
            // chooser stays open and nothing is stored for Pinch in.
            SettingsScreenTest.press(LauncherHost.latestDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
            ShadowActivity.IntentForResult market = shadowOf(chooser).getNextStartedActivityForResult();
            assertEquals(ThemesActivity.class.getName(), market.intent.getComponent().getClassName());
            assertEquals(2, market.intent.getIntExtra("tab_pos", -1));
            assertFalse(chooser.isFinishing());
            assertNull(LauncherHost.db(() -> FileExplorerApp.getDatabase().gestureDataDAO().getItemByGesture("Pinch in")));

            // Installed from there: the function is stored.
            LauncherHost.installApp("org.example.controlcenter", "Control Center");
            // Even with a cancelled result from there, once the package is installed the next tap
            // on the same row closes the chooser and stores Lock screen for Pinch in.
            shadowOf(chooser).receiveResult(market.intent, Activity.RESULT_CANCELED, null);
            row(functions, R.id.text_view, "Lock screen").performClick();
            LauncherHost.waitUntil("chooser closes", 5000, chooser::isFinishing);
            assertEquals("Lock screen", LauncherHost.db(
                    () -> FileExplorerApp.getDatabase().gestureDataDAO().getItemByGesture("Pinch in")).getAppName());
        }
    }
}
