/*
 * Receives push messages, loads an optional image, and then either posts a notification or stores
 * a theme count. onMessageReceived reads the default shared preferences. When the notification
 * carries an image URL, it waits for a Glide bitmap load before handing off to parseNotification;
 * otherwise it hands off at once. parseNotification chooses between showing and storing, based on
 * the "count" data value and the "isPushNotiEnabled" preference. sendNotification records the
 * target screen in shared preferences, then builds the notification through showNotification on
 * API 26 and above, or inline on older versions.
 */
package com.mh.darklauncher.fireBase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import android.app.NotificationChannel;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.AppPreferences;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * A non-empty "count" always wins: the message then only updates the stored theme count, even
     * when it also has a notification payload. Otherwise a notification is shown only if
     * "isPushNotiEnabled" is true, which it is by default when unset. With push disabled and no
     * count, the message has no effect. largeIconBitmap is null when there is no image or it
     * failed to load.
     */
    private void parseNotification(SharedPreferences sp, Bitmap largeIconBitmap,
                                   RemoteMessage remoteMessage) {

        boolean isPushNotiEnabled = sp.getBoolean("isPushNotiEnabled", true);
        if (isPushNotiEnabled && remoteMessage.getNotification() != null && (remoteMessage.getData().get("count") == null || remoteMessage.getData().get("count").isEmpty())) {
            // A data-only message has no notification to show. The "screen" value may be null.
            sendNotification(remoteMessage.getNotification().getTitle(), largeIconBitmap, remoteMessage.getNotification().getBody(), remoteMessage.getData().get("screen"));
        } else if (remoteMessage.getData().get("count") != null && !remoteMessage.getData().get("count").isEmpty()) {
            AppPreferences.setThemeCount(MyFirebaseMessagingService.this, remoteMessage.getData().get("count"));
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {

        }

        // Only a message with neither a notification payload nor data is dropped without any
        // effect.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Check if message contains a notification payload or data.
        if (remoteMessage.getNotification() != null || remoteMessage.getData().size() > 0) {
            // The image URL is read only from the notification payload, so a data-only message
            // never starts an image load.
            Uri imageUrl = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getImageUrl() : null;
            // With an image, the notification is built once the bitmap load finishes. If the load
            // fails, the message is handled without the image, as a text-only notification.
            if (imageUrl != null) {
                // submit() starts the load without a view target, and its returned future is not
                // waited on, so onMessageReceived may return before the notification is posted;
                // the listener callbacks do the work.
                Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                parseNotification(sp, null, remoteMessage);
                                // Returning false from either callback leaves Glide's own handling
                                // of the result in place; the listener only observes it.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                parseNotification(sp, resource, remoteMessage);
                                return false;
                            }
                        }).submit();
            } else {
                parseNotification(sp, null, remoteMessage);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // The new registration token is passed only to the superclass; nothing here stores it or
        // sends it anywhere.
        super.onNewToken(token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * - @param messageBody FCM message body received.
     */
    private void sendNotification(String title, Bitmap imageBitmap, String messageBody, String screen) {


        // The destination travels through the default shared preferences under "screen" rather
        // than as an intent extra. A null screen removes the key, since putString with null acts
        // as remove. apply() writes to disk asynchronously, but later reads in this process see
        // the value at once.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sp.edit();

        Intent intent = new Intent(this, MainActivity.class);
        editor.putString("screen", screen);
        editor.apply();
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in its
        // task instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // API 26 and above need a notification channel, so those versions go through
        // showNotification; the branch below serves only older versions.
        if (Build.VERSION.SDK_INT >= 26) {
            showNotification(this, title, imageBitmap, messageBody, intent);
        } else {
            // FLAG_ONE_SHOT makes this pending intent usable for a single launch.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = null;
            // The two builders differ only in the large icon, which is set when a bitmap was
            // loaded.
            if (imageBitmap != null) {
                notificationBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                                .setLargeIcon(imageBitmap)
                                .setContentTitle(title)
                                .setContentText(messageBody)
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(messageBody))
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent);
            } else {
                notificationBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                                .setContentTitle(title)
                                .setContentText(messageBody)
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(messageBody))
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // The fixed ID 0 means each new notification on these versions replaces the
                // previous one instead of adding another.
                notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
            }
        }
    }

    public void showNotification(Context context, String title, Bitmap imageBitmap, String message, Intent intent) {
        Notification notification;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel ID and name both come from app_name; if app_name were "Dark", the ID would
        // be "Dark_channel_01".
        String CHANNEL_ID = getString(R.string.app_name) + "_channel_01";// The id of the channel.
        String name = getString(R.string.app_name);// The user-visible name of the channel.
        if (manager != null) {

            if (Build.VERSION.SDK_INT >= 26) {
                // Recreating a channel with an existing ID does not reset user settings such as
                // its importance, so this runs on every message.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH));
            }

            NotificationCompat.Builder builder;
            if (imageBitmap != null) {
                builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setLargeIcon(imageBitmap)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setContentText(message);
            } else {
                builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setContentText(message);
            }

            // The stack holds only this one intent; getPendingIntent launches it as the root of a
            // fresh task.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(intent);
            // Android 12 (S) and above require each pending intent to declare its mutability,
            // hence FLAG_IMMUTABLE there. FLAG_UPDATE_CURRENT keeps a single pending intent under
            // request code 0 and refreshes it each time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        );
                builder.setContentIntent(resultPendingIntent);
            } else {
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                builder.setContentIntent(resultPendingIntent);
            }
            notification = builder.build();

            // The auto-cancel flag is set on the built notification so that a tap dismisses it, as
            // setAutoCancel does in the pre-26 path.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // ID 1 differs from the pre-26 path's ID 0; each call here replaces the previous
            // notification with ID 1.
            manager.notify(1, notification);
        }
    }

}
