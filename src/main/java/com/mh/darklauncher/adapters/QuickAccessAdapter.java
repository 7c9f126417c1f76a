/*
 * Feeds a list of AppItem shortcuts to an AdapterView, showing each item's name and image in the
 * quick_access_folder layout. A click passes the item's name to the owning FileListFragment's
 * quickAccessClickListener, so the name also serves as the key for what gets opened.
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
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.model.AppItem;

import java.util.ArrayList;

public class QuickAccessAdapter extends BaseAdapter {

    private final FileListFragment context;
    /**
     * Static and reassigned by every constructor from the fragment's mContext.
     */
    private static LayoutInflater inflater = null;
    private final ArrayList<AppItem> attributes;

    public QuickAccessAdapter(FileListFragment context, ArrayList<AppItem> attributes) {
        this.context = context;
        this.attributes = attributes;
        inflater = (LayoutInflater) context.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public static class QuickAccessViewHolder {
        TextView tv;
        ImageView img;
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AppItem; item data is read from attributes by
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Views passed back by the framework are reused. Because the holder is not stored on the
        // view, the lookups below are repeated on every call.
        QuickAccessViewHolder holder = new QuickAccessViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.quick_access_folder, parent, false);
        }
        holder.tv = view.findViewById(R.id.tvQuickAccessItem);
        holder.img = view.findViewById(R.id.imageQuickAccess);

        holder.tv.setText(attributes.get(position).name);
        holder.img.setImageResource(attributes.get(position).imageid);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read at click time by the captured position.
                String fileType = attributes.get(position).name;

                context.quickAccessClickListener(fileType);
            }
        });
        return view;
    }

}
