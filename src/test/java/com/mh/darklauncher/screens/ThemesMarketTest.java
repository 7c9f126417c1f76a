/*
 * Exercises the themes screen with a local backend serving the remote config, in two flows. The
 * first marks a theme package as in use. It then walks home, settings and themes, building each
 * activity from the intent the previous one started for result, and checks that each tab lists its
 * remote entry. It picks "Default theme" and passes the result back up the chain by hand, after
 * which home must reset the package name to its own and empty the theme table. The second opens
 * the themes screen directly and checks that an uninstalled entry opens its store page while an
 * installed one launches the app.
 */
package com.mh.darklauncher.screens;

import static com.mh.darklauncher.screens.GesturesTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.mh.darklauncher.DB.ThemeInfo;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.ThemesActivity;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/**
 * The themes market opened from the settings: its tabs list the remote config's entries, and
 * "Default theme" puts the home screen back on the launcher's own theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemesMarketTest {

    /**
     * Reads a tab's list without selecting it: instantiateItem gives the fragment for that
     * position, and its view holds the tab's recycler.
     */
    private static RecyclerView page(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView().findViewById(R.id.recycler);
    }

    @Test
    public void marketTabsListTheRemoteEntriesAndDefaultThemeIsApplied() throws Exception {
        // Try-with-resources closes the backend when the test ends, on failure too.
        try (BackendServer ignored = LauncherHost.startBackend()) {
            LauncherHost.deviceSettings();
            LauncherHost.installDeviceApps();
            ActivityController<MainActivity> main = LauncherHost.start();
            MainActivity home = main.get();
            // A theme package is in use.
            AppPreferences.setPkgName(home, "org.example.neontheme");
            ThemeInfo themed = new ThemeInfo();
            themed.setPkgName("org.example.neontheme");
            // The lambda returns null only because LauncherHost.db takes a call that yields a
            // value.
            LauncherHost.db(() -> {
                FileExplorerApp.getDatabase().themeInfoDAO().insert(themed);
                return null;
            });

            home.openLauncherSettings();
            ShadowActivity.IntentForResult toSettings = shadowOf(home).getNextStartedActivityForResult();
            LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, toSettings.intent).setup().get();
            // The app theme row starts the themes screen for result, with tab_pos 0.
            settings.findViewById(R.id.tv_app_theme).performClick();
            ShadowActivity.IntentForResult toThemes = shadowOf(settings).getNextStartedActivityForResult();
            ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, toThemes.intent).setup().get();
            ViewPager pager = themes.findViewById(R.id.pager);
            BottomNavigationView navigation = themes.findViewById(R.id.navigation);

            // row finds the row whose name view shows the given text; each tab carries one remote
            // entry.
            row(page(pager, 0), R.id.tv_theme_name, "Neon");
            // Selecting a bottom navigation item moves the pager: m_lock goes to page 1, and m_app
            // to page 2 after an idle.
            navigation.setSelectedItemId(R.id.m_lock);
            assertEquals(1, pager.getCurrentItem());
            row(page(pager, 1), R.id.tv_theme_name, "Sample Lock");
            navigation.setSelectedItemId(R.id.m_app);
            LauncherHost.idleFor(300);
            row(page(pager, 2), R.id.tv_theme_name, "Sample Notes");

            navigation.setSelectedItemId(R.id.m_right);
            LauncherHost.idleFor(300);
            // The default-theme row is taken from page 0 after m_right is selected.
            row(page(pager, 0), R.id.tv_theme_name, "Default theme").performClick();
            assertTrue(themes.isFinishing());
            // Each hop hands the finishing activity's result code and intent to its caller, first
            // themes to settings, then settings to home.
            shadowOf(settings).receiveResult(toThemes.intent, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
            assertTrue(settings.isFinishing());
            Intent result = shadowOf(settings).getResultIntent();
            assertTrue(result.getBooleanExtra("isApplyDefaultTheme", false));
            shadowOf(home).receiveResult(toSettings.intent, Activity.RESULT_OK, result);
            // Applying the default theme runs asynchronously; polls for up to 10 s until the
            // stored package equals the launcher's own.
            LauncherHost.waitUntil("default theme", 10000, () -> home.getPackageName().equals(AppPreferences.getPkgName(home)));
            assertTrue(LauncherHost.db(() -> FileExplorerApp.getDatabase().themeInfoDAO().getAll()).isEmpty());
        }
    }

    @Test
    public void anEntryOpensItsAppWhenInstalledElseItsStorePage() throws Exception {
        try (BackendServer ignored = LauncherHost.startBackend()) {
            LauncherHost.installApp("org.example.notes", "Notes");
            // At the process start, as Firebase's own start-up provider does on a device.
            FirebaseApp.initializeApp(LauncherHost.app());
            // Built with no intent, so the pager starts on page 0.
            ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class).setup().get();
            ViewPager pager = themes.findViewById(R.id.pager);

            row(page(pager, 0), R.id.tv_theme_name, "Neon").performClick();
            Intent store = shadowOf(themes).getNextStartedActivity();
            assertEquals(Uri.parse("market://details?id=org.example.neontheme"), store.getData());

            ((BottomNavigationView) themes.findViewById(R.id.navigation)).setSelectedItemId(R.id.m_app);
            LauncherHost.idleFor(300);
            // Sample Notes maps to org.example.notes, installed above, so the tap launches that
            // app and the themes screen stays open.
            row(page(pager, 2), R.id.tv_theme_name, "Sample Notes").performClick();
            Intent app = shadowOf(themes).getNextStartedActivity();
            assertEquals("org.example.notes", app.getComponent().getPackageName());
            assertFalse(themes.isFinishing());
        }
    }
}
