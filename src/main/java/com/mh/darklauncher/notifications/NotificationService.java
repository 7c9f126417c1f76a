/*
 * Listens for notifications that are posted and removed on the device and re-broadcasts each one
 * inside the app as a flat Intent of extras. Each callback is deferred 100 ms on handler.
 * sendNotification then starts a worker thread that reads the StatusBarNotification's extras,
 * icons, picture and actions, turning bitmaps into PNG or JPEG byte arrays and actions into
 * NotificationAction objects. The finished Intent goes back through mainHandler and is sent with
 * LocalBroadcastManager, using the application context stored in onCreate. A static instance lets
 * other app code reach the live listener to cancel one notification or all of them.
 */
package com.mh.darklauncher.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mh.darklauncher.R;
import com.mh.darklauncher.model.NotificationAction;
import com.mh.darklauncher.util.LauncherUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class NotificationService extends NotificationListenerService {

    /**
     * Set in onCreate and when the listener connects, and cleared when it disconnects or is
     * destroyed, so getInstance returns null while no connected service exists.
     */
    static NotificationService notificationService;
    /**
     * The application context set in onCreate. The worker threads use it for icon loading, the
     * fallback drawable, the broadcast action name and LocalBroadcastManager, so onCreate must run
     * before any event is processed.
     */
    Context context;
    /**
     * Created without an explicit looper, so it binds to the looper of the thread that constructs
     * the service. Every 100 ms delayed callback runs there.
     */
    Handler handler = new Handler();
    /**
     * Always bound to the main looper, so each broadcast is sent from the main thread even though
     * the Intent is built on a worker thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 has no effect. A null bitmap
     * yields null, which is then stored as a null extra instead of failing.
     */
    private byte[] getByteArrayFromBitmap(Bitmap bmp) {
        if (bmp != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return stream.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * Lossy JPEG at quality 70, used only for the big picture. This drops any transparency and
     * normally gives a much smaller byte array than PNG would for a photo-sized image.
     */
    private byte[] getByteArrayFromBitmap2(Bitmap bmp) {
        if (bmp != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            return stream.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * May return null when no service instance is live, so callers must check before calling
     * cancelNotificationById or cancelNotifications.
     */
    public static NotificationService getInstance() {
        return notificationService;
    }

    /**
     * Converts each framework action into a NotificationAction, one for one and in the same order.
     * The array must not be null, because the loop dereferences it directly. sendNotification
     * calls this only for a non-empty array.
     */
    public static ArrayList<NotificationAction> getParsableActions(Notification.Action[] actions) {
        ArrayList<NotificationAction> parsableActions = new ArrayList<>(3);
        // Declared outside the loop and assigned only on API 29 and above. On older devices every
        // action is built with contextual false.
        boolean contextual = false;
        for (Notification.Action action : actions) {
            boolean allowGeneratedReplies;
            // Below API 24 the flag is read from the support-library extras key and is false when
            // that key is absent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                allowGeneratedReplies = action.getExtras().getBoolean("android.support.allowGeneratedReplies");
            } else {
                allowGeneratedReplies = action.getAllowGeneratedReplies();
            }
            int semAction;
            // Below API 28 the semantic action comes from the support-library extras key. It
            // defaults to 0 when that key is missing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                semAction = action.getExtras().getInt("android.support.action.semanticAction", 0);
            } else {
                semAction = action.getSemanticAction();
            }

            int icon = action.icon;
            CharSequence title = action.title;
            PendingIntent actionIntent = action.actionIntent;
            Bundle extras = action.getExtras();
            RemoteInput[] remoteInputs = action.getRemoteInputs();

            // isContextual is called through reflection. If the call throws, the exception is
            // printed and the action is still added. Both branches build the same
            // NotificationAction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    contextual = (boolean) Notification.Action.class.getMethod("isContextual").invoke(action);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                parsableActions.add(new NotificationAction(title, actionIntent, extras, remoteInputs, allowGeneratedReplies, semAction, contextual, icon));

            } else {

                parsableActions.add(new NotificationAction(title, actionIntent, extras, remoteInputs, allowGeneratedReplies, semAction, contextual, icon));
            }
        }
        return parsableActions;
    }

    /**
     * Does nothing for a null notification record or a record with a null Notification. Otherwise
     * all extraction happens on a new thread, so the delayed callback returns at once. Because
     * every event gets its own thread, broadcasts for rapid events can arrive in a different order
     * than the events happened.
     */
    private void sendNotification(final StatusBarNotification sbn, final boolean isAdded) {
        if (sbn != null) {
            if (sbn.getNotification() != null) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean isGroupConversation = false;
                            // Falls back to the package name if the package is not installed.
                            String appName;
                            try {
                                appName = (String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(sbn.getPackageName(), PackageManager.GET_META_DATA));
                            } catch (PackageManager.NameNotFoundException e) {
                                appName = sbn.getPackageName();
                            }
                            String appPackage = sbn.getPackageName();
                            // Stays null when the notification has no ticker text, so receivers
                            // can get a null "ticker" extra.
                            String ticker = null;
                            if (sbn.getNotification().tickerText != null) {
                                ticker = sbn.getNotification().tickerText.toString();
                            }
                            CharSequence title;
                            // The text fields start empty, so a missing key produces an empty
                            // value in the broadcast rather than null.
                            CharSequence text = "";
                            int progress = 0;
                            int progressMax = 0;
                            boolean progressIndeterminate = false;
                            boolean showChronometer = false;
                            String infoText = "";
                            String id;

                            CharSequence bigText = "";
                            CharSequence summaryText = "";
                            CharSequence conversationTitle = "";
                            CharSequence subText = "";
                            CharSequence titleBig = "";
                            String appSubName = "";
                            String template = "";
                            Bitmap largeIcon = null;
                            // Icon objects exist only from API 23. On older devices largeIcon
                            // stays null and the "largeIcon" extra is null. The drawable is
                            // converted by LauncherUtils.drawableToBmp with the argument 50.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (sbn.getNotification().getLargeIcon() != null) {
                                    largeIcon = LauncherUtils.drawableToBmp(context, sbn.getNotification().getLargeIcon().loadDrawable(context), 50);
                                }
                            }
                            Bundle extras = sbn.getNotification().extras;

                            // When the extras Bundle is null, only title needs an explicit value.
                            // Every other field keeps its initial default.
                            if (extras != null) {

                                Bundle notification = sbn.getNotification().extras;

                                // EXTRA_TEMPLATE holds a style class name. Everything after the
                                // first '$' is kept, so "android.app.Notification$BigTextStyle"
                                // becomes "BigTextStyle". With no '$', indexOf returns -1, the
                                // substring starts at 0, and the whole string is kept.
                                if (notification.containsKey(Notification.EXTRA_TEMPLATE)) {
                                    if (notification.get(Notification.EXTRA_TEMPLATE) != null) {
                                        template = sbn.getNotification().extras.get(Notification.EXTRA_TEMPLATE).toString();

                                        if (!TextUtils.isEmpty(template)) {
                                            template = template.substring(template.indexOf("$") + 1);
                                        }
                                    }
                                }

                                if (notification.containsKey(Notification.EXTRA_INFO_TEXT)) {
                                    if (notification.getString(Notification.EXTRA_INFO_TEXT) != null) {
                                        infoText = notification.getString(Notification.EXTRA_INFO_TEXT, "");
                                    }
                                }

                                if (notification.containsKey(Notification.EXTRA_TITLE)) {
                                    if (notification.getCharSequence(Notification.EXTRA_TITLE) != null) {
                                        title = notification.getCharSequence(Notification.EXTRA_TITLE, "");
                                    } else {
                                        title = "";
                                    }
                                } else {
                                    title = "";
                                }
                                // Progress values stay 0 when their keys are absent, so a
                                // notification without a progress bar reports progress 0 of max 0.
                                if (notification.containsKey(Notification.EXTRA_PROGRESS_MAX)) {
                                    progressMax = notification.getInt(Notification.EXTRA_PROGRESS_MAX, 0);

                                }
                                if (notification.containsKey(Notification.EXTRA_PROGRESS)) {
                                    progress = notification.getInt(Notification.EXTRA_PROGRESS, 0);

                                }
                                if (notification.containsKey(Notification.EXTRA_PROGRESS_INDETERMINATE)) {
                                    progressIndeterminate = notification.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE, false);
                                }
                                if (notification.containsKey(Notification.EXTRA_SHOW_CHRONOMETER)) {
                                    showChronometer = notification.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER, false);
                                }
                                if (notification.containsKey(Notification.EXTRA_SUMMARY_TEXT)) {
                                    if (notification.getCharSequence(Notification.EXTRA_SUMMARY_TEXT) != null) {
                                        summaryText = notification.getCharSequence(Notification.EXTRA_SUMMARY_TEXT, "");
                                    }
                                }
                                if (notification.containsKey(Notification.EXTRA_TITLE_BIG)) {
                                    if (notification.getCharSequence(Notification.EXTRA_TITLE_BIG) != null) {
                                        titleBig = notification.getCharSequence(Notification.EXTRA_TITLE_BIG, "");
                                    }
                                }

                                // This extra is read by its literal key name. If it is absent or
                                // null, appSubName stays empty.
                                if (notification.containsKey("android.substName")) {
                                    if (notification.getString("android.substName") != null) {
                                        appSubName = notification.getString("android.substName", "");
                                    }
                                }
                                if (notification.containsKey(Notification.EXTRA_SUB_TEXT)) {
                                    if (notification.getCharSequence(Notification.EXTRA_SUB_TEXT) != null) {
                                        subText = notification.getCharSequence(Notification.EXTRA_SUB_TEXT, "");
                                    }
                                }
                                if (notification.containsKey(Notification.EXTRA_TEXT)) {
                                    if (notification.getCharSequence(Notification.EXTRA_TEXT) != null) {
                                        text = notification.getCharSequence(Notification.EXTRA_TEXT, "");
                                    }
                                }
                                if (notification.containsKey(Notification.EXTRA_BIG_TEXT)) {
                                    if (notification.getCharSequence(Notification.EXTRA_BIG_TEXT) != null) {
                                        bigText = notification.getCharSequence(Notification.EXTRA_BIG_TEXT, "");
                                    }
                                }

                                // Conversation title exists from API 24 and the group-conversation
                                // flag from API 28. On older devices they stay "" and false.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    if (notification.containsKey(Notification.EXTRA_CONVERSATION_TITLE)) {
                                        conversationTitle = notification.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE, "");

                                    }
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    if (notification.containsKey(Notification.EXTRA_IS_GROUP_CONVERSATION)) {
                                        isGroupConversation = notification.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, false);

                                    }

                                }
                            } else {

                                title = "";
                            }

                            // The numeric notification id is sent as a String, so receivers must
                            // read "id" with getStringExtra.
                            int id2 = sbn.getId();
                            id = String.valueOf(id2);
                            Bitmap smallIcon = null;

                                // The small icon's resource id belongs to the posting app, so it
                                // is resolved against a package context created for appPackage.
                                // OutOfMemoryError is caught as well, so one huge icon cannot end
                                // the thread. On any failure smallIcon stays null and the fallback
                                // icon below is used.
                                try {
                                    Drawable sIcon = ContextCompat.getDrawable(NotificationService.this.createPackageContext(appPackage, 0), sbn.getNotification().icon);
                                    if (sIcon != null) {
                                        smallIcon = LauncherUtils.drawableToBmp(null, sIcon, 20);

                                    }

                                } catch (Exception | OutOfMemoryError e) {
                                    e.printStackTrace();
                                }




                            // The action is the fixed prefix joined to the package name with no
                            // separator. For a package named a.b it is
                            // "from_notification_servicea.b". Receivers must register for exactly
                            // this string.
                            final Intent messageIntent = new Intent("from_notification_service" + context.getPackageName());
                            messageIntent.putExtra("isGroupConversation", isGroupConversation);
                            // "isAppGroup" needs API 30, "isGroup" API 24 and "uId" API 29. Below
                            // those levels the extra is simply absent, so receivers must read them
                            // with defaults.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                messageIntent.putExtra("isAppGroup", sbn.isAppGroup());
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                messageIntent.putExtra("isGroup", sbn.isGroup());
                            }
                            messageIntent.putExtra("isOngoing", sbn.isOngoing());
                            messageIntent.putExtra("tag", sbn.getTag());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                messageIntent.putExtra("uId", sbn.getUid());
                            }
                            messageIntent.putExtra("template", template);
                            messageIntent.putExtra("group_key", sbn.getGroupKey());
                            messageIntent.putExtra("color", sbn.getNotification().color);
                            messageIntent.putExtra("key", sbn.getKey());
                            messageIntent.putExtra("id", id);
                            messageIntent.putExtra("package", appPackage);
                            messageIntent.putExtra("ticker", ticker);
                            messageIntent.putExtra("appName", appName);
                            messageIntent.putExtra("title", title);
                            messageIntent.putExtra("isAdded", isAdded);
                            // Taken from Notification.when, the time the posting app set, not the
                            // time the status bar posted the record.
                            messageIntent.putExtra("postTime", sbn.getNotification().when);
                            messageIntent.putExtra("text", text);
                            messageIntent.putExtra("bigText", bigText);
                            messageIntent.putExtra("isClearable", sbn.isClearable());
                            // May carry null when there is no large icon or the API is below 23.
                            messageIntent.putExtra("largeIcon", getByteArrayFromBitmap(largeIcon));
                            // The cast selects the CharSequence overload of putExtra, so receivers
                            // must read "substName" and "info_text" with getCharSequenceExtra, not
                            // getStringExtra.
                            messageIntent.putExtra("substName", (CharSequence) appSubName);
                            messageIntent.putExtra("subText", subText);
                            messageIntent.putExtra("titleBig", titleBig);
                            messageIntent.putExtra("summaryText", summaryText);
                            messageIntent.putExtra("info_text", (CharSequence) infoText);
                            messageIntent.putExtra("progressMax", progressMax);
                            messageIntent.putExtra("progress", progress);
                            messageIntent.putExtra("conversation_title", conversationTitle);
                            messageIntent.putExtra("progressIndeterminate", progressIndeterminate);
                            messageIntent.putExtra("showChronometer", showChronometer);

                            // The big picture is read through the literal "android.picture" key
                            // and sent as JPEG bytes. The "picture" extra is added only when a
                            // bitmap is present.
                            if (sbn.getNotification().extras.get("android.picture") != null) {
                                Bitmap pictureBitmap = (Bitmap) sbn.getNotification().extras.getParcelable("android.picture");

                                if (pictureBitmap != null) {
                                    messageIntent.putExtra("picture", getByteArrayFromBitmap2(pictureBitmap));
                                }

                            }
                            // The "actions" extra is added only for a non-empty action array.
                            // Receivers must treat its absence as having no actions.
                            if (sbn.getNotification().actions != null) {

                                if (sbn.getNotification().actions.length > 0) {
                                    ArrayList<NotificationAction> actions = getParsableActions(sbn.getNotification().actions);
                                    messageIntent.putExtra("actions", actions);
                                }

                            }


                            // If the app's own small icon could not be loaded, the app's
                            // ic_message_circle drawable is sent instead, so "icon" carries bytes
                            // whenever that drawable loads and converts.
                            if (smallIcon == null) {
                                Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_message_circle);
                                Bitmap notIcon = LauncherUtils.drawableToBmp(null, icon, 20);
                                messageIntent.putExtra("icon", getByteArrayFromBitmap(notIcon));

                            } else {
                                messageIntent.putExtra("icon", getByteArrayFromBitmap(smallIcon));
                            }


                            // Can be null for notifications without a tap action. Receivers must
                            // check it before sending it.
                            messageIntent.putExtra("pendingIntent", sbn.getNotification().contentIntent);

                            // LocalBroadcastManager delivers only to receivers registered in this
                            // app's process. Any send failure is printed and this event is
                            // dropped.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).start();

            }   // if noti != null
        }
    } // end send notification

    /**
     * The argument goes to cancelNotification(String), which takes a notification key, such as the
     * "key" extra in the broadcast, and not the numeric "id" extra. Any exception is printed and
     * then ignored.
     */
    public void cancelNotificationById(String id) {
        try {
            this.cancelNotification(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only SecurityException is caught here. Other runtime exceptions reach the caller.
     */
    public void cancelNotifications() {
        try {
            this.cancelAllNotifications();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the application context before anything else can use it and publishes this instance
     * for getInstance.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        notificationService = this;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        notificationService = this;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // The identity check keeps a callback from an older instance from clearing a newer
        // instance that has already replaced it.
        if (notificationService == this) {
            notificationService = null;
        }
    }

    @Override
    public void onDestroy() {
        // The same identity check as on disconnect, done before super.onDestroy so getInstance
        // stops returning this instance first.
        if (notificationService == this) {
            notificationService = null;
        }
        super.onDestroy();
    }

    /**
     * Defers the work by 100 ms on handler and marks the event as added. The ranking map is
     * ignored. For example, a notification delivered at time t is processed no earlier than t +
     * 100 ms, and then on a separate thread.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        handler.postDelayed(() -> NotificationService.this.sendNotification(sbn, true), 100);
    } // end onNotificationPosted()

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removals go through the same path with isAdded false, so receivers tell the two kinds of
        // event apart only by the "isAdded" extra.
        handler.postDelayed(() -> sendNotification(sbn, false), 100);
    } // end onNotificationRemoved()

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The single-argument overload is handled the same way as the ranking-map overload, with a
        // 100 ms delay and isAdded true.
        handler.postDelayed(() -> sendNotification(sbn, true), 100);
    } // end onNotificationPosted()
}
