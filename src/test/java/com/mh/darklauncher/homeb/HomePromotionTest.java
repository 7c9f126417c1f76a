package com.mh.darklauncher.homeb;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.RateAppDialog;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the remote config's app status offers another app; the rate dialog opens the store at five stars only. */
@RunWith(RobolectricTestRunner.class)
public class HomePromotionTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void appStatusOffersThePromotedApp() throws Exception {
        try (BackendServer ignored = startBackend("app-status-promotion.json")) {
            MainActivity main = Home.start().get();
            shadowOf(main).clearNextStartedActivities();
            // Opening a built-in screen asks the remote config for the app status.
            DesktopPages.tapItem(main.desktopView, "Theme");
            LauncherHost.waitUntil("app status dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.name_text) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Sample Launcher", ((TextView) dialog.findViewById(R.id.name_text)).getText().toString());
            shadowOf(main).clearNextStartedActivities();
            ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            LauncherHost.idleFor(300);
            assertEquals(STORE + "org.example.launcher", shadowOf(main).getNextStartedActivity().getDataString());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void rateDialogComesUpAndOpensTheStoreAtFiveStars() throws Exception {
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
        new RateAppDialog(main).showDialog();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        RatingBar stars = rate.findViewById(R.id.ratingBar);
        shadowOf(main).clearNextStartedActivities();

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
        Path data = Paths.get("src/test/resources/backend");
        JsonObject config = JsonParser.parseString(Files.readString(data.resolve("remote-config.json"))).getAsJsonObject();
        config.add("app_status_dark", JsonParser.parseString(Files.readString(Paths.get("src/test/resources/homeb", appStatus))));
        File file = new File("target/homeb/remote-config-" + appStatus);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config.toString());
        BackendServer server = new BackendServer(0, file.toPath(), data.resolve("images"), data.resolve("weather.json"));
        PreferenceManager.getDefaultSharedPreferences(LauncherHost.app()).edit().putString("backend_url", server.getUrl()).commit();
        return server;
    }
}
