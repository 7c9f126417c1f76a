/*
 * Lists each gesture with its icon, name and currently assigned action, and opens
 * ChooseActionActivity for the tapped gesture. The host must be a GestureSettings activity. Its
 * gesture_actions map is looked up by the gesture's name string to fill the value column. The
 * chooser is launched with startActivityForResult and request code 36, so its result comes back to
 * the host's onActivityResult.
 */
package com.mh.darklauncher.adapters.gesture;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.gesture.ChooseActionActivity;
import com.mh.darklauncher.activity.gesture.GestureSettings;

public class GestureListAdapter extends RecyclerView.Adapter<GestureListAdapter.GestureViewHolder> {
    private final LayoutInflater mInflater;
    private final Activity mContext;
    private final TypedArray gestures_imgs;
    /**
     * The row count is taken from gestures_imgs, so this string array needs at least as many
     * entries as the image array.
     */
    private final String[] gestures_array;

    public GestureListAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        gestures_imgs = context.getResources().obtainTypedArray(R.array.gestures_img);
        gestures_array = context.getResources().getStringArray(R.array.gestures_array);
    }

    @NonNull
    @Override
    public GestureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.gesture_style, parent, false);
        return new GestureViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return gestures_imgs.length();
    }

    @Override
    public void onBindViewHolder(@NonNull GestureViewHolder holder, int position) {
        holder.iv_icon.setImageDrawable(gestures_imgs.getDrawable(position));
        holder.tv_gesture_name.setText(gestures_array[position]);
        // The map key is the displayed gesture name, so the strings in gestures_array and the keys
        // in gesture_actions must match exactly.
        String action_value = ((GestureSettings) mContext).gesture_actions.get(gestures_array[position]);
        // Null means no entry for this gesture and empty means an entry with no value; both show
        // the same fallback.
        if (action_value == null || action_value.isEmpty()) {
            holder.tv_gesture_value.setText("Do nothing");
        } else {
            holder.tv_gesture_value.setText(action_value);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChooseActionActivity.class);
                // Sends the display name, the same string used as the gesture_actions key, read at
                // click time from the holder's current position.
                intent.putExtra("gesture_name", gestures_array[holder.getAbsoluteAdapterPosition()]);
                // The row's x and y inside the list go along, in whole pixels as the chooser reads
                // them, so the chooser can place itself near the tapped row.
                intent.putExtra("x", (int) view.getX());
                intent.putExtra("y", (int) view.getY());
                // Request code 36 marks this launch in the host's onActivityResult.
                mContext.startActivityForResult(intent, 36);
            }
        });
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class GestureViewHolder extends RecyclerView.ViewHolder {
        TextView tv_gesture_name, tv_gesture_value;
        ImageView iv_icon;

        GestureViewHolder(View itemView) {
            super(itemView);
            // Name and value are separate TextViews in gesture_style, so the bind can fill the
            // assigned action on its own.
            tv_gesture_name = itemView.findViewById(R.id.gesture_name);
            tv_gesture_value = itemView.findViewById(R.id.gesture_value);
            iv_icon = itemView.findViewById(R.id.image_view);
        }
    }
}
