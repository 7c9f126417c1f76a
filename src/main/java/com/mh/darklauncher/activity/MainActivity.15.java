/*
 * Turns notification updates, delivered as Intent extras, into NotificationItem cards kept in two
 * lists: MediaStyle ones in mediaNotificationList and all others in notificationList.
 * updateNotificationList reads the extras and then does one of three things: adds a new card,
 * merges the update into an existing card with the same group key, or, when isAdded is false,
 * removes the cards whose key matches. After every change it adjusts the media carousel and
 * clear-all visibility and tells both adapters to redraw. The permission rationale callbacks are
 * left empty.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mh.darklauncher.adapters.notification.NotificationAdapter;
import com.mh.darklauncher.adapters.notification.NotificationAdapter2;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.util.CustomRecyclerView;
import desktop.ViewItem;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import pub.devrel.easypermissions.EasyPermissions;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import callback.WidgetSelectListener;

public class MainActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {
    private NotificationAdapter customMediaNotificationAdapter;
    private CustomRecyclerView rv_media_notifications;
    private ScrollingPagerIndicator rv_indicator;
    private NotificationAdapter2 notificationAdapter;

    private ImageView iv_clearAll;

    /**
     * Emptied before updateDesktopAppIcons is called for each added notification.
     */
    public ArrayList<ViewItem> desktopItems = new ArrayList<>();
    /**
     * Holds one non-media card per group key; a group's child notifications are stored in that
     * card's keyMap rather than as separate entries.
     */
    public final ArrayList<NotificationItem> notificationList = new ArrayList<>();
    public final ArrayList<NotificationItem> mediaNotificationList = new ArrayList<>(); // Holds MediaStyle notifications

    /**
     * Compared with each incoming notification to spot repeats; while it is null, every added
     * notification counts as new for the main list.
     */
    NotificationItem tempNoti = null;


    /**
     * Uses rv_media_notifications, rv_indicator, iv_clearAll and both adapters without null
     * checks, so the views and adapters must be set up before the first call.
     */
    public void updateNotificationList(Intent intent) {
        Calendar calendar = Calendar.getInstance();
        CharSequence substName = intent.getCharSequenceExtra("substName");
        CharSequence subText = intent.getCharSequenceExtra("subText");
        CharSequence titleBig = intent.getCharSequenceExtra("titleBig");
        CharSequence summaryText = intent.getCharSequenceExtra("summaryText");
        CharSequence infoText = intent.getCharSequenceExtra("info_text");
        CharSequence conversation_title = intent.getCharSequenceExtra("conversation_title");
        int progressMax = intent.getIntExtra("progressMax", 0);
        int progress = intent.getIntExtra("progress", 0);
        boolean progressIndeterminate = intent.getBooleanExtra("progressIndeterminate", false);
        boolean showChronometer = intent.getBooleanExtra("showChronometer", false);
        boolean isGroupConversation = intent.getBooleanExtra("isGroupConversation", false);
        boolean isAppGroup = intent.getBooleanExtra("isAppGroup", false);
        boolean isGroup = intent.getBooleanExtra("isGroup", false);
        boolean isOngoing = intent.getBooleanExtra("isOngoing", false);


        String tag = intent.getStringExtra("tag");
        // Tag and template fall back to empty strings, so the later tag.toLowerCase() and
        // template.equals calls always have a non-null receiver.
        if(tag == null) tag = "";
        int uId = intent.getIntExtra("uId", 0);
        String template = intent.getStringExtra("template");
        if (template == null) template = "";

        String key = intent.getStringExtra("id");
        String group_key = intent.getStringExtra("group_key");
        // Without a group key the notification forms its own group. For example, id "k1" with no
        // "group_key" or "key" extras gives group_key and sortKey both "k1", so it is treated as a
        // top-level card.
        if (group_key == null) group_key = key;
        String sortKey = intent.getStringExtra("key");
        if (sortKey == null) sortKey = key;

        String app_packageName = intent.getStringExtra("package");
        String app_name = intent.getStringExtra("appName");
        CharSequence head = intent.getCharSequenceExtra("title");
        if(head == null) head = "";
        CharSequence text = intent.getCharSequenceExtra("text");
        if(text == null) text = "";
        CharSequence bigText = intent.getCharSequenceExtra("bigText");
        if(bigText == null) bigText = "";
        // Starts from a color resource when no "color" extra is sent, then passes either value
        // through getIconColor.
        int color = intent.getIntExtra("color", getResources().getColor(2131100462));
        color = getIconColor(color);
        boolean isClearable = intent.getBooleanExtra("isClearable", true);
        boolean isAdded = intent.getBooleanExtra("isAdded", true);
        // Without a post time, the current time in milliseconds is used.
        long postTime = intent.getLongExtra("postTime", calendar.getTime().getTime());

        Bitmap icon = getBitmapFromByteArray(intent.getByteArrayExtra("icon"));
        Bitmap largeIcon = getBitmapFromByteArray(intent.getByteArrayExtra("largeIcon"));
        Bitmap bigPicture = getBitmapFromByteArray(intent.getByteArrayExtra("picture"));
        PendingIntent pendingIntent = intent.getParcelableExtra("pendingIntent");
        ArrayList actions = null;
        // If reading the actions list throws, actions stays null and the card is built without
        // actions.
        try {
            actions = intent.getParcelableArrayListExtra("actions");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isAdded) {
            NotificationItem notification = new NotificationItem(
                    key,
                    icon,
                    largeIcon,
                    head,
                    text,
                    0,
                    app_packageName,
                    postTime,
                    pendingIntent,
                    actions,
                    bigText,
                    app_name,
                    isClearable,
                    color,
                    bigPicture,
                    group_key,
                    sortKey,
                    isGroupConversation,
                    isAppGroup,
                    isGroup,
                    isOngoing,
                    tag,
                    uId,
                    template,
                    substName,
                    subText,
                    titleBig,
                    infoText,
                    progressMax,
                    progress,
                    progressIndeterminate,
                    summaryText,
                    showChronometer,
                    conversation_title
            );

            boolean isForMainNotificationList = false;

            // A notification counts as new when its id differs from tempNoti's or it was posted at
            // least a whole second later. A gap of 999 ms converts to 0 seconds and is treated as
            // a repeat; 1500 ms converts to 1 and is treated as new.
            if (tempNoti == null || !tempNoti.id.equals(notification.id) || TimeUnit.MILLISECONDS.toSeconds(notification.postTime - tempNoti.postTime) >= 1) {
                isForMainNotificationList = true;
            }

            desktopItems.clear();
            updateDesktopAppIcons(isForMainNotificationList, notification);
            ArrayList<NotificationItem> notificationList = null;
            // MediaStyle cards go to the media list and show the carousel with its indicator;
            // every other template uses the main list.
            if (notification.template != null && notification.template.equals("MediaStyle")) {
                notificationList = mediaNotificationList;
                rv_media_notifications.setVisibility(View.VISIBLE);
                rv_indicator.setVisibility(View.VISIBLE);
            } else notificationList = this.notificationList;

            boolean notificationExists = false;
            int existingNotificationPosition = -1;
            // The loop does not stop at the first match, so if several cards share the group key,
            // the last one is updated.
            for (int i = 0; i < notificationList.size(); i++) {
                if (notificationList.get(i).groupKey.equals(group_key)) {
                    notificationExists = true;
                    existingNotificationPosition = i;
                }
            }

            // A grouped child (key differs from group key) is merged into its card unless it is MediaStyle
            boolean isNewCard = true;
            // For example, sortKey "g|1" with group_key "g" is a child, while a child that is
            // MediaStyle still counts as a card of its own.
            if (!group_key.equals(sortKey)) {
                if (notification.template == null || !notification.template.equals("MediaStyle")) {
                    isNewCard = false;
                }
            }
            if (!notificationExists) {
                // Apps whose name contains the excluded string only get a new card for MediaStyle
                // notifications; their other notifications are dropped.
                if (!notification.app_name.contains("SoundCloud") || notification.template.equals("MediaStyle"))
                    notificationList.add(notification);
            } else {
                // Clearable state and progress are always copied onto the existing card, even when
                // the rest of the update is filed as a child.
                notificationList.get(existingNotificationPosition).isClearable = isClearable;
                notificationList.get(existingNotificationPosition).progress = progress;
                notificationList.get(existingNotificationPosition).progressMax = progressMax;
                notificationList.get(existingNotificationPosition).progressIndeterminate = progressIndeterminate;

                // Replaces the card's content when the update is top-level, uses InboxStyle, or
                // has a tag containing "summary". Otherwise the child is stored in keyMap under
                // its sortKey, unless isSameItem reports that it is already present.
                if (isNewCard || notification.template.equals("InboxStyle") || notification.tag.toLowerCase().contains("summary")) {
                    updateNotificationItem(notificationList, notification, existingNotificationPosition);
                } else {
                    if (!isSameItem(notification)) {
                        notificationList
                                .get(existingNotificationPosition).keyMap.put(sortKey, notification);
                    }
                }
            }
        } else {
            // Removal matches on the sort key. Both loops run backwards so that removing an entry
            // does not shift the next unchecked index.
            clearNoti(app_name, app_packageName, false);
            for (int i = notificationList.size() - 1; i >= 0; i--) {
                if (notificationList.get(i).key.equals(sortKey)) {
                    notificationList.remove(i);
                }
            }
            for (int i = mediaNotificationList.size() - 1; i >= 0; i--) {
                if (mediaNotificationList.get(i).key.equals(sortKey)) {
                    mediaNotificationList.remove(i);
                }
            }
        }
        // The carousel is hidden again once the last media card is gone, whether it was removed
        // here or never added.
        if (mediaNotificationList.isEmpty()) {
            rv_media_notifications.setVisibility(View.GONE);
            rv_indicator.setVisibility(View.GONE);
        }
        // This refers to the main list field, because the local list chosen above is out of scope
        // here.
        if (!notificationList.isEmpty()) iv_clearAll.setVisibility(View.VISIBLE);
        else iv_clearAll.setVisibility(View.INVISIBLE);

        // Adapters are notified only after both lists are final for this update, so each redraw
        // sees the finished data.
        checkIfNotiPresent();
        customMediaNotificationAdapter.notifyDataSetChanged();
        notificationAdapter.notifyDataSetChanged();

        changeNotiAndStartMenuIcon();
    }

    /**
     * Accepting the rationale dialog triggers no extra action here.
     */
    @Override
    public void onRationaleAccepted(int i) {

    }

    /**
     * Denying the rationale is ignored as well; the permission is simply not requested again from
     * this callback.
     */
    @Override
    public void onRationaleDenied(int i) {

    }
}
