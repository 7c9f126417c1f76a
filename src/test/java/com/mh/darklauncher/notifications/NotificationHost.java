package com.mh.darklauncher.notifications;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.FileExplorerApp;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.ViewItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The system's part for notification tests: the user grants notification access, the system binds
 * the listener, and other apps' notifications reach it through onNotificationPosted/Removed with
 * the ranking map, as NotificationManagerService delivers them. Also the user's touches on the
 * notification list.
 */
final class NotificationHost {

    /** Broadcasts the listener has forwarded to the app so far. */
    private static final int[] forwarded = {0};

    private NotificationHost() {
    }

    /** Grants notification access (the setting the system's listener screen writes) and binds the listener. */
    static NotificationService bindListener() {
        ComponentName listener = new ComponentName(LauncherHost.app(), NotificationService.class);
        Settings.Secure.putString(LauncherHost.app().getContentResolver(), "enabled_notification_listeners",
                listener.flattenToString());
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class,
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setComponent(listener));
        NotificationService service = controller.create().bind().get();
        forwarded[0] = 0;
        LocalBroadcastManager.getInstance(LauncherHost.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                forwarded[0]++;
            }
        }, new IntentFilter("from_notification_service" + LauncherHost.app().getPackageName()));
        return service;
    }

    /** The StatusBarNotification the system builds for a notification that package posted. */
    static StatusBarNotification sbn(String pkg, int id, Notification notification) {
        return new StatusBarNotification(pkg, pkg, id, null, 10123, 0, notification, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }

    /**
     * Posts as the system does: the notification becomes active and the listener hears of it; returns
     * once the listener's broadcast has reached the app (one notification after another, as they come).
     */
    static void post(NotificationService service, StatusBarNotification sbn) {
        shadowOf(service).addActiveNotification(sbn);
        int before = forwarded[0];
        service.onNotificationPosted(sbn, service.getCurrentRanking());
        LauncherHost.waitUntil("listener forwards " + sbn.getKey(), 5000, () -> forwarded[0] > before);
    }

    /** The posting app cancelled it: the listener hears of the removal (and forwards it). */
    static void remove(NotificationService service, StatusBarNotification sbn) {
        int before = forwarded[0];
        service.onNotificationRemoved(sbn, service.getCurrentRanking(), NotificationListenerService.REASON_APP_CANCEL);
        LauncherHost.waitUntil("listener forwards removal of " + sbn.getKey(), 5000, () -> forwarded[0] > before);
    }

    /** Whether the system still holds that notification (the listener cancels through the system). */
    static boolean isActive(NotificationService service, StatusBarNotification sbn) {
        for (StatusBarNotification active : service.getActiveNotifications()) {
            if (active.getKey().equals(sbn.getKey())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the control center, where the notification list is. */
    static RecyclerView openList(MainActivity main) {
        main.showControlCenter();
        LauncherHost.idleFor(1000);
        return main.findViewById(R.id.rv_notifications);
    }

    /** The card at that place of a list, once laid out. */
    static View card(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A finger drags the card to the right across the list and lifts. */
    static void swipeRight(RecyclerView list, View card) {
        long down = SystemClock.uptimeMillis();
        float x = card.getLeft() + 20, y = card.getTop() + card.getHeight() / 2f;
        touch(list, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(list, down, down + step * 16, MotionEvent.ACTION_MOVE, x + step * list.getWidth() / 10f, y);
        }
        touch(list, down, down + 176, MotionEvent.ACTION_UP, x + list.getWidth(), y);
    }

    private static void touch(RecyclerView list, long down, long time, int action, float x, float y) {
        Fingers.touch(list, down, time, action, x, y);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
    }

    /** The start menu's long-press row "Add to desktop" for that app; waits for its icon. */
    static void addToDesktop(MainActivity main, String pkg) {
        for (int i = 0; i < main.allApps.size(); i++) {
            if (main.allApps.get(i).pkg.equals(pkg)) {
                main.listLongClickShowPopup(main.allApps.get(i), 1, i);
            }
        }
        LauncherHost.waitUntil("desktop icon of " + pkg, 5000, () -> desktopIcon(main, pkg) != null);
    }

    /** The app's icon as the desktop pages draw it. */
    static ViewItem desktopIcon(MainActivity main, String pkg) {
        for (DesktopView page : main.desktopViewPagerAdapter.views.values()) {
            for (ViewItem item : page.mViews) {
                if (item != null && "AppIcon".equals(item.type) && pkg.equals(item.pkg)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The app's stored desktop row (read off the main thread, as Room requires). */
    static DesktopItem desktopRow(String pkg) {
        return LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getItemByPkg(pkg, "Desktop").get(0));
    }
}
