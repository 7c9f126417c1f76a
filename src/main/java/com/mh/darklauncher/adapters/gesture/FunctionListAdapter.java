/*
 * Lists the launcher's built-in functions from the func_list strings and func_imgs drawables, and
 * saves the tapped one as the gesture's action. Rows at positions 8, 9 and 10 first check
 * functionFragment.isControlCenterInstalled. When that flag is false they show a
 * ScreenConfirmDialog instead of saving. Saving runs on a worker thread that replaces the
 * gesture's entry in the host ChooseActionActivity's gestureDataDAO, then sets RESULT_OK and
 * finishes the activity on the UI thread.
 */
package com.mh.darklauncher.adapters.gesture;

import android.app.Activity;
import android.content.res.TypedArray;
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
import com.mh.darklauncher.dialogs.ScreenConfirmDialog;
import com.mh.darklauncher.fragment.ActionChooserFragment;

public class FunctionListAdapter extends RecyclerView.Adapter<FunctionListAdapter.FunctionViewHolder> {
    private final LayoutInflater mInflater;
    private final Activity mContext;
    private final ActionChooserFragment functionFragment;
    /**
     * Names and icons are matched by index; the row count follows functions_array, so func_imgs
     * must have at least as many entries.
     */
    private final String[] functions_array;
    private final TypedArray function_imgs;

    public FunctionListAdapter(Activity context, ActionChooserFragment fragment) {
        mContext = context;
        functionFragment = fragment;
        mInflater = LayoutInflater.from(context);
        functions_array = context.getResources().getStringArray(R.array.func_list);
        function_imgs = context.getResources().obtainTypedArray(R.array.func_imgs);
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.popup_shortcut_style, parent, false);
        return new FunctionViewHolder(view);
    }

    /**
     * Deletes the stored entry for gesture_name, then inserts a "function" record whose value is
     * the tapped row's string from functions_array. The position is read from the holder inside
     * the worker thread.
     */
    private void updateGestureDB(final FunctionViewHolder holder) {
        if (mContext != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ((ChooseActionActivity) mContext).gestureDataDAO.deleteItemByGesture(((ChooseActionActivity) mContext).gesture_name);
                    GestureData gestureData = new GestureData();
                    // For example, tapping position 2 saves the third string of func_list as the
                    // action value.
                    gestureData.setGestureData(((ChooseActionActivity) mContext).gesture_name, "function", functions_array[holder.getAbsoluteAdapterPosition()]);
                    ((ChooseActionActivity) mContext).gestureDataDAO.insert(gestureData);

                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mContext.setResult(Activity.RESULT_OK);
                            mContext.finish();
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public int getItemCount() {
        return functions_array.length;
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        // Each bind pulls the drawable from the TypedArray by position, which is why that array is
        // kept for the adapter's life.
        holder.iv_icon.setImageDrawable(function_imgs.getDrawable(position));
        holder.tv_action.setText(functions_array[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind, so the switch matches
                // the row's current place in the list.
                switch (holder.getAbsoluteAdapterPosition()) {
                    case 8:
                    case 9:
                    case 10: {
                        // While the flag is false nothing is saved and the chooser stays open. The
                        // dialog gets the fragment, the key "open_control_center_confirmation" and
                        // 0.
                        if (!functionFragment.isControlCenterInstalled) {
                            new ScreenConfirmDialog(mContext, "open_control_center_confirmation", functionFragment, 0).showDialog();
                        } else {
                            updateGestureDB(holder);
                        }
                        break;
                    }
                    default: {
                        updateGestureDB(holder);
                        break;
                    }
                }
            }
        });
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_action;
        ImageView iv_icon;

        FunctionViewHolder(View itemView) {
            super(itemView);
            // Both row views are looked up by id in popup_shortcut_style, the same layout the app
            // list uses.
            tv_action = itemView.findViewById(R.id.text_view);
            iv_icon = itemView.findViewById(R.id.image_view);
        }
    }
}
