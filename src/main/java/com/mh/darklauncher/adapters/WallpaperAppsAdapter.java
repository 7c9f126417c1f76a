/*
 * Backs a list of wallpaper apps, showing each one's icon, name and rating. Rows are recycled
 * through a WallpaperViewHolder stored in the view tag, so findViewById runs only when a row is
 * first inflated. Glide loads the icon asynchronously, and the row's progress bar is hidden
 * whether the load succeeds or fails. The public list is read directly on each call, so positions
 * always refer to its current order.
 */
package com.mh.darklauncher.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mh.darklauncher.R;
import com.mh.darklauncher.model.WallpaperApp;

import java.util.ArrayList;

public class WallpaperAppsAdapter extends BaseAdapter {
    /**
     * Not copied; getCount, getItem and getView read it live.
     */
    public ArrayList<WallpaperApp> wallpaperApps;
    private final Activity mContext;
    private final LayoutInflater inflater = null;

    public WallpaperAppsAdapter(Activity mContext, ArrayList<WallpaperApp> wallpaperApps) {
        this.mContext = mContext;
        this.wallpaperApps = wallpaperApps;
    }

    @Override
    public int getCount() {
        return wallpaperApps.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpaperApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        WallpaperViewHolder holder;
        // Inflation happens only when there is no recycled row. The holder then goes into the tag
        // for later calls.
        if (convertView == null) {
            vi = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.wallpapers_app_adapter, parent, false);

            holder = new WallpaperViewHolder();
            holder.progress = vi.findViewById(R.id.progressBar);
            holder.app_icon = vi.findViewById(R.id.app_icon);
            holder.app_name = vi.findViewById(R.id.app_name);
            holder.app_rating = vi.findViewById(R.id.app_rating);
            vi.setTag(holder);
        } else {
            // A recycled row carries the holder created at its first inflation.
            holder = (WallpaperViewHolder) vi.getTag();
        }

        WallpaperApp wallpaperApp = wallpaperApps.get(position);

        // With a null icon, nothing is loaded: any earlier request and image are cleared and the
        // spinner is hidden.
        if (wallpaperApp.getIcon() != null) {
            // Both callbacks return false, so Glide still places the result or the error drawable
            // into the ImageView.
            Glide.with(mContext).load(wallpaperApp.getIcon()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Hidden on failure as well, so a failed load leaves an empty icon rather than
                    // a running spinner.
                    holder.progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.app_icon);
        } else {
            // Clearing first stops a still-running load from this row's previous entry from
            // landing on it after recycling.
            Glide.with(mContext).clear(holder.app_icon);
            holder.app_icon.setImageDrawable(null);
            holder.progress.setVisibility(View.GONE);
        }
        holder.app_name.setText(wallpaperApp.getName());
        holder.app_rating.setText(wallpaperApp.getRating());
        return vi;

    }

    /**
     * A plain field holder, static so it keeps no reference to the adapter.
     */
    private static class WallpaperViewHolder {
        ProgressBar progress;
        ImageView app_icon;
        TextView app_name;
        TextView app_rating;
    }
}
