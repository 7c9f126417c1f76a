/*
 * Drives the app the way the system would, through a boot-completed broadcast and through messages
 * passed straight into the messaging service's onMessageReceived. The boot test turns the
 * start-on-boot preference on and off and checks whether the splash activity was started. The push
 * tests check what lands in the default shared preferences and what the shadow notification
 * manager holds. Every helper works on the one application object from LauncherHost.app(), so
 * preferences and posted notifications carry over from one push to the next within a test.
 */
package com.mh.darklauncher.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.mh.darklauncher.activity.SplashActivity;
import com.mh.darklauncher.fireBase.MyFirebaseMessagingService;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start on boot and the push messages, as the system hands them to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BootAndPushTest {

    private static Context app() {
        return LauncherHost.app();
    }

    /**
     * Clears the started-activity queue first, so a start left over from an earlier broadcast
     * can't be taken for this one. It then broadcasts boot completed, idles for 100 and returns
     * the next started activity, or null when none was started.
     */
    private static Intent bootAndCatch() {
        shadowOf(LauncherHost.app()).clearNextStartedActivities();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        LauncherHost.idleFor(100);
        return shadowOf(LauncherHost.app()).getNextStartedActivity();
    }

    @Test
    public void bootStartsTheSplashOnlyWhenStartOnBootIsOn() {
        // The same helper runs twice. With the flag on, the splash must be started; with it off,
        // nothing may be started, which only holds because bootAndCatch clears the queue each
        // time.
        AppPreferences.setStartLauncherEnabled(app(), true);
        Intent started = bootAndCatch();
        assertNotNull(started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

        AppPreferences.setStartLauncherEnabled(app(), false);
        assertNull(bootAndCatch());
    }

    /** Hands a message to the app's messaging service as the push service does. */
    private static void push(Bundle message) {
        // A new service is built and created for every message, so nothing kept in the service
        // instance carries from one push to the next; only preferences and the notification
        // manager do.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
    }

    private static List<Notification> posted() {
        // Reads the shadow of the app's NotificationManager and returns the notifications it
        // currently holds.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aCountIsStoredAndANotificationShownWhilePushNotificationsAreOn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        Bundle count = new Bundle();
        // A data-only message with a count. The count string "4" is stored under new_theme_count
        // and no notification is posted.
        count.putString("count", "4");
        push(count);
        assertEquals("4", prefs.getString("new_theme_count", null));
        assertTrue(posted().isEmpty());

        Bundle news = new Bundle();
        // The gcm.notification keys give the RemoteMessage a notification part. With this title
        // and a screen value, exactly one notification is posted and "Theme" is stored under
        // screen.
        news.putString("gcm.notification.title", "New themes");
        news.putString("gcm.notification.body", "Three new themes are in the market.");
        news.putString("screen", "Theme");
        push(news);
        assertEquals(1, posted().size());
        Notification shown = posted().get(0);
        assertEquals("New themes", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Theme", prefs.getString("screen", null));

        // An image that can't be loaded still leaves the text notification.
        news.putString("gcm.notification.title", "Wallpapers");
        // Reuses the same bundle, so screen is still "Theme"; the image URI names a file that does
        // not exist. waitUntil polls because the outcome may come after the push returns. One
        // notification titled Wallpapers means the new notification took the earlier one's place
        // rather than adding a second.
        news.putString("gcm.notification.image", "file:///sdcard/missing/wallpapers.png");
        push(news);
        LauncherHost.waitUntil("text-only notification", 5000, () -> posted().size() == 1
                && "Wallpapers".equals(posted().get(0).extras.getString(NotificationCompat.EXTRA_TITLE)));
    }

    @Test
    public void nothingIsShownWithPushNotificationsOffNorForAMessageWithACount() {
        Bundle news = new Bundle();
        news.putString("gcm.notification.title", "New themes");
        // When a count is present, the count "5" is still stored. The empty check at the end of
        // the test covers this push as well, so a message with a count shows nothing.
        news.putString("count", "5");
        push(news);
        assertEquals("5", PreferenceManager.getDefaultSharedPreferences(app()).getString("new_theme_count", null));

        // With push notifications turned off and the count removed, the same title-only message
        // posts nothing either.
        AppPreferences.setPushNotiEnabled(app(), false);
        news.remove("count");
        push(news);
        assertTrue(posted().isEmpty());
    }
}
