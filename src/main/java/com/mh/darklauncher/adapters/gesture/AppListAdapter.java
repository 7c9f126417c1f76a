/*
 * Shows the installed apps in the gesture action chooser, and saves the tapped app as the
 * gesture's action. Icons load through a Picasso instance that has a LegacyAppIconRequestHandler
 * built over the two caches passed to the constructor. Each row asks that handler for a URI built
 * from the app's label, user id and package. A tap writes to the host's gestureDataDAO on a new
 * thread, then goes back to the UI thread to set RESULT_OK and finish. The host activity must
 * therefore be a ChooseActionActivity.
 */
package com.mh.darklauncher.adapters.gesture;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.gesture.ChooseActionActivity;
import com.mh.darklauncher.model.AppInfo;
import com.squareup.picasso.Picasso;

import iconloader.LegacyAppIconRequestHandler;
import iconloader.UserProfile;

import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private final LayoutInflater mInflater;
    private final Activity mContext;
    /**
     * The list is held by reference, so a change to it outside the adapter shows up only after a
     * notify call.
     */
    private final List<AppInfo> apps;
    private Picasso.Builder builder;
    /**
     * Public loader that every row's icon request goes through; the constructor builds it once per
     * adapter.
     */
    public Picasso mPicasso;

    public AppListAdapter(Activity context, List<AppInfo> list, HashMap<String, UserProfile> cachedUserProfile, HashMap<String, AppInfo> cachedApps) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        apps = list;

        // Both fields start null on a new adapter, so each adapter gets its own builder. The icon
        // handler is added before build() so the built Picasso can resolve the handler's URIs.
        if (builder == null) {
            builder = new Picasso.Builder(context);
            builder.addRequestHandler(new LegacyAppIconRequestHandler(context, cachedUserProfile, cachedApps));
        }
        if (mPicasso == null) {
            mPicasso = builder.build();
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.popup_shortcut_style, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppInfo appDetail = apps.get(position);
        // The URI key is a plain concatenation, for example label "Mail", userId 0 and package
        // "a.b" give "Mail0a.b".
        mPicasso.load(LegacyAppIconRequestHandler.getUri(appDetail.label + appDetail.userId + appDetail.pkg)).into(holder.iv_icon);
        holder.tv_app_name.setText(apps.get(position).label);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no activity the tap does nothing; otherwise the database work runs on a
                // worker thread, off the UI thread.
                if (mContext != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ((ChooseActionActivity) mContext).gestureDataDAO.deleteItemByGesture(((ChooseActionActivity) mContext).gesture_name);
                            // The existing entry for gesture_name has just been deleted, and this
                            // record replaces it with type "app" and the app's user, label,
                            // package, activity name, lock flag and current-user flag.
                            GestureData gestureData = new GestureData();
                            gestureData.setGestureData(appDetail.userId, ((ChooseActionActivity) mContext).gesture_name, "app", appDetail.label, appDetail.pkg, appDetail.activityInfoName, appDetail.isLocked, appDetail.isCurrentUser);
                            ((ChooseActionActivity) mContext).gestureDataDAO.insert(gestureData);
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The result and finish must run on the UI thread, after the
                                    // insert has completed on the worker thread.
                                    mContext.setResult(Activity.RESULT_OK);
                                    mContext.finish();
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they carry no identity across list changes.
        return position;
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView tv_app_name;
        ImageView iv_icon;

        AppViewHolder(View itemView) {
            super(itemView);
            tv_app_name = itemView.findViewById(R.id.text_view);
            iv_icon = itemView.findViewById(R.id.image_view);
        }
    }
}
