/*
 * Supplies the drawables in the folder_images array resource as icon-only rows for an adapter
 * view. The typed array is read once in the constructor, and each row reuses the shared
 * app_icon_row layout with its name text hidden. Rows are recycled through a FolderViewHolder kept
 * in the view tag.
 */
package com.mh.darklauncher.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mh.darklauncher.R;

public class FolderImageAdapter extends BaseAdapter {

    private final Activity mcontext;
    /**
     * Obtained once and indexed for the adapter's lifetime; getCount and getView both read from
     * it.
     */
    private final TypedArray folder_images;

    public FolderImageAdapter(Activity context) {
        this.mcontext = context;
        folder_images = mcontext.getResources().obtainTypedArray(R.array.folder_images);
    }

    @Override
    public int getCount() {
        return folder_images.length();
    }

    @Override
    public Object getItem(int i) {
        // Each call resolves a fresh drawable from the typed array for position i.
        return folder_images.getDrawable(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View row = view;
        FolderViewHolder viewHolder;

        // Inflated only when no recycled row is offered; later binds reuse the holder from the
        // tag.
        if (row == null) {
            LayoutInflater getInflaterObj = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = getInflaterObj.inflate(R.layout.app_icon_row, viewGroup, false);
            viewHolder = new FolderViewHolder();
            viewHolder.iv_icon = row.findViewById(R.id.iv_app_icon);
            viewHolder.tv_name = row.findViewById(R.id.tv_app_name);
            row.setTag(viewHolder);
        } else {
            viewHolder = ((FolderViewHolder) row.getTag());
        }

        viewHolder.iv_icon.setImageDrawable(folder_images.getDrawable(i));

        // Only the image is shown, so the name view is hidden on every bind.
        viewHolder.tv_name.setVisibility(View.GONE);

        return row;
    }

    private static class FolderViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }


}
