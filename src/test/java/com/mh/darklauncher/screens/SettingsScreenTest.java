/*
 * Drives the launcher's settings screen end to end under Robolectric. It starts the home screen,
 * catches the intent that screen starts for result, and builds the settings activity from it. It
 * then taps each row and checks the saved preference, the dialog outcome or the intent the row
 * starts. Three helpers click a dialog item, a dialog button or a row, then idle 100 ms so posted
 * work runs before the asserts. The settings screen's finishing result is handed back to the home
 * screen, whose drawer columns and desktop cell size must move from the small-grid values to the
 * large-grid ones.
 */
package com.mh.darklauncher.screens;

import static com.mh.darklauncher.host.LauncherHost.latestDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.ThemesActivity;
import com.mh.darklauncher.activity.gesture.ChooseActionActivity;
import com.mh.darklauncher.activity.gesture.GestureSettings;
import com.mh.darklauncher.background.WallpapersCategoryActivity;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import desktop.Util.DesktopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen opened from the home screen: each row does what it says, and the changes go
 * back home with the result. A 360dp-wide phone, where the drawer's column count follows its grid
 * size (5 columns for the default small grid, 4 for the large one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsScreenTest {

    /**
     * Builds a fresh row view for the position and passes it to performItemClick, so the dialog's
     * item listener fires as it would for a tap.
     */
    static void chooseItem(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        LauncherHost.idleFor(100);
    }

    /**
     * which is one of AlertDialog's BUTTON_ constants; getButton only has a view once the dialog
     * is showing.
     */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        LauncherHost.idleFor(100);
    }

    /**
     * getNextStartedActivity also removes the intent from the shadow's queue, so each call sees
     * only what this row started; it is null if the row started nothing, and callers then fail on
     * dereferencing it.
     */
    static Intent clickAndCatch(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        LauncherHost.idleFor(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyRowDoesWhatItSaysAndTheHomeScreenTakesTheResult() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        ActivityController<MainActivity> main = LauncherHost.start();
        MainActivity home = main.get();
        // Baseline of 5 drawer columns and a 75dp desktop cell, compared in pixels through
        // convertDpToPixel so the screen density doesn't matter.
        assertEquals(5, ((GridLayoutManager) home.recyclerView_apps.getLayoutManager()).getSpanCount());
        assertEquals(DesktopUtils.convertDpToPixel(home, 75), home.desktopView.mViewSize);
        home.openLauncherSettings();
        // Kept so the settings result can later be delivered to home under this same request
        // intent.
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LauncherSettingsActivity.class.getName(), open.intent.getComponent().getClassName());
        // setup() runs the activity through create, start, resume and visible; the 300 ms idle
        // lets work posted during start-up finish.
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, open.intent).setup().get();
        LauncherHost.idleFor(300);

        // Consent applies (the stand-in reports it obtained), so its row is offered; with no form
        // to show, its spinner goes away again.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_update_consent).getVisibility());
        settings.findViewById(R.id.ll_update_consent).performClick();
        LauncherHost.idleFor(300);
        // The latest dialog is the spinner the click showed; it being dismissed shows the consent
        // flow ran to its end.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Toggles (both start on, as their settings default).
        ToggleButton push = settings.findViewById(R.id.cbPushNoti);
        ToggleButton boot = settings.findViewById(R.id.cbStartLauncher);
        assertTrue(push.isChecked() && boot.isChecked());
        // Preferences are read right after each click without idling, so the toggles' writes must
        // happen inside the click handler.
        push.performClick();
        assertFalse(AppPreferences.getPushNotiEnabled(settings));
        boot.performClick();
        assertFalse(AppPreferences.getStartLauncherEnabled(settings));

        // Navigation keys mode.
        settings.findViewById(R.id.tv_nav_gesture).performClick();
        // The navigation mode is stored as the chosen item's label text, not its index.
        chooseItem(latestDialog(), 2);
        assertEquals("Hide Nav Keys & Status Bar", AppPreferences.getNavKeysSelection(settings));

        // Desktop and drawer grid: pick "Large", confirm.
        settings.findViewById(R.id.tv_desktop_grid).performClick();
        // Index 0 is "Large", and the stored grid position is 0 as well; the positive button
        // confirms the choice before the read.
        chooseItem(latestDialog(), 0);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, AppPreferences.getGridPos(settings));
        settings.findViewById(R.id.tv_app_drawer_grid).performClick();
        chooseItem(latestDialog(), 0);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, AppPreferences.getAppDrawerGridPos(settings));

        // Rows that open screens.
        Intent intent = clickAndCatch(settings, R.id.tv_manage_gestures);
        assertEquals(GestureSettings.class.getName(), intent.getComponent().getClassName());
        intent = clickAndCatch(settings, R.id.tv_control_center_config);
        assertEquals(ChooseActionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Swipe down", intent.getStringExtra("gesture_name"));
        intent = clickAndCatch(settings, R.id.tv_themes);
        assertEquals(ThemesActivity.class.getName(), intent.getComponent().getClassName());
        // Themes and app theme open the same activity and differ by the tab_pos extra, 1 here and
        // 0 below; the -1 default makes a missing extra fail.
        assertEquals(1, intent.getIntExtra("tab_pos", -1));
        intent = clickAndCatch(settings, R.id.tv_app_theme);
        assertEquals(0, intent.getIntExtra("tab_pos", -1));
        intent = clickAndCatch(settings, R.id.tv_wallpaper);
        assertEquals(WallpapersCategoryActivity.class.getName(), intent.getComponent().getClassName());
        intent = clickAndCatch(settings, R.id.tv_manage_notifications);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", intent.getAction());
        intent = clickAndCatch(settings, R.id.tv_default_home_app);
        // An intent with CATEGORY_HOME, which lets the user pick the default home app.
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        intent = clickAndCatch(settings, R.id.tv_write_google_play);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Shared text must end with the Play listing query for this package, e.g.
        // id=com.mh.darklauncher.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + settings.getPackageName()));
        settings.findViewById(R.id.tv_rate_app).performClick();
        AlertDialog rate = latestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        // With 5 stars set, the positive button opens the store listing with ACTION_VIEW; press
        // already idled, so the intent is queued by now.
        press(rate, AlertDialog.BUTTON_POSITIVE);
        intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("id=" + settings.getPackageName()));

        // Remove ads closes the screen; the grid changes go home with it.
        settings.findViewById(R.id.tv_remove_ad).performClick();
        // A longer 1000 ms idle, so the work that ends in finish() after the remove-ads tap
        // completes.
        LauncherHost.idleFor(1000);
        assertTrue(settings.isFinishing());
        Intent result = shadowOf(settings).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Both grid flags must be set because both grid dialogs were confirmed above; each read
        // defaults to false, so a missing extra fails.
        assertTrue(result.getBooleanExtra("isDesktopGridSizeChange", false));
        assertTrue(result.getBooleanExtra("isAppGridSizeChange", false));
        assertTrue(result.getBooleanExtra("isRemoveAds", false));
        // Delivered as onActivityResult would be, under the original request intent; the 2000 ms
        // idle covers the grid rebuild.
        shadowOf(home).receiveResult(open.intent, Activity.RESULT_OK, result);
        LauncherHost.idleFor(2000);
        // The large grid gives 4 drawer columns and an 85dp desktop cell, and the refresh-grid
        // flag is cleared once applied.
        assertEquals(4, ((GridLayoutManager) home.recyclerView_apps.getLayoutManager()).getSpanCount());
        assertFalse(AppPreferences.getRefreshGrid(home));
        assertEquals(DesktopUtils.convertDpToPixel(home, 85), home.desktopView.mViewSize);
        // The home screen applies the navigation mode when the system bars change back.
        home.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(0);
        // Visibility 0 means the bars came back; home answers by reapplying the hide-navigation
        // flag from the "Hide Nav Keys & Status Bar" choice made earlier.
        assertTrue((home.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }
}
