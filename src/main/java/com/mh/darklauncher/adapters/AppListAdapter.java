/*
 * Binds a caller-supplied list of apps into a RecyclerView of icon-and-label rows. Each row's icon
 * comes from a Picasso instance fitted with an AppIconRequestHandler, keyed by a URI built from
 * the entry's label, user id and package. A tap on a locked entry opens a PIN dialog; any other
 * tap hands the position to the host MainActivity after a short delay. A long press scales the
 * icon up and opens a popup, and a touch listener scales it back when the finger drifts or lifts.
 * The context must be a MainActivity, since sizing and click handling cast to it.
 */
package com.mh.darklauncher.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import iconloader.AppIconRequestHandler;
import iconloader.UserProfile;
import com.mh.darklauncher.dialogs.AppPinDialog;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Cast to MainActivity for icon widths, click handling and the shared preference editor.
     */
    private final Activity mContext;
    /**
     * Replaced on every long press with the popup returned by LauncherUtils.showPopup.
     */
    public PopupWindow popupWindowLongPress;
    /**
     * The caller's own list, not a copy, so sizes and positions are always checked against its
     * current contents.
     */
    private final ArrayList<AppInfo> appsList;
    private final Picasso mPicasso;
    private final Animation scaleDownAnimation, scaleUpAnimation, scaleBackAnimation;
    private final HashMap<String, UserProfile> userManagerHashMap;
    /**
     * Icon side in dp. It is overwritten in the constructor, so the 40 only holds until then.
     */
    private int iv_width = 40;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin for the drift test in
     * ACTION_MOVE.
     */
    private final int[] lastTouchMoveXY = new int[2];
    private final float SCROLL_THRESHOLD = 10;
    /**
     * Set by a long press and cleared once the scale-back animation starts. It lives on the
     * adapter, so every row reads the same flag.
     */
    private boolean isAnimationStarted = false;
    private Picasso.Builder builder;

    public AppListAdapter(Activity context, ArrayList<AppInfo> appsList,
            HashMap<String, UserProfile> userManagerHashMap, HashMap<String, AppInfo> appsMap) {
        super();
        this.mContext = context;
        this.appsList = appsList;
        this.userManagerHashMap = userManagerHashMap;
        if (builder == null) {
            builder = new Picasso.Builder(context);
        }
        // Must run after mContext is set, because it reads preferences and casts the context.
        setIv_width();
        // The handler is added before build() so this Picasso instance can resolve the icon URIs
        // that onBindViewHolder creates; appsMap is used only here.
        builder.addRequestHandler(new AppIconRequestHandler(context, userManagerHashMap, appsMap));
        mPicasso = builder.build();
        // Loaded once and reused by every row.
        scaleDownAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down);
        scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        scaleBackAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_back);
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    /**
     * Uses the saved grid choice as an index into MainActivity's width array; only rows bound
     * after a call pick up the new width.
     */
    public void setIv_width() {
        int appDrawerGridPos = AppPreferences.getAppDrawerGridPos(mContext);
        iv_width = ((MainActivity) mContext).iv_width_array[appDrawerGridPos];
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, final int position) {
        if (position < 0 || position >= appsList.size()) {
            return;
        }
        holder.tv_app_name.setText(appsList.get(position).label);

        // Height and width get the same converted value, so the icon box is square.
        holder.iv_icon.getLayoutParams().height = (int) LauncherUtils.convertDpToPixel(iv_width, mContext);
        holder.iv_icon.getLayoutParams().width = (int) LauncherUtils.convertDpToPixel(iv_width, mContext);

        // The key joins label, userId and pkg with no separator; for example "Clock", "0" and
        // "com.a" give "Clock0com.a".
        mPicasso.load(AppIconRequestHandler.getUri(
                        appsList.get(position).label + appsList.get(position).userId + appsList.get(position).pkg))
                .into(holder.iv_icon);

        // Both branches set visibility because recycled rows keep the previous entry's state.
        // INVISIBLE keeps the badge's space, so the layout stays the same.
        if (appsList.get(position).isHidden) {
            holder.iv_hidden_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_hidden_icon.setVisibility(View.INVISIBLE);
        }

        if (appsList.get(position).isLocked) {
            holder.iv_locked_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_locked_icon.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time, since items may have moved after binding; a
                // detached holder gives a negative value, which the guard rejects.
                int position = holder.getAbsoluteAdapterPosition();

                if (position < 0 || position >= appsList.size()) {
                    return;
                }

                // Plays for both locked and unlocked entries, before the branch.
                holder.iv_icon.startAnimation(scaleDownAnimation);
                try {
                    AppItem appItem = new AppItem(appsList.get(position).userId, appsList.get(position).label, true,
                            appsList.get(position).pkg, appsList.get(position).activityInfoName,
                            appsList.get(position).isHidden, appsList.get(position).isLocked,
                            appsList.get(position).isCurrentUser);

                    if (appsList.get(position).isLocked) {
                        // For locked entries, no launch happens here; the dialog receives the
                        // item, the position and the tag string.
                        new AppPinDialog(mContext, appItem, position, "app_pin_start_menu").showDialog();
                    } else {

                        // Runs 100 ms later with the position captured at click time, which is not
                        // checked again.
                        holder.itemView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) mContext).listClickListener(position);
                                // Bumps MainActivity's static counter and stores it under
                                // "adCount"; apply() writes asynchronously.
                                MainActivity.count++;
                                ((MainActivity) mContext).editor.putInt("adCount", MainActivity.count);
                                ((MainActivity) mContext).editor.apply();
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                    // Any exception ends the click silently after printing the trace.
                    e.printStackTrace();
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Set before the position check, so the touch listener scales the icon back even
                // when no popup opens.
                isAnimationStarted = true;
                holder.iv_icon.startAnimation(scaleUpAnimation);
                try {
                    int position = holder.getAbsoluteAdapterPosition();

                    if (position < 0 || position >= appsList.size()) {
                        return true;
                    }

                    // Null when the map has no profile for this user id; the value is passed on
                    // unchanged.
                    UserProfile userProfile = userManagerHashMap.get(appsList.get(position).userId);
                    popupWindowLongPress =
                            LauncherUtils.showPopup(mContext, appsList.get(position), position, holder.itemView,
                                    userProfile);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                // Scales the icon back once the finger moves away or is lifted after a long press
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchMoveXY[0] = x;
                        lastTouchMoveXY[1] = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a touch down at (100,200) and a move to (108,215) gives dy
                        // 15 > 10, so the icon scales back once and the flag clears.
                        boolean b = isAnimationStarted
                                && ((Math.abs(lastTouchMoveXY[0] - x) > SCROLL_THRESHOLD) || (Math.abs(
                                lastTouchMoveXY[1] - y) > SCROLL_THRESHOLD));
                        if (b) {
                            holder.iv_icon.startAnimation(scaleBackAnimation);
                            isAnimationStarted = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isAnimationStarted) {
                            isAnimationStarted = false;
                            holder.iv_icon.startAnimation(scaleBackAnimation);
                        }
                        break;
                }
                // Returning false leaves the event to the normal click and long-click detection.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rowView = mContext.getLayoutInflater().inflate(R.layout.app_list_item, parent, false);
        return new AppViewHolder(rowView);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        ImageView iv_hidden_icon;
        ImageView iv_locked_icon;
        TextView tv_app_name;

        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        AppViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            iv_hidden_icon = itemView.findViewById(R.id.iv_hidden_icon);
            iv_locked_icon = itemView.findViewById(R.id.iv_locked_icon);
        }
    }
}
