/*
 * Shows one row per app that has shortcuts, each row pairing the app's icon and label with a
 * nested RecyclerView of that app's shortcuts. Icons come from an adapter-owned Picasso built with
 * a LegacyAppIconRequestHandler over the two caches passed in. The nested list is driven by a new
 * ShortcutAdapter given the activity and the entry's shortcutInfoList. No click listener is set at
 * this level.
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

import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.popup.ShortcutAdapter;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.AppShortcuts;
import com.squareup.picasso.Picasso;

import iconloader.LegacyAppIconRequestHandler;
import iconloader.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;

public class AppShortcutsAdapter extends RecyclerView.Adapter<AppShortcutsAdapter.AppShortcutViewHolder> {
    private final LayoutInflater mInflater;
    private final Activity mContext;
    /**
     * Each entry holds an AppInfo in appDetail and its shortcutInfoList; the list is held by
     * reference, not copied.
     */
    private final ArrayList<AppShortcuts> appShortcutsObj;
    private Picasso.Builder builder;
    public Picasso mPicasso;

    public AppShortcutsAdapter(Activity context, ArrayList<AppShortcuts> list, HashMap<String, UserProfile> cachedUserProfile, HashMap<String, AppInfo> cachedApps) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        appShortcutsObj = list;

        // Each adapter builds its own Picasso, registering the icon handler before build() so the
        // built instance resolves the handler's URIs.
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
    public AppShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.popup_style_default, parent, false);
        return new AppShortcutViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return appShortcutsObj.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppShortcutViewHolder holder, int position) {
        AppInfo appDetail = appShortcutsObj.get(position).appDetail;
        // Same key form as the app list, label then userId then pkg, for example "Mail" + 0 +
        // "a.b" gives "Mail0a.b".
        mPicasso.load(LegacyAppIconRequestHandler.getUri(appDetail.label + appDetail.userId + appDetail.pkg)).into(holder.iv_icon);
        holder.tv_app_name.setText(appShortcutsObj.get(position).appDetail.label);
        // A new ShortcutAdapter is made on every bind, so a recycled row's nested list is replaced
        // with the new position's shortcuts rather than reused.
        ShortcutAdapter shortCutsAdapter = new ShortcutAdapter(mContext, appShortcutsObj.get(position).shortcutInfoList);
        holder.rv_app_shortcut.setAdapter(shortCutsAdapter);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class AppShortcutViewHolder extends RecyclerView.ViewHolder {
        TextView tv_app_name;
        ImageView iv_icon;
        /**
         * Nested list inside each row that holds that app's shortcuts.
         */
        RecyclerView rv_app_shortcut;

        AppShortcutViewHolder(View itemView) {
            super(itemView);
            tv_app_name = itemView.findViewById(R.id.text_view);
            iv_icon = itemView.findViewById(R.id.image_view);
            rv_app_shortcut = itemView.findViewById(R.id.short_cut_rv);
        }
    }
}
