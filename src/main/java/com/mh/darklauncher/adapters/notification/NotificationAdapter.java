/*
 * Binds a list of notification items to cards in a RecyclerView, showing each item's icon, text,
 * sender image or album art, and one tappable icon per action. Media state comes from the active
 * media sessions through a lazily fetched MediaSessionManager. When a bound item's package is
 * playing, that holder is stored in mViewHolder. The shared handler then runs mRunnable each
 * second, which refreshes that holder's time labels and progress bar until no session reports a
 * duration. Tapping a card sends its pending intent and, for clearable items, removes the item
 * from the shared list.
 */
package com.mh.darklauncher.adapters.notification;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.notifications.NotificationService;
import com.mh.darklauncher.util.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private static final int DAY_MILLIS = 86400000;
    private static final int HOUR_MILLIS = 3600000;
    private static final int MINUTE_MILLIS = 60000;
    private static final int SECOND_MILLIS = 1000;
    /**
     * The caller's list is held by reference, so removals made on a card tap change the caller's
     * list as well.
     */
    private final ArrayList<NotificationItem> notifications;
    private final Context mContext;
    ViewGroup viewGroup;
    /**
     * Fetched on the first media query and reused by all later queries.
     */
    private MediaSessionManager mediaSessionManager;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * adapter.
     */
    private final Handler handler = new Handler();
    /**
     * The holder most recently bound while its package was playing; the progress loop updates only
     * this holder.
     */
    private NotificationViewHolder mViewHolder;

    public NotificationAdapter(Context mContext, ArrayList<NotificationItem> notifications) {
        this.mContext = mContext;
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return notifications != null ? notifications.size() : 0;
    }

    /**
     * Adds one image view per action to the container, so callers must empty the container first
     * or icons accumulate.
     */
    private void addViewToActionContainer(NotificationItem mNotification, LinearLayout mContainer) {
                if (mNotification.actions != null){
                    for (int index =0; index < mNotification.actions.size() ; index++) {
                         LayoutInflater vi = LayoutInflater.from(mContext);
                         // Inflated with no root, so the view has no layout params until it is
                         // added to the container.
                         View layout = vi.inflate(R.layout.notification_action_image_item,null);

                        // Kept as the icon when the posting package's context or the action icon
                        // cannot be loaded and an exception is thrown.
                        Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_skip_next, null);
                        try {
                            // Action icons are resource ids from the posting app, so they are
                            // resolved against that package's resources.
                            Context iconContext = mContext.createPackageContext(mNotification.pack, 0);
                            drawable = ContextCompat.getDrawable(iconContext, mNotification.actions.get(index).actionIcon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (drawable != null) {
                            drawable.setTint(Color.BLACK);
                            ((ImageView) layout).setImageDrawable(drawable);
                            ((ImageView) layout).setColorFilter(Color.BLACK);
                        }
                        // Adding the view gives it the container's default LinearLayout params,
                        // which the margin cast on the next statement depends on.
                        mContainer.addView(layout);

                        ((LinearLayout.LayoutParams) layout.getLayoutParams()).setMarginStart((int) (LauncherUtils.convertDpToPixel(15, mContext)));
                        // Copied into an effectively final local so the click listener can use the
                        // index.
                        int finalIndex = index;
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The send runs as a later message on the click thread's looper,
                                // not inside the click callback.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // An action without a pending intent does nothing when
                                            // tapped.
                                            if (mNotification.actions.get(finalIndex).pendingIntent != null){
                                                mNotification.actions.get(finalIndex).pendingIntent.send();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });

                    }
                }

    }

    /**
     * Recolors shape, gradient and plain color drawables; any other drawable type is left
     * unchanged.
     */
    public void changedDrawableColor(Drawable all, int color){
        // Mutated first so the new color does not spread to other drawables that share state
        // loaded from the same resource.
        all.mutate();

        if (all instanceof ShapeDrawable) {
            ((ShapeDrawable) all).getPaint().setColor(color);
        } else if (all instanceof GradientDrawable) {
            ((GradientDrawable) all).setColor(color);
        } else if (all instanceof ColorDrawable) {
            ((ColorDrawable) all).setColor(color);
        }
    }

    /**
     * Returns the album art of the first active session whose metadata title equals the given
     * title, which may be null if that session has no art.
     */
    public Bitmap getAlbumCover(String title){
        try {
            if (mediaSessionManager == null) {
                mediaSessionManager = (MediaSessionManager) mContext.getSystemService(Context.MEDIA_SESSION_SERVICE);

            }
            // Active sessions can only be listed on behalf of an enabled notification listener;
            // otherwise the call throws and the fallback art is returned.
            List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(new ComponentName(mContext.getApplicationContext(), NotificationService.class));


            for (int i=0; i < mediaControllers.size(); i++) {

                // A session with no metadata or no title throws here, which ends the search and
                // falls through to the placeholder.
                if (mediaControllers.get(i).getMetadata().getText(MediaMetadata.METADATA_KEY_TITLE).equals(title)) {
                    return mediaControllers.get(i).getMetadata().getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                }
            }
        }catch (Exception e){
        }
        // Placeholder art returned when no title matches or any lookup fails.
        return LauncherUtils.drawableToBmp(mContext, ContextCompat.getDrawable(mContext, R.drawable.missing_album_art),50);
    }

    /**
     * Duration of the first playing session, or 0 when none is playing or the lookup fails, which
     * ends the progress loop.
     */
    public long getMediaDuration() {
        try {
            if (mediaSessionManager == null) {
                mediaSessionManager = (MediaSessionManager) mContext.getSystemService(Context.MEDIA_SESSION_SERVICE);

            }
            List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(new ComponentName(mContext.getApplicationContext(), NotificationService.class));


            for (int i=0; i < mediaControllers.size(); i++) {
                PlaybackState state = mediaControllers.get(i).getPlaybackState();

                if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                    // MediaMetadata.getLong returns 0 when no duration is set, so such a session
                    // also stops the progress loop.
                    return mediaControllers.get(i).getMetadata().getLong(MediaMetadata.METADATA_KEY_DURATION);
                }
            }
        }catch (Exception e){

        }
        return 0;
    }

    /**
     * Position of the first playing session in milliseconds, or 0 when none is playing or the
     * lookup fails.
     */
    public long getMediaPosition() {
        try {
            if (mediaSessionManager == null) {
                mediaSessionManager = (MediaSessionManager) mContext.getSystemService(Context.MEDIA_SESSION_SERVICE);

            }
            List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(new ComponentName(mContext.getApplicationContext(), NotificationService.class));


            for (int i=0; i < mediaControllers.size(); i++) {
                PlaybackState state = mediaControllers.get(i).getPlaybackState();

                if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                    // PlaybackState.getPosition gives the position at the session's last state
                    // update, so the shown time moves only as often as the player updates its
                    // state.
                    return mediaControllers.get(i).getPlaybackState().getPosition();
                }
            }
        }catch (Exception e){

        }
        return 0;
    }

    /**
     * True only when a session owned by the given package is in the playing state; any failure
     * counts as not playing.
     */
    public boolean isMediaPlaying(String packageName) {
        try {
            if (mediaSessionManager == null) {
                mediaSessionManager = (MediaSessionManager) mContext.getSystemService(Context.MEDIA_SESSION_SERVICE);

            }
            List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(new ComponentName(mContext.getApplicationContext(), NotificationService.class));

            for (int i=0; i < mediaControllers.size(); i++) {
                PlaybackState state = mediaControllers.get(i).getPlaybackState();

                if (state != null && state.getState() == PlaybackState.STATE_PLAYING
                        && mediaControllers.get(i).getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }catch (Exception e){

        }

        return false;
    }

    // Refreshes the media progress every second while a duration is reported
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            // Duration and position are read through separate session queries, so they can come
            // from different sessions if the first playing session changes between the calls.
            if (getMediaDuration() > 0) {
                updateMediaProgress(getMediaDuration(), getMediaPosition(), mViewHolder);
                // Reposts itself, so exactly one pending copy exists while media plays.
                handler.postDelayed(mRunnable, 1000);
            } else {
                handler.removeCallbacks(mRunnable);
            }

        }
    };

    /**
     * Writes formatted duration and position text and a progress value; a null holder leaves the
     * views untouched.
     */
    public void updateMediaProgress(long duration, long position, NotificationViewHolder viewHolder) {
        try {
            String durationText = LauncherUtils.getFormattedTime(duration);
            String positionText = LauncherUtils.getFormattedTime(position);
            if (viewHolder != null) {
                viewHolder.tv_duration.setText(durationText);
                viewHolder.tv_progress.setText(positionText);
                if (duration > 0) {
                    // Progress is the position as a percentage of the duration, so 45000 ms of
                    // 180000 ms gives 0.25 × 100 = 25.
                    viewHolder.progressBar.setProgress((int) ((float) position / duration * 100.0F));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the card's child views once per inflated layout so binding does no repeated lookups.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final LinearLayout notification_action_container;
        public final TextView tv_title;
        private final TextView tv_text;
        ImageView civ_largeIcon ;
        private final TextView sub_text;
        private final TextView tv_progress ;
        private final ProgressBar progressBar;
        private final TextView tv_duration;
        private final LinearLayout ll_progress;
        /**
         * Saved when the holder is created so a recycled card can drop a tinted sender background
         * and go back to its original one.
         */
        private final Drawable defaultBackground;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.ntf_imageView);
            tv_title = itemView.findViewById(R.id.ntf_tv_appName);
            tv_text = itemView.findViewById(R.id.text_tv);
            civ_largeIcon = itemView.findViewById(R.id.large_notificationImageView);
            notification_action_container = itemView.findViewById(R.id.notification_action_container);
            sub_text = itemView.findViewById(R.id.sub_text_tv);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            progressBar = itemView.findViewById(R.id.progress);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            ll_progress = itemView.findViewById(R.id.ll_progress);
            defaultBackground = itemView.findViewById(R.id.ntf_background).getBackground();
            iv_icon.setColorFilter(Color.BLACK);
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }


    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cards are inflated with parent false because RecyclerView attaches the view itself.
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        this.viewGroup = parent;
        View mView = mInflater.inflate(R.layout.notification_item_new, parent, false);

        return new NotificationViewHolder(mView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull NotificationViewHolder holder) {
        // Stops any running animation before the card leaves the window.
        holder.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        // Long-click handling is reset first; a listener is set again at the end of the bind.
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setLongClickable(false);
        // Reads the holder's adapter position rather than the position argument.
        NotificationItem notification = notifications.get(holder.getAdapterPosition());

        if (notification.icon != null) {
            holder.iv_icon.setImageBitmap(notification.icon);
            holder.iv_icon.setColorFilter(Color.BLACK);
        }


        // An app name "Mail" and conversation title "Inbox" appear as "Mail . Inbox".
        holder.tv_title.setText(notification.app_name + " . " + notification.conversation_title);
        // The clearable flag is stored as the title view's tag.
        holder.tv_title.setTag(notification.isClearable);
        // The item's tv_title goes to the main text view and its tv_text goes to the sub-text
        // view.
        holder.tv_text.setText(notification.tv_title);
        holder.sub_text.setText(notification.tv_text);
        if (isMediaPlaying(notification.pack)){
            // A later bind of another playing item replaces this holder as the progress target.
            mViewHolder = holder;
            holder.ll_progress.setVisibility(View.VISIBLE);

            // A bind restarts the one loop rather than adding another.
            handler.removeCallbacks(mRunnable);
            handler.postDelayed(mRunnable, 1000);
        } else {
            holder.ll_progress.setVisibility(View.GONE);
        }
        holder.notification_action_container.setVisibility(View.GONE);
        // With a sender image, the card background is tinted from that image; without one, album
        // art is looked up by the item's title.
        if (notification.senderIcon != null){
            holder.civ_largeIcon.setVisibility(View.VISIBLE);
            holder.civ_largeIcon.setImageBitmap(notification.senderIcon);
            Palette.Builder builder1 = Palette.from(notification.senderIcon);

            Palette palette = builder1.generate();
            int defaultColor = ContextCompat.getColor(mContext, R.color.colorAccent);

            // Falls back to the accent color when the palette finds no light vibrant swatch.
            int iColor = palette.getLightVibrantColor(defaultColor);

            Drawable localDrawable2 = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.notification_icon_hole, null);

            // blendARGB with ratio 0.7 takes 30% of the translucent white and 70% of the palette
            // color; opaque red gives alpha 214, red 255, green 76, blue 76.
            changedDrawableColor(localDrawable2, ColorUtils.blendARGB(Color.parseColor("#77FFFFFF"), iColor, 0.7f));
            holder.itemView.findViewById(R.id.ntf_background).setBackground(localDrawable2);
        } else {
            holder.civ_largeIcon.setImageBitmap(getAlbumCover(notification.tv_title.toString()));
            // Restores the background captured when the holder was created, since a recycled card
            // may still carry a tinted one.
            holder.itemView.findViewById(R.id.ntf_background).setBackground(holder.defaultBackground);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up again on click, because the list may have changed since the card was
                // bound. A tap before the list is laid out again has no position and does nothing.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                NotificationItem mNotification = notifications.get(position);

                try {
                    if (mNotification.pendingIntent != null){
                        mNotification.pendingIntent.send();
                    }
                    // The item is removed only after its intent was sent without an exception,
                    // because a throwing send skips to the catch.
                    if (mNotification.isClearable){
                        notifications.remove(position);
                        // The whole list is redrawn, so positions of every later card shift down
                        // by one.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

            // Clearing and filling the container on each bind keeps action buttons from piling up
            // on recycled views; it shows only when there are actions.
            if (notification.actions != null) holder.notification_action_container.setVisibility(View.VISIBLE);
            holder.notification_action_container.removeAllViews();
            holder.notification_action_container.setOrientation(LinearLayout.HORIZONTAL);
            addViewToActionContainer(notification, holder.notification_action_container);

        // Override Long Click
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning false leaves the long press unconsumed, so it is not handled as a long
            // click here.
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }
}
