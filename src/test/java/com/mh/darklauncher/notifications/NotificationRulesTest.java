/*
 * Checks the finer notification rules with the same setup as NotificationJobsTest. It covers a
 * group summary that repeats its single child, a tap that clears every card of that app, ongoing
 * notifications that survive a swipe and clear-all, and media cards fed by a MediaController.
 * Several checks read app internals (notificationList, keyMap, the media adapter's mRunnable) or
 * the main looper's queue through ReflectionHelpers, so they break if those field names change.
 */
package com.mh.darklauncher.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.mh.darklauncher.notifications.NotificationJobsTest.MESSAGES;
import static com.mh.darklauncher.notifications.NotificationJobsTest.MUSIC;
import static com.mh.darklauncher.notifications.NotificationJobsTest.NOTES;
import static com.mh.darklauncher.notifications.NotificationJobsTest.message;
import static com.mh.darklauncher.notifications.NotificationJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the notification jobs rest on: grouping, clearing, ongoing cards and media cards. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {

    NotificationService service;
    MainActivity main;

    @Before
    public void start() {
        LauncherHost.installDeviceApps();
        LauncherHost.deviceSettings();
        service = NotificationHost.bindListener();
        main = LauncherHost.start().get();
    }

    @Test
    public void groupSummaryRepeatingItsOnlyStyledMessageIsNotShownTwice() {
        RecyclerView list = NotificationHost.openList(main);
        // Bold on the first five characters ("Lunch") makes the child's text differ from the
        // summary's plain text as a CharSequence but match it as a String.
        SpannableString styled = new SpannableString("Lunch at noon?");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        NotificationHost.post(service, NotificationHost.sbn(MESSAGES, 1, message("Alice", styled).setGroup("chat").build()));
        // The summary has id 0 and repeats the child's message. The wait requires one entry in the
        // app's list whose keyMap holds a single key.
        NotificationHost.post(service, NotificationHost.sbn(MESSAGES, 0,
                message("Alice", "Lunch at noon?").setGroup("chat").setGroupSummary(true).build()));
        LauncherHost.waitUntil("summary filed", 5000, () -> main.notificationList.size() == 1
                && main.notificationList.get(0).keyMap.size() == 1);
        LauncherHost.idleFor(300);

        View card = NotificationHost.card(list, 0);
        assertEquals("Lunch at noon?", text(card, R.id.sub_text));
        // The repeated message must appear once, in sub_text, and never again as a group row.
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.group_message_parent)).getChildCount());
    }

    /**
     * No icon is added to the desktop here, so clearing an app's cards on a tap must work without
     * one.
     */
    @Test
    public void tappingANotificationClearsAndCancelsItsAppsOthersAlsoWithoutDesktopIcon() {
        RecyclerView list = NotificationHost.openList(main);
        StatusBarNotification shopping = NotificationHost.sbn(NOTES, 7, message("Shopping", "Milk, eggs").build());
        StatusBarNotification todo = NotificationHost.sbn(NOTES, 8, message("Todo", "Call the bank").build());
        StatusBarNotification alice = NotificationHost.sbn(MESSAGES, 1, message("Alice", "Lunch at noon?").build());
        NotificationHost.post(service, shopping);
        NotificationHost.post(service, todo);
        NotificationHost.post(service, alice);
        LauncherHost.waitUntil("three cards", 5000, () -> list.getAdapter().getItemCount() == 3);
        LauncherHost.idleFor(300);

        NotificationHost.card(list, 0).performClick();
        LauncherHost.waitUntil("notes cleared", 5000, () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Alice", main.notificationList.get(0).tv_title.toString());
        assertFalse(NotificationHost.isActive(service, todo));
        assertTrue(NotificationHost.isActive(service, alice));
    }

    @Test
    public void ongoingNotificationIsNeitherSwipedNorClearedAll() {
        RecyclerView list = NotificationHost.openList(main);
        NotificationHost.post(service, NotificationHost.sbn(MESSAGES, 1, message("Upload", "Sending photo").setOngoing(true).build()));
        NotificationHost.post(service, NotificationHost.sbn(NOTES, 7, message("Shopping", "Milk, eggs").build()));
        LauncherHost.waitUntil("two cards", 5000, () -> list.getAdapter().getItemCount() == 2);
        LauncherHost.idleFor(300);

        // Card 0 is the ongoing Upload card. A second of idling after the swipe must still show
        // two cards.
        NotificationHost.swipeRight(list, NotificationHost.card(list, 0));
        LauncherHost.idleFor(1000);
        assertEquals(2, list.getAdapter().getItemCount());

        // Clear-all must take only Shopping away and leave the ongoing card as the one entry.
        main.findViewById(R.id.iv_clearAll).performClick();
        LauncherHost.waitUntil("clearable card gone", 5000, () -> list.getAdapter().getItemCount() == 1);
        LauncherHost.idleFor(1000);
        assertEquals("Upload", main.notificationList.get(0).tv_title.toString());
    }

    @Test
    public void mediaCardShowsItsSessionsArtAndOneProgressLoopThatEndsWithPlaybackAndNoEmptyActionRow() {
        LauncherHost.installApp(MUSIC, "Music");
        LauncherHost.installApp("org.example.radio", "Radio");
        // An 8x8 red bitmap is used. assertSame later requires this exact instance, taken from the
        // session metadata, to be set on the card's large image.
        Bitmap art = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.RED);
        // The controller's package is set to MUSIC so that it matches the notification's package.
        // A duration of 180000 ms is 180 s, so the card must show "3:00".
        MediaController controller = new MediaController(main, new MediaSession(main, "player").getSessionToken());
        shadowOf(controller).setPackageName(MUSIC);
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Blue Song")
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, art).putLong(MediaMetadata.METADATA_KEY_DURATION, 180000).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 30000, 1f).build());
        // Registering with the shadow session manager is what lets the app find this controller
        // among the active sessions.
        shadowOf((MediaSessionManager) main.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        NotificationHost.openList(main);
        RecyclerView media = main.findViewById(R.id.rv_media_notifications);
        PendingIntent pause = PendingIntent.getBroadcast(LauncherHost.app(), 4, new Intent("org.example.music.PAUSE"), PendingIntent.FLAG_IMMUTABLE);
        StatusBarNotification music = NotificationHost.sbn(MUSIC, 3, new Notification.Builder(LauncherHost.app(), "playback")
                .setSmallIcon(android.R.drawable.ic_media_play).setContentTitle("Blue Song").setContentText("The Band")
                .setStyle(new Notification.MediaStyle()).addAction(new Notification.Action.Builder(null, "Pause", pause).build())
                .build());
        // The same notification is posted three times. A later check requires exactly one queued
        // run of the progress runnable, so rebinding must not stack loops.
        for (int update = 0; update < 3; update++) {
            NotificationHost.post(service, music);
            LauncherHost.waitUntil("media card", 5000, () -> NotificationHost.card(media, 0) != null);
        }
        LauncherHost.idleFor(1100);

        View card = NotificationHost.card(media, 0);
        assertSame(art, ((BitmapDrawable) ((ImageView) card.findViewById(R.id.large_notificationImageView)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_progress).getVisibility());
        assertEquals("3:00", text(card, R.id.tv_duration));
        // The loop runnable is read from the adapter's private field so the queue can be searched
        // for that exact object.
        Runnable loop = ReflectionHelpers.getField(media.getAdapter(), "mRunnable");
        assertEquals(1, pending(loop));

        // A paused state with rate 0 must stop the loop: after 2100 ms no run may remain queued,
        // and the duration text stays "3:00".
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 31000, 0f).build());
        LauncherHost.idleFor(2100);
        assertEquals(0, pending(loop));
        assertEquals("3:00", text(card, R.id.tv_duration));

        NotificationHost.remove(service, music);
        // This is asserted right after remove returns, once the forward has been counted. Losing
        // the only media card must hide the media list.
        assertEquals(View.GONE, media.getVisibility());
        // The radio notification has no actions and no controller registered for it. Its card must
        // show the title and keep the action container GONE rather than showing an empty row.
        NotificationHost.post(service, NotificationHost.sbn("org.example.radio", 9, new Notification.Builder(LauncherHost.app(), "playback")
                .setSmallIcon(android.R.drawable.ic_media_play).setContentTitle("Morning Show").setContentText("Radio One")
                .setStyle(new Notification.MediaStyle()).build()));
        LauncherHost.waitUntil("radio card", 5000, () -> NotificationHost.card(media, 0) != null);
        assertEquals("Morning Show", text(NotificationHost.card(media, 0), R.id.text_tv));
        assertEquals(View.GONE, NotificationHost.card(media, 0).findViewById(R.id.notification_action_container).getVisibility());
    }

    /** How many runs of that runnable wait in the main looper's queue. */
    private static int pending(Runnable runnable) {
        // Walks the main looper's MessageQueue through the private fields mMessages and next,
        // counting messages whose callback is that very runnable by reference. For example, one
        // post and one postDelayed of the same runnable count 2.
        int count = 0;
        Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
            if (message.getCallback() == runnable) {
                count++;
            }
        }
        return count;
    }
}
