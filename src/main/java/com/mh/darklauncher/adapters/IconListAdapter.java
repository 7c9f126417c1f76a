/*
 * Backs a list or grid of icon images, one per IconItem. Each row is inflated once, its views
 * cached in an IconViewHolder stored as the row tag and reused on recycling. The name text is
 * always hidden, and each icon is loaded by resource id from the package whose name AppPreferences
 * holds.
 */
package com.mh.darklauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.model.IconItem;
import com.mh.darklauncher.util.AppPreferences;

import desktop.Util.DesktopUtils;

import java.util.ArrayList;

public class IconListAdapter extends BaseAdapter {

    private final Context mcontext;
    /**
     * The caller's list is kept by reference, so the count and items follow any later change to
     * it.
     */
    private final ArrayList<IconItem> resId;

    public IconListAdapter(Context context, ArrayList<IconItem> resId) {
        this.mcontext = context;
        this.resId = resId;
    }

    @Override
    public int getCount() {
        return resId.size();
    }

    @Override
    public Object getItem(int i) {
        return resId.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View row = view;
        IconViewHolder viewHolder;

        // A new row is inflated only when no recycled view is offered; otherwise the cached holder
        // is read from the tag.
        if (row == null) {
            LayoutInflater getInflaterObj = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = getInflaterObj.inflate(R.layout.app_icon_row, viewGroup, false);
            viewHolder = new IconViewHolder();
            viewHolder.iv_icon = row.findViewById(R.id.iv_app_icon);
            viewHolder.tv_name = row.findViewById(R.id.tv_app_name);
            row.setTag(viewHolder);
        } else {
            viewHolder = ((IconViewHolder) row.getTag());
        }

        // Hidden on every bind because a recycled row may come from a layout state where it was
        // shown.
        viewHolder.tv_name.setVisibility(View.GONE);

        // The item's resId is resolved inside the package named in preferences, turned into a
        // bitmap and set on the image; this runs on each getView call with no caching.
        viewHolder.iv_icon.setImageBitmap(DesktopUtils.drawableToBitmap(mcontext,
                DesktopUtils.getBitmapFromPKG(mcontext, AppPreferences.getPkgName(mcontext), resId.get(i).resId), true)

        );

        return row;
    }

    private static class IconViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }

}
