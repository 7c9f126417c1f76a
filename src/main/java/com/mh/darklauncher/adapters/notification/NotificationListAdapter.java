/*
 * Shows a list of NotificationItem objects as RecyclerView rows, each with an app icon, header,
 * text, optional picture, sender avatar and a progress bar or chronometer. A row's arrow expands
 * it. If the item has actions, they become buttons. Otherwise the sub-notifications of a grouped
 * item become their own expandable rows. MediaStyle items always show their actions as a
 * horizontal strip of icons. Tapping a row fires its PendingIntent and, if the item is clearable,
 * removes it from the shared list. Reply actions open a reply box whose text goes back through the
 * action's PendingIntent as RemoteInput results.
 */
package com.mh.darklauncher.adapters.notification;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.NotificationAction;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.notifications.NotificationService;
import com.mh.darklauncher.util.LauncherUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {


    /**
     * Millisecond spans, each built from the one before. DAY_MILLIS comes to 24 * 60 * 60 * 1000 =
     * 86,400,000, which fits in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * Used to inflate views, convert dp to pixels and build package contexts. A clearable row tap
     * casts it to MainActivity inside a try, so any other Context type only prints a stack trace
     * there.
     */
    private final Context mContext;
    /**
     * The caller's list, not a copy. Removals made here (row tap, slide-out end) change the
     * caller's data too.
     */
    private final ArrayList<NotificationItem> notifications;
    /**
     * Holds the parent from the most recent onCreateViewHolder call.
     */
    ViewGroup viewGroup;


    /**
     * Stores both references as given. getItemCount treats a null list as empty.
     */
    public NotificationListAdapter(Context mContext, ArrayList<NotificationItem> notifications) {
        this.mContext = mContext;
        this.notifications = notifications;
    }

    /**
     * Inflates an expandable row for each sub-notification of a grouped notification.
     */

    private void addSubItemsToGroupContainer(final NotificationItem mNotification, final LinearLayout group_message_parent) {
        // Adds one conversation_item row to the group container for each non-null keyMap entry, in
        // keyMap iteration order. Each row gets its own expand arrow and tap handler, closed over
        // its key.
        for (final String key : mNotification.keyMap.keySet()) {
            if (mNotification.keyMap.get(key) != null) {
                // Inflated with no root, so the XML root's layout params are dropped and addView
                // later applies the container's defaults.
                View subitem_notification_layout = LayoutInflater.from(mContext).inflate(R.layout.conversation_item, null);
                TextView tv_title = subitem_notification_layout.findViewById(R.id.tv_title);
                TextView tv_text = subitem_notification_layout.findViewById(R.id.tv_text);
                TextView sub_text = subitem_notification_layout.findViewById(R.id.sub_text);
                CircleImageView civ_largeIcon = subitem_notification_layout.findViewById(R.id.civ_largeIcon);
                LinearLayout notification_action_container = subitem_notification_layout.findViewById(R.id.notification_action_container);
                RelativeLayout notification_material_reply_container = subitem_notification_layout.findViewById(R.id.notification_material_reply_container);
                ImageView arrow_iv = subitem_notification_layout.findViewById(R.id.arrow_iv);
                final ImageView picture_iv = subitem_notification_layout.findViewById(R.id.picture_iv);


                // GONE rather than INVISIBLE, so a missing avatar takes no space.
                // setImageResource(0) clears any earlier image.
                if (mNotification.keyMap.get(key).senderIcon != null) {
                    civ_largeIcon.setVisibility(View.VISIBLE);
                    civ_largeIcon.setImageBitmap(mNotification.keyMap.get(key).senderIcon);
                } else {
                    civ_largeIcon.setImageResource(0);
                    civ_largeIcon.setVisibility(View.GONE);
                }

                // A null picture clears the view, so a row never shows a stale image.
                if (mNotification.keyMap.get(key).picture != null) {
                    picture_iv.setImageBitmap(mNotification.keyMap.get(key).picture);
                } else {
                    picture_iv.setImageBitmap(null);
                }

                if (mNotification.keyMap.get(key).picture != null) {
                    ((ImageView) subitem_notification_layout.findViewById(R.id.picture_iv)).setImageBitmap(mNotification.keyMap.get(key).picture);
                } else {
                    ((ImageView) subitem_notification_layout.findViewById(R.id.picture_iv)).setImageBitmap(null);
                }

                // Each field shifts down one slot: the top line shows the formatted post time, the
                // middle line the sub-item's title and the bottom line its text.
                tv_title.setText(LauncherUtils.getFormattedDate(mNotification.keyMap.get(key).postTime));
                tv_text.setText(mNotification.keyMap.get(key).tv_title);
                sub_text.setText(mNotification.keyMap.get(key).tv_text);


                // The arrow only appears when there is something to expand: actions, or a
                // non-empty bigText. INVISIBLE keeps its space so rows line up. bigText must be
                // non-null because toString is called on it.
                if (mNotification.keyMap.get(key).actions == null && mNotification.keyMap.get(key).bigText.toString().isEmpty()) {
                    arrow_iv.setVisibility(View.INVISIBLE);
                } else {
                    arrow_iv.setVisibility(View.VISIBLE);
                }

                // The action container's visibility is the only expand/collapse state. Each click
                // flips it.
                arrow_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Collapse: hide actions and reply box, and put the short text back in
                        // place of bigText.
                        if (notification_action_container.getVisibility() == View.VISIBLE) {
                            ((ImageView) v).setImageResource(R.drawable.ic_arrow_dropdown);
                            notification_action_container.setVisibility(View.GONE);
                            notification_material_reply_container.setVisibility(View.GONE);
                            sub_text.setText(mNotification.keyMap.get(key).tv_text);
                        } else {
                            // An empty bigText leaves the short text showing when expanded.
                            if (!mNotification.keyMap.get(key).bigText.toString().isEmpty()) {
                                sub_text.setText(mNotification.keyMap.get(key).bigText);
                            }
                            ((ImageView) v).setImageResource(R.drawable.ic_arrowdrop_up);

                            notification_action_container.setVisibility(View.VISIBLE);

                            // Cleared before rebuilding, so repeated expands do not stack
                            // duplicate buttons.
                            notification_action_container.removeAllViews();


                            if (mNotification.keyMap.get(key).actions != null) {
                                // new Handler() binds to the click thread's looper, so the buttons
                                // are built on a later pass of the main loop. Padding is 10dp on
                                // top and 5dp below only when buttons exist.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notification_action_container.setPadding(0, (int) LauncherUtils.convertDpToPixel(10, mContext), 0, (int) LauncherUtils.convertDpToPixel(5, mContext));
                                        addViewToActionContainer(mNotification.keyMap.get(key), notification_action_container);
                                    }
                                });
                            } else {
                                notification_action_container.setPadding(0, 0, 0, 0);
                            }

                        }
                    }
                });

                // Only a sub-item with a PendingIntent reacts. After send() succeeds, the row view
                // and its keyMap entry are removed, so later rebuilds skip it. If send() throws,
                // the exception is printed and nothing is removed.
                subitem_notification_layout.setOnClickListener(v -> {
                    try {
                        if (mNotification.keyMap.get(key).pendingIntent != null) {
                            mNotification.keyMap.get(key).pendingIntent.send();
                            group_message_parent.removeView(subitem_notification_layout);
                            mNotification.keyMap.remove(key);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // Rows appear in the order keyMap yields its keys.
                group_message_parent.addView(subitem_notification_layout);
            }
        }
    }


    private void addTitleAndTextSubItems(NotificationItem mNotification, LinearLayout group_message_parent) {

        // Adds a compact title/text line per sub-item, shown while the row is collapsed.
        for (String key : mNotification.keyMap.keySet()) {
            NotificationItem keymapitem = mNotification.keyMap.get(key);

            // With a single sub-item, its line is skipped when its text equals the parent's text,
            // which sub_text already shows. For example, parent "Hi" and child "Hi" add nothing,
            // while child "Hello" adds one line. With two or more entries, every non-null entry is
            // added.
            if (mNotification.keyMap.size() == 1) {
                if (keymapitem != null && !mNotification.tv_text.toString().equals(keymapitem.tv_text.toString())) {
                    group_message_parent.addView(getTitleAndTextViewForSubItems(keymapitem.tv_title, keymapitem.tv_text));
                }
            } else {
                if (keymapitem != null) {
                    group_message_parent.addView(getTitleAndTextViewForSubItems(keymapitem.tv_title, keymapitem.tv_text));
                }
            }
        }
    }

    /**
     * Builds one button per action, in list order, appended to the container. A null actions list
     * adds nothing.
     */
    private void addViewToActionContainer(final NotificationItem mNotification, final LinearLayout notification_action_container) {
        if (mNotification.actions != null)
            for (int j = 0; j < mNotification.actions.size(); j++) {
                final TextView n_button = (TextView) LayoutInflater.from(mContext).inflate(R.layout.n_button_layout, null);

                // ic_warn is the fallback. The real icon is looked up by resource id in the
                // posting app's package. If the package context or the resource lookup throws, the
                // warning icon stays.
                Drawable d = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_warn, null);
                try {
                    d = ContextCompat.getDrawable(mContext.createPackageContext(mNotification.pack, 0), mNotification.actions.get(j).actionIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Final copy of the loop index so the click listener captures this action's
                // position.
                final int i = j;
                n_button.setText(mNotification.actions.get(i).charSequence);
                n_button.setTextColor(mNotification.color);

                // MediaStyle buttons are icon-only, with the icon tinted in the notification
                // color. All other templates get text-only buttons with no icon.
                if (mNotification.template.equals("MediaStyle")) {
                    if (d != null) d.setTint(mNotification.color);
                    n_button.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                    n_button.setText("");
                }

                notification_action_container.addView(n_button);

                n_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The action runs on a later main-loop pass rather than inside the click
                        // dispatch.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // An action with RemoteInputs opens the reply box instead of
                                // firing its intent directly.
                                if (mNotification.actions.get(i).remoteInputs != null) {
                                    showReplyBox(notification_action_container, mNotification.actions, i);
                                } else {
                                    try {
                                        if (mNotification.actions.get(i).pendingIntent != null)
                                            mNotification.actions.get(i).pendingIntent.send();
                                        // Collapses the row after an action fires. The arrow is
                                        // found on the container's grandparent, which must be a
                                        // RelativeLayout; any cast or lookup failure is caught and
                                        // printed. MediaStyle rows stay expanded.
                                        if (!mNotification.template.equals("MediaStyle")) {
                                            ((ImageView) ((RelativeLayout) notification_action_container.getParent().getParent()).findViewById(R.id.arrow_iv)).setImageResource(R.drawable.ic_arrow_dropdown);
                                            notification_action_container.setVisibility(View.GONE);
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });
            }
    }


    /**
     * Caches every view a row binding touches, so lookups happen once per inflated row.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        final public TextView tv_title;
        private final ProgressBar progressBar;
        private final Chronometer chronometer;
        private final ImageView iv_icon;
        private final TextView tv_text;
        private final TextView sub_text;
        private final LinearLayout notification_action_container;
        private final RelativeLayout notification_material_reply_container;
        private final LinearLayout group_message_parent;
        private final ImageView picture_iv;
        CircleImageView civ_largeIcon;
        private final ImageView arrow_iv;


        public NotificationViewHolder(View v) {
            super(v);

            progressBar = v.findViewById(R.id.mProgressBar);
            chronometer = v.findViewById(R.id.mChronometer);
            iv_icon = v.findViewById(R.id.iv_icon);
            tv_title = v.findViewById(R.id.tv_title);
            tv_text = v.findViewById(R.id.tv_text);
            civ_largeIcon = v.findViewById(R.id.civ_largeIcon);
            notification_action_container = v.findViewById(R.id.notification_action_container);
            notification_material_reply_container = v.findViewById(R.id.notification_material_reply_container);
            arrow_iv = v.findViewById(R.id.arrow_iv);
            sub_text = v.findViewById(R.id.sub_text);
            picture_iv = v.findViewById(R.id.picture_iv);
            group_message_parent = v.findViewById(R.id.group_message_parent);
            // Black tint is only the default; onBindViewHolder replaces it with the notification
            // color when an icon exists.
            iv_icon.setColorFilter(Color.BLACK);

        }


        /**
         * Called on detach, so a slide-out that held its end state through fillAfter does not stay
         * on a recycled view.
         */
        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }


    /**
     * Both arguments must be non-null because toString is called. An empty title hides the title
     * view and pads the text 5dp on top, right and bottom, with 0 on the left. An empty text hides
     * the text view. The view is returned even if both parts are hidden.
     */
    private View getTitleAndTextViewForSubItems(CharSequence title, CharSequence text) {
        LinearLayout sub_notification_layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.sub_notification, null);
        TextView tv_text = sub_notification_layout.findViewById(R.id.item_text);
        TextView tv_title = sub_notification_layout.findViewById(R.id.item_title);
        int padding = (int) LauncherUtils.convertDpToPixel(5, mContext);

        if (title.toString().isEmpty()) {
            sub_notification_layout.findViewById(R.id.item_title).setVisibility(View.GONE);
            sub_notification_layout.findViewById(R.id.item_text).setPadding(0, padding, padding, padding);
        } else tv_title.setText(title);
        if (text.toString().isEmpty()) {
            sub_notification_layout.findViewById(R.id.item_text).setVisibility(View.GONE);
        } else tv_text.setText(text);
        return sub_notification_layout;
    }

    /**
     * Puts the reply string in a Bundle under the given input's result key, then adds it as
     * RemoteInput results to an otherwise empty intent. That intent is used as fill-in data when
     * the PendingIntent is sent.
     */
    private void sendRemoteInput(final PendingIntent pendingIntent, RemoteInput[] remoteInputs, RemoteInput remoteInput, String replyString) {
        Bundle localBundle = new Bundle();
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localBundle.putString(remoteInput.getResultKey(), replyString);
        RemoteInput.addResultsToIntent(remoteInputs, localIntent, localBundle);
        // On API 28 and up, the results are marked as free-form or as a choice, depending on what
        // the input allows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (remoteInput.getAllowFreeFormInput()) {
                RemoteInput.setResultsSource(localIntent, RemoteInput.SOURCE_FREE_FORM_INPUT);
            } else {
                RemoteInput.setResultsSource(localIntent, RemoteInput.SOURCE_CHOICE);
            }
        }
        try {
            // A cancelled PendingIntent is printed and the reply is dropped.
            pendingIntent.send(mContext, 0, localIntent);
        } catch (PendingIntent.CanceledException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * v is the action container. The reply box is taken to be the first child of the container's
     * parent LinearLayout. If that parent has no children, nothing happens.
     */
    private void showReplyBox(final View v, final ArrayList<NotificationAction> actions, final int index) {
        final View viewStub = ((LinearLayout) v.getParent()).getChildAt(0);
        if (viewStub == null) {
            return;
        }
        viewStub.setVisibility(View.VISIBLE);
        viewStub.findViewById(R.id.button_reply_container).setVisibility(View.VISIBLE);
        // Each call replaces the send button's listener, so the box is tied to the most recently
        // chosen action.
        viewStub.findViewById(R.id.button_reply_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The typed text is sent under the key of the action's first RemoteInput only. The
                // text is then cleared and both the box and the button are hidden.
                sendRemoteInput(actions.get(index).pendingIntent, actions.get(index).remoteInputs, actions.get(index).remoteInputs[0],
                        ((EditText) viewStub.findViewById(R.id.edittext_reply)).getText().toString());
                ((EditText) viewStub.findViewById(R.id.edittext_reply)).setText("");

                viewStub.setVisibility(View.GONE);
                view.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return notifications != null ? notifications.size() : 0;
    }

    /**
     * invisibly is the slide-out duration in milliseconds. With fillAfter, the row stays at its
     * off-screen end state until it is removed.
     */
    public void setAnimation(View viewToAnimate, final int position, int invisibly) {
        Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_out_right);
        viewToAnimate.startAnimation(animation);
        animation.setDuration(invisibly);
        animation.setFillAfter(true);
        // An out-of-range position captures null, and the end callback then removes nothing.
        final NotificationItem animatedItem = position < notifications.size() ? notifications.get(position) : null;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The item was captured when the animation started and is looked up again here,
                // so a shifted list still removes the item that was animated.
                int index = notifications.indexOf(animatedItem);
                if (animatedItem != null && index >= 0) {
                    notifications.remove(index);
                    notifyItemRemoved(index);
                    // Notifications are cancelled only while the service instance exists.
                    if (NotificationService.getInstance() != null)
                        NotificationService.getInstance().cancelNotifications();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {

        // Resets long-click state from an earlier binding. The listener attached at the end
        // returns false, which makes the view long-clickable again but leaves the event
        // unconsumed.
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setLongClickable(false);
        // Reads the item at the holder's current adapter position rather than the position
        // argument.
        final NotificationItem mNotification = notifications.get(holder.getAbsoluteAdapterPosition());

        // The icon takes the app color as a tint. With no icon, the image is cleared and the tint
        // returns to black.
        if (mNotification.icon != null) {
            holder.iv_icon.setImageBitmap(mNotification.icon);
            holder.iv_icon.setColorFilter(mNotification.color);
        } else {
            holder.iv_icon.setImageBitmap(null);
            holder.iv_icon.setColorFilter(Color.BLACK);
        }

        // The big picture only shows for ungrouped items, meaning an empty keyMap.
        if (mNotification.picture != null && mNotification.keyMap.size() == 0) {
            holder.picture_iv.setImageBitmap(mNotification.picture);
        } else {
            holder.picture_iv.setImageBitmap(null);
        }
        // Header reads "app . conversation". For example, "Mail" and "Inbox" give "Mail . Inbox".
        // The isClearable flag rides along as the title view's tag.
        holder.tv_title.setText(mNotification.app_name + " . " + mNotification.conversation_title);
        holder.tv_title.setTag(mNotification.isClearable);

        holder.tv_text.setText(mNotification.tv_title);
        holder.sub_text.setText(mNotification.tv_text);

        // Recycled holders keep children from earlier bindings, so these lines are rebuilt from
        // scratch.
        holder.group_message_parent.removeAllViews();
        addTitleAndTextSubItems(mNotification, holder.group_message_parent);

        // Every binding starts collapsed, whatever state the recycled view was in.
        holder.notification_action_container.setVisibility(View.GONE);
        holder.notification_material_reply_container.setVisibility(View.GONE);

        if (mNotification.senderIcon != null) {
            holder.civ_largeIcon.setVisibility(View.VISIBLE);
            holder.civ_largeIcon.setImageBitmap(mNotification.senderIcon);
        } else {
            holder.civ_largeIcon.setImageResource(0);
            holder.civ_largeIcon.setVisibility(View.GONE);
        }

        // A progress bar appears only when progressMax is above zero. Without a chronometer, the
        // chronometer is stopped and its base reset to now, so a reused view does not keep
        // counting.
        if (mNotification.progressMax > 0) {
            if (mNotification.showChronometer) {
                holder.chronometer.setVisibility(View.VISIBLE);
                holder.chronometer.start();
            } else {
                holder.chronometer.setVisibility(View.GONE);
                holder.chronometer.setBase(SystemClock.elapsedRealtime());
                holder.chronometer.stop();

            }
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(mNotification.progressMax);
            holder.progressBar.setProgress(mNotification.progress);
            holder.progressBar.setIndeterminate(mNotification.progressIndeterminate);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.chronometer.setVisibility(View.GONE);
            holder.chronometer.setBase(SystemClock.elapsedRealtime());
            holder.chronometer.stop();
        }


        // The item is read again from the current position at click time, because removals can
        // shift the list after binding. Any exception, such as a cancelled intent or a failed
        // cast, is printed and ends the try early. The collapse below still runs, using the item
        // captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    NotificationItem notificationItem = notifications.get(holder.getAbsoluteAdapterPosition());
                    if (notificationItem.pendingIntent != null) {
                        notificationItem.pendingIntent.send();
                    }
                    if (notificationItem.isClearable) {
                        ((MainActivity) mContext).clearNoti(notificationItem.app_name, notificationItem.pack, true);
                        notifications.remove(holder.getAbsoluteAdapterPosition());
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!mNotification.template.equals("MediaStyle")) {
                    holder.arrow_iv.setImageResource(R.drawable.ic_arrow_dropdown);
                    holder.notification_action_container.setVisibility(View.GONE);
                }
            }
        });

        // && binds tighter than ||, so the arrow shows for a non-empty keyMap, OR a bigText that
        // is non-empty and differs from tv_text, OR non-null actions. For example, bigText and
        // tv_text both "Hello", no actions and an empty keyMap leave the arrow invisible.
        if (mNotification.keyMap.size() > 0 || !mNotification.bigText.toString().isEmpty()
                && !mNotification.bigText.toString().equals(mNotification.tv_text.toString())
                || mNotification.actions != null) {
            holder.arrow_iv.setVisibility(View.VISIBLE);
            holder.arrow_iv.setImageResource(R.drawable.ic_arrow_dropdown);

        } else {
            holder.arrow_iv.setVisibility(View.INVISIBLE);
        }

        // MediaStyle overrides the arrow logic above: the arrow is hidden and the actions are
        // always shown in a horizontal row. Other templates lay their actions out vertically.
        if (notifications.get(holder.getAbsoluteAdapterPosition()).template.equals("MediaStyle")) {
            holder.arrow_iv.setVisibility(View.INVISIBLE);
            holder.notification_action_container.setVisibility(View.VISIBLE);
            holder.notification_action_container.removeAllViews();
            holder.notification_action_container.setOrientation(LinearLayout.HORIZONTAL);
            addViewToActionContainer(mNotification, holder.notification_action_container);
        } else {
            holder.notification_action_container.setOrientation(LinearLayout.VERTICAL);
        }


        // Collapse restores the short text and the compact sub-item lines. Expand clears those
        // lines. It then shows action buttons when actions exist, or otherwise expandable
        // sub-notification rows, never both.
        holder.arrow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.notification_action_container.getVisibility() == View.VISIBLE) {
                    ((ImageView) v).setImageResource(R.drawable.ic_arrow_dropdown);
                    holder.notification_action_container.setVisibility(View.GONE);
                    holder.notification_material_reply_container.setVisibility(View.GONE);
                    holder.sub_text.setText(notifications.get(holder.getAbsoluteAdapterPosition()).tv_text);

                    holder.group_message_parent.removeAllViews();
                    addTitleAndTextSubItems(mNotification, holder.group_message_parent);
                } else {
                    if (!mNotification.bigText.toString().isEmpty()) {
                        holder.sub_text.setText(notifications.get(holder.getAbsoluteAdapterPosition()).bigText);
                    }
                    ((ImageView) v).setImageResource(R.drawable.ic_arrowdrop_up);

                    holder.notification_action_container.setVisibility(View.VISIBLE);

                    // Both containers are emptied first, so expanding again never duplicates
                    // buttons or rows.
                    holder.notification_action_container.removeAllViews();
                    holder.group_message_parent.removeAllViews();
                    if (mNotification.actions != null) {
                        addViewToActionContainer(mNotification, holder.notification_action_container);
                        holder.notification_action_container.setPadding(0, (int) LauncherUtils.convertDpToPixel(10, mContext), 0, (int) LauncherUtils.convertDpToPixel(5, mContext));
                    } else {
                        addSubItemsToGroupContainer(mNotification, holder.group_message_parent);
                        holder.notification_action_container.setPadding(0, 0, 0, 0);
                    }
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the XML layout params apply.
        viewGroup = parent;
        View v = inflater.inflate(R.layout.notification_item, parent, false);

        return new NotificationViewHolder(v);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull NotificationViewHolder holder) {
        // Stops any running slide-out before the base class handles the detach.
        holder.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

}
