/*
 * Robolectric tests of the launcher's promotions, served by a local BackendServer whose URL is
 * stored in the default preferences under backend_url before the launcher starts. startBackend
 * reads the sample remote config, optionally replaces its app status or an ad, and writes it to a
 * file for the server. One test follows an app-status dialog to the store page of the promoted
 * app. Another taps an ad icon for an uninstalled app, then installs that app and checks that ads
 * pause for a day. Two tests check that the rate dialog opens the store only at five stars.
 */
package com.mh.darklauncher.homeb;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.RateAppDialog;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remote config's app status and ad icon offer other apps; the rate dialog opens the store at five
 * stars only.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePromotionTest {

    /**
     * Store page prefix; each test appends a package name to build the link it expects.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void appStatusOffersThePromotedApp() throws Exception {
        // try-with-resources closes the server when the test ends; the name selects a file in
        // src/test/resources/homeb.
        try (BackendServer ignored = startBackend("app-status-promotion.json")) {
            MainActivity main = Home.start().get();
            shadowOf(main).clearNextStartedActivities();
            // Opening a built-in screen asks the remote config for the app status.
            DesktopPages.tapItem(main.desktopView, "Theme");
            // The dialog comes only after the remote config answers, so the test waits for a
            // dialog that contains name_text.
            LauncherHost.waitUntil("app status dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.name_text) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Sample Launcher", ((TextView) dialog.findViewById(R.id.name_text)).getText().toString());
            // Cleared again so that only the intent from the positive button is read below.
            shadowOf(main).clearNextStartedActivities();
            ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            LauncherHost.idleFor(300);
            assertEquals(STORE + "org.example.launcher", shadowOf(main).getNextStartedActivity().getDataString());
            assertTrue(main.isFinishing());
        }
    }

    /** An ad icon of the remote config: tapped, its app installed, it becomes the app and ads pause for a day. */
    @Test
    public void installingTheAdvertisedAppReplacesItsAdIconAndPausesAds() throws Exception {
        // The first ad in appMarket3.appAds gets a fixed name and package, so the app installed
        // later matches it.
        JsonObject config = JsonParser.parseString(Files.readString(Paths.get("src/test/resources/backend/remote-config.json"))).getAsJsonObject();
        JsonObject ad = config.getAsJsonObject("appMarket3").getAsJsonObject("appAds").getAsJsonArray("ads").get(0).getAsJsonObject();
        ad.addProperty("name", "Sample Puzzle");
        ad.addProperty("pkg", "org.example.puzzle");
        try (BackendServer ignored = startBackend(config, "ad-puzzle")) {
            // The first run lays the desktop out; the next start places the ad in a free cell.
            Home.start().pause().stop().destroy();
            // This second start runs through LauncherHost.start and not Home.start, so the desktop
            // laid out by the first start is kept.
            MainActivity main = LauncherHost.start().get();
            LauncherHost.waitUntil("the ad icon", 10000, () -> DesktopPages.item(main.desktopView, "Sample Puzzle") != null);
            DesktopPages.tapItem(main.desktopView, "Sample Puzzle");
            // Tapping an ad for an app that is not installed shows a dialog titled
            // app_not_installed.
            assertEquals(main.getString(R.string.app_not_installed), ((TextView) LauncherHost.latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

            LauncherHost.installApp("org.example.puzzle", "Puzzle");
            // The package-added broadcast that the launcher reacts to is sent explicitly after the
            // install.
            main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.puzzle")));
            LauncherHost.waitUntil("ads paused", 10000, () -> !AppPreferences.getIsAdEnabled(main));
            // After the install, no AppAdIcon row remains for the package and its name is saved as
            // promotionAppPkg.
            assertTrue(LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getAdItemByPkg("org.example.puzzle", "AppAdIcon")).isEmpty());
            assertEquals("org.example.puzzle", PreferenceManager.getDefaultSharedPreferences(main).getString("promotionAppPkg", ""));
            // The next alarm must target AdFreeEndReceiver and fire one day from now, with a
            // tolerance of 60000 ms.
            ShadowAlarmManager.ScheduledAlarm end = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
            assertEquals(LauncherUtils.AdFreeEndReceiver.class.getName(), shadowOf(end.operation).getSavedIntent().getComponent().getClassName());
            assertEquals(TimeUnit.DAYS.toMillis(1), end.triggerAtTime - System.currentTimeMillis(), 60000);
        }
    }

    @Test
    public void rateDialogComesUpAndOpensTheStoreAtFiveStars() throws Exception {
        // The default back end, with the sample config left unchanged.
        try (BackendServer ignored = LauncherHost.startBackend()) {
            MainActivity main = Home.start().get();
            // Four app launches from the taskbar, then a built-in screen: the rate dialog comes up.
            for (int i = 0; i < 4; i++) {
                Fingers.tap(main.findViewById(R.id.iv_chrome));
            }
            DesktopPages.tapItem(main.desktopView, "Theme");
            AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
            RatingBar stars = rate.findViewById(R.id.ratingBar);
            shadowOf(main).clearNextStartedActivities();

            // Five stars and the positive button open the store page of the launcher's own package
            // and dismiss the dialog.
            stars.setRating(5);
            rate.getButton(Dialog.BUTTON_POSITIVE).performClick();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(STORE + main.getPackageName(), store.getDataString());
            assertFalse(rate.isShowing());
        }
    }

    /** Below five stars no store page opens: no stars keeps the dialog up, one to four close it. */
    @Test
    public void rateDialogBelowFiveStarsOpensNoStorePage() {
        MainActivity main = Home.start().get();
        // The dialog is shown directly, so no back end is needed here.
        new RateAppDialog(main).showDialog();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        RatingBar stars = rate.findViewById(R.id.ratingBar);
        shadowOf(main).clearNextStartedActivities();

        // Zero stars leaves the dialog showing; four stars closes it; neither starts an activity.
        stars.setRating(0);
        rate.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(rate.isShowing());
        stars.setRating(4);
        rate.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The back end with the sample remote config, its app status replaced by the one in homeb/name. */
    static BackendServer startBackend(String appStatus) throws Exception {
        JsonObject config = JsonParser.parseString(Files.readString(Paths.get("src/test/resources/backend/remote-config.json"))).getAsJsonObject();
        config.add("app_status_dark", JsonParser.parseString(Files.readString(Paths.get("src/test/resources/homeb", appStatus))));
        return startBackend(config, appStatus);
    }

    /** The back end serving that remote config (saved under the name) with the sample images and weather. */
    private static BackendServer startBackend(JsonObject config, String name) throws Exception {
        Path data = Paths.get("src/test/resources/backend");
        // Each config is written under its own name in target/homeb, so different tests write to
        // different files.
        File file = new File("target/homeb/remote-config-" + name);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config.toString());
        BackendServer server = new BackendServer(0, file.toPath(), data.resolve("images"), data.resolve("weather.json"));
        // commit writes synchronously, so the URL is stored before the launcher starts and reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(LauncherHost.app()).edit().putString("backend_url", server.getUrl()).commit();
        return server;
    }
}
