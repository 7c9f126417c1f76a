/*
 * Drives the launcher's notification features end to end under Robolectric. Each test installs the
 * device apps and settings, binds the listener through NotificationHost and starts MainActivity.
 * It then posts or removes StatusBarNotifications and checks the cards, badges, started activities
 * and broadcasts that follow. NotificationHost.post and remove return only once the listener's
 * local broadcast has been counted, so the waits here cover only the app's own filing and
 * redrawing. The constants and the message and text helpers are package-visible because
 * NotificationRulesTest imports them.
 */
package com.mh.darklauncher.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification jobs, each from the launcher's start with notifications posted through the listener. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /**
     * Packages that act as the posting apps; the tests check for the labels Messages and Music in
     * the cards.
     */
    static final String MESSAGES = "com.google.android.apps.messaging";
    static final String NOTES = "org.example.notes";
    static final String MUSIC = "org.example.music";

    NotificationService service;
    MainActivity main;

    /**
     * The order matters. bindListener writes the listener setting, resets the forwarding counter
     * and registers its receiver before start(), so the setting is already in place when the
     * launcher comes up. It also means every post waits on a fresh count.
     */
    @Before
    public void start() {
        LauncherHost.installDeviceApps();
        LauncherHost.deviceSettings();
        service = NotificationHost.bindListener();
        main = LauncherHost.start().get();
    }

    /**
     * Builds on channel "chat" with a small icon, a title and a text, and callers chain a group,
     * style or actions before build(). The text is a CharSequence so that NotificationRulesTest
     * can pass a styled span.
     */
    static Notification.Builder message(String title, CharSequence text) {
        return new Notification.Builder(LauncherHost.app(), "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(title).setContentText(text);
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the card
     * lacks it, so a wrong layout fails loudly.
     */
    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Two notifications from one app in the same group make a single card. The first one posted
     * (Alice) fills the card's text lines and the second (Bob) becomes one row inside
     * group_message_parent.
     */
    @Test
    public void postedNotificationShowsOnceAndLeavesWhenRemovedAndOneAppGroups() {
        StatusBarNotification alice = NotificationHost.sbn(MESSAGES, 1, message("Alice", "Lunch at noon?").setGroup("chat").build());
        StatusBarNotification bob = NotificationHost.sbn(MESSAGES, 2, message("Bob", "I'm in").setGroup("chat").build());
        NotificationHost.post(service, alice);
        NotificationHost.post(service, bob);
        // The app's own list must hold one entry for the two posts. The 500 ms idle then lets the
        // card bind before the list is opened.
        LauncherHost.waitUntil("card", 5000, () -> main.notificationList.size() == 1);
        LauncherHost.idleFor(500);

        RecyclerView list = NotificationHost.openList(main);
        assertEquals(1, list.getAdapter().getItemCount());
        View card = NotificationHost.card(list, 0);
        // The card's title starts with the app label, not with the notification's title. The title
        // goes to tv_text and the content text to sub_text.
        assertTrue(text(card, R.id.tv_title).startsWith("Messages"));
        assertEquals("Alice", text(card, R.id.tv_text));
        assertEquals("Lunch at noon?", text(card, R.id.sub_text));
        ViewGroup lines = card.findViewById(R.id.group_message_parent);
        assertEquals(1, lines.getChildCount());
        assertEquals("Bob", text(lines.getChildAt(0), R.id.item_title));
        assertEquals("I'm in", text(lines.getChildAt(0), R.id.item_text));
        // The arrow click rebinds the group row so Bob's title is read from tv_text instead of
        // item_title. The second click toggles the arrow again before the removals.
        card.findViewById(R.id.arrow_iv).performClick();
        assertEquals("Bob", text(lines.getChildAt(0), R.id.tv_text));
        card.findViewById(R.id.arrow_iv).performClick();

        // Removing only Bob must leave Alice's card with no group rows. card() measures and lays
        // out the list again, so the rebound holder is what gets read.
        NotificationHost.remove(service, bob);
        LauncherHost.idleFor(500);
        assertEquals(0, ((ViewGroup) NotificationHost.card(list, 0).findViewById(R.id.group_message_parent)).getChildCount());
        NotificationHost.remove(service, alice);
        LauncherHost.waitUntil("card gone", 5000, () -> list.getAdapter().getItemCount() == 0);

        // also when its app was uninstalled before the notification went
        NotificationHost.post(service, bob);
        // The package is removed after the card is back, so the removal has to drop the card even
        // though its app is no longer installed.
        LauncherHost.waitUntil("card back", 5000, () -> list.getAdapter().getItemCount() == 1);
        shadowOf(LauncherHost.app().getPackageManager()).removePackage(MESSAGES);
        NotificationHost.remove(service, bob);
        LauncherHost.waitUntil("card of the uninstalled app gone", 5000, () -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * The list is opened first, so the three cards arrive while it is showing. Without setGroup
     * the two Messages notifications stay separate cards, which gives three.
     */
    @Test
    public void swipeOneAwayAndClearAllCancelThroughTheService() {
        RecyclerView list = NotificationHost.openList(main);
        StatusBarNotification alice = NotificationHost.sbn(MESSAGES, 1, message("Alice", "Lunch at noon?").build());
        StatusBarNotification note = NotificationHost.sbn(NOTES, 7, message("Shopping", "Milk, eggs").build());
        StatusBarNotification bob = NotificationHost.sbn(MESSAGES, 2, message("Bob", "I'm in").build());
        NotificationHost.post(service, alice);
        NotificationHost.post(service, note);
        NotificationHost.post(service, bob);
        LauncherHost.waitUntil("three cards", 5000, () -> list.getAdapter().getItemCount() == 3);
        LauncherHost.idleFor(300);

        // Card 0 is Alice, the first one posted. The swipe must cancel her notification through
        // the service, checked against the shadow's active set, while the Notes one stays active.
        NotificationHost.swipeRight(list, NotificationHost.card(list, 0));
        LauncherHost.waitUntil("swiped card gone", 5000, () -> list.getAdapter().getItemCount() == 2);
        assertFalse(NotificationHost.isActive(service, alice));
        assertTrue(NotificationHost.isActive(service, note));

        // Clear-all must empty the list and also leave the service with no active notifications.
        main.findViewById(R.id.iv_clearAll).performClick();
        LauncherHost.waitUntil("list cleared", 5000, () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void expandTapActionAndInlineReply() throws Exception {
        RecyclerView list = NotificationHost.openList(main);
        String longText = "The meeting moved to Thursday at ten, room 4B; bring the printed slides and the budget sheet.";
        // The content intent carries a data URI that is checked later against the started
        // activity.
        PendingIntent open = PendingIntent.getActivity(LauncherHost.app(), 1,
                new Intent(Intent.ACTION_VIEW, Uri.parse("notes://note/7")).setPackage(NOTES), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent markRead = PendingIntent.getBroadcast(LauncherHost.app(), 2,
                new Intent("org.example.notes.MARK_READ"), PendingIntent.FLAG_IMMUTABLE);
        // The reply intent is FLAG_MUTABLE because RemoteInput results have to be filled into it
        // when it is sent; the other two are immutable.
        PendingIntent reply = PendingIntent.getBroadcast(LauncherHost.app(), 3,
                new Intent("org.example.notes.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification n = message("Meeting", "The meeting moved to Thursday")
                .setStyle(new Notification.BigTextStyle().bigText(longText))
                .setContentIntent(open)
                .addAction(new Notification.Action.Builder(null, "Mark read", markRead).build())
                .addAction(new Notification.Action.Builder(null, "Reply", reply)
                        .addRemoteInput(new RemoteInput.Builder("reply_text").setLabel("Reply").build()).build())
                .build();
        NotificationHost.post(service, NotificationHost.sbn(NOTES, 7, n));
        LauncherHost.waitUntil("card", 5000, () -> NotificationHost.card(list, 0) != null);
        LauncherHost.idleFor(300);

        View card = NotificationHost.card(list, 0);
        // Expanding shows the big text in place of the short content text. The action container
        // then holds the two actions in the order they were added.
        card.findViewById(R.id.arrow_iv).performClick();
        LauncherHost.idleFor(100);
        assertEquals(longText, text(card, R.id.sub_text));
        ViewGroup actions = card.findViewById(R.id.notification_action_container);
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertEquals(2, actions.getChildCount());
        assertEquals("Mark read", ((TextView) actions.getChildAt(0)).getText().toString());

        // Clicking the first action sends its PendingIntent, so the last broadcast the shadow
        // application recorded must be MARK_READ.
        actions.getChildAt(0).performClick();
        LauncherHost.idleFor(100);
        List<Intent> broadcasts = shadowOf(LauncherHost.app()).getBroadcastIntents();
        assertEquals("org.example.notes.MARK_READ", broadcasts.get(broadcasts.size() - 1).getAction());

        // After the arrow is clicked again, the Reply action must open the inline reply box.
        // Sending from it must broadcast REPLY with the typed text under the RemoteInput key
        // "reply_text".
        card.findViewById(R.id.arrow_iv).performClick();
        LauncherHost.idleFor(100);
        actions.getChildAt(1).performClick();
        LauncherHost.idleFor(100);
        View replyBox = card.findViewById(R.id.notification_material_reply_container);
        assertEquals(View.VISIBLE, replyBox.getVisibility());
        ((EditText) replyBox.findViewById(R.id.edittext_reply)).setText("On my way");
        replyBox.findViewById(R.id.button_reply_container).performClick();
        LauncherHost.idleFor(100);
        Intent sent = broadcasts.get(broadcasts.size() - 1);
        assertEquals("org.example.notes.REPLY", sent.getAction());
        assertEquals("On my way", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply_text").toString());

        card.performClick();
        LauncherHost.idleFor(500);
        Intent started = shadowOf(LauncherHost.app()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("notes://note/7", started.getDataString());
        LauncherHost.waitUntil("tapped card gone", 5000, () -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * A MediaStyle notification must go to the separate rv_media_notifications list and not into
     * notificationList.
     */
    @Test
    public void mediaStyleNotificationShowsAsMediaCardWithItsActions() {
        LauncherHost.installApp(MUSIC, "Music");
        // The list is opened only so that the control center's views exist. The media RecyclerView
        // is then looked up on its own.
        NotificationHost.openList(main);
        RecyclerView media = main.findViewById(R.id.rv_media_notifications);
        PendingIntent pause = PendingIntent.getBroadcast(LauncherHost.app(), 4, new Intent("org.example.music.PAUSE"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent next = PendingIntent.getBroadcast(LauncherHost.app(), 5, new Intent("org.example.music.NEXT"), PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(LauncherHost.app(), "playback")
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle("Blue Song").setContentText("The Band")
                .setStyle(new Notification.MediaStyle())
                .addAction(new Notification.Action.Builder(null, "Pause", pause).build())
                .addAction(new Notification.Action.Builder(null, "Next", next).build())
                .build();
        NotificationHost.post(service, NotificationHost.sbn(MUSIC, 3, n));
        LauncherHost.waitUntil("media card", 5000, () -> NotificationHost.card(media, 0) != null);

        // The media list must be visible and the ordinary list must stay empty: the card is filed
        // only as media.
        assertEquals(View.VISIBLE, media.getVisibility());
        assertEquals(0, main.notificationList.size());
        View card = NotificationHost.card(media, 0);
        assertTrue(text(card, R.id.ntf_tv_appName).startsWith("Music"));
        assertEquals("Blue Song", text(card, R.id.text_tv));
        assertEquals("The Band", text(card, R.id.sub_text_tv));
        ViewGroup actions = card.findViewById(R.id.notification_action_container);
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertEquals(2, actions.getChildCount());
        // The second action is Next, so the last recorded broadcast must carry the NEXT action.
        actions.getChildAt(1).performClick();
        LauncherHost.idleFor(100);
        List<Intent> broadcasts = shadowOf(LauncherHost.app()).getBroadcastIntents();
        assertEquals("org.example.music.NEXT", broadcasts.get(broadcasts.size() - 1).getAction());
        // The second click lands on a card whose entry may already have been removed. The test
        // passes only if that throws nothing and mediaNotificationList ends up empty.
        card.performClick();
        card.performClick(); // again, before the list is laid out anew
        assertEquals(0, main.mediaNotificationList.size());
    }

    /**
     * The badge is checked twice, on the icon view the desktop page draws and on the Room row
     * stored for the Desktop container.
     */
    @Test
    public void desktopIconShowsItsAppsBadgeUntilTheNotificationsAreGone() throws Exception {
        // addToDesktop returns only once the icon view exists, so desktopIcon below is never null.
        NotificationHost.addToDesktop(main, MESSAGES);
        StatusBarNotification alice = NotificationHost.sbn(MESSAGES, 1, message("Alice", "Lunch at noon?").build());
        NotificationHost.post(service, alice);
        // After the first non-zero count, a 1000 ms idle gives any further updates time to land.
        // Only then is the exact count of 1 checked on the view and in the database.
        LauncherHost.waitUntil("badge", 5000, () -> NotificationHost.desktopIcon(main, MESSAGES).noti_count > 0);
        LauncherHost.idleFor(1000);
        assertEquals(1, NotificationHost.desktopIcon(main, MESSAGES).noti_count);
        assertEquals(1, NotificationHost.desktopRow(MESSAGES).noti_count);

        // Removing the only notification must bring both the view and the stored row back to 0.
        NotificationHost.remove(service, alice);
        LauncherHost.waitUntil("badge gone", 5000, () -> NotificationHost.desktopIcon(main, MESSAGES).noti_count == 0);
        LauncherHost.idleFor(500);
        assertEquals(0, NotificationHost.desktopRow(MESSAGES).noti_count);
    }
}
