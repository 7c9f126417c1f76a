/*
 * Binds AppInfo entries to rows showing icon, label and a checkbox, in either selectable or click
 * mode. In click mode the checkbox is hidden and a tap forwards the row position to the hosting
 * AppsListActivity. In both modes the checkbox state is written back to the entry's isSelected
 * field. Icons load through a Picasso instance built per adapter with a
 * LegacyAppIconRequestHandler over the given userProfiles and appInfos maps, using a URI key made
 * from each app's fields.
 */
package com.mh.darklauncher.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.AppsListActivity;
import com.mh.darklauncher.model.AppInfo;
import com.squareup.picasso.Picasso;

import iconloader.LegacyAppIconRequestHandler;
import iconloader.UserProfile;

import java.util.HashMap;
import java.util.List;

public class AppsListAdapter extends RecyclerView.Adapter<AppsListAdapter.AppViewHolder> {
    private final LayoutInflater mInflater;
    private final Activity mContext;
    private final List<AppInfo> apps;
    /**
     * When true, rows show a checkbox and get no tap handler; when false, the checkbox is hidden
     * and taps report the position.
     */
    private final boolean isSelectable;
    public Picasso mPicasso;
    private Picasso.Builder builder;

    public AppsListAdapter(Activity context, List<AppInfo> apps, boolean isSelectable, HashMap<String, UserProfile> userProfiles, HashMap<String, AppInfo> appInfos) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.apps = apps;
        this.isSelectable = isSelectable;

        // Both fields are null on a fresh instance, so these checks always pass and each adapter
        // gets its own Picasso with the icon handler registered.
        if (builder == null) {
            builder = new Picasso.Builder(context);
            builder.addRequestHandler(new LegacyAppIconRequestHandler(context, userProfiles, appInfos));
        }

        if (mPicasso == null) {
            mPicasso = builder.build();
        }

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int pos) {

        // A tap casts mContext to AppsListActivity, so click mode needs the adapter hosted by that
        // activity, or the cast throws on tap.
        if (!isSelectable) {
            holder.cb_apps.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AppsListActivity) mContext).onItemClick(holder.getAbsoluteAdapterPosition());
                }
            });

        } else {
            holder.cb_apps.setVisibility(View.VISIBLE);
        }

        // The listener is replaced before setChecked, so setting the state of a recycled checkbox
        // writes into the item now bound, not the one it showed before.
        holder.cb_apps.setOnCheckedChangeListener((compoundButton, b) -> apps.get(pos).isSelected = b);

        holder.cb_apps.setChecked(apps.get(pos).isSelected);

        // Label colour is reset to black on every bind.
        holder.tv_app_name.setTextColor(Color.BLACK);

        // The load key concatenates label, userId and pkg, e.g. "Mail", 0 and "a.b" give the key
        // "Mail0a.b", which the request handler resolves to the icon.
        mPicasso.load(LegacyAppIconRequestHandler.getUri(apps.get(pos).label + apps.get(pos).userId + apps.get(pos).pkg)).into(holder.iv_icon);

        holder.tv_app_name.setText(apps.get(pos).label);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mItemView = mInflater.inflate(R.layout.app_row, viewGroup, false);
        return new AppViewHolder(mItemView);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position itself as the id.
        return i;
    }

    // View holder class, whose objects represent each list item
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView tv_app_name;
        ImageView iv_icon;
        CheckBox cb_apps;

        AppViewHolder(View itemView) {
            super(itemView);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            iv_icon = itemView.findViewById(R.id.iv_app_icon);
            cb_apps = itemView.findViewById(R.id.cb_apps);
        }
    }
}
