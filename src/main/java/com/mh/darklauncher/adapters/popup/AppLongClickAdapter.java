/*
 * Builds the rows of the long-press menu for one app, each pairing a label from a string array
 * with an icon from a matching typed array, both read once in the constructor. When the app is
 * already hidden or locked, the labels at slots 2 and 3 are swapped for the unhide and unlock
 * strings. A tap closes the popup and passes the app, the tapped row index and the app's list
 * position to MainActivity, so the context handed in must be a MainActivity.
 */
package com.mh.darklauncher.adapters.popup;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.AppInfo;

public class AppLongClickAdapter extends RecyclerView.Adapter<AppLongClickAdapter.AppLongClickViewHolder> {

    private final Activity context;
    private final String[] long_click_app_options;
    private final TypedArray long_click_app_imgs;
    private final Drawable[] long_click_app_drawables;
    private final AppInfo appDetail;
    private final int app_position;
    private final PopupWindow shortcutPopup;

    public AppLongClickAdapter(Activity context, AppInfo appDetail, int app_position, PopupWindow shortcutPopup){
        this.context = context;
        this.appDetail = appDetail;
        this.app_position = app_position;
        this.shortcutPopup = shortcutPopup;

        // The option array sets the row count, and row n takes the drawable at the same index n.
        long_click_app_options = context.getResources().getStringArray(R.array.long_click_app_options);
        long_click_app_imgs = context.getResources().obtainTypedArray(R.array.long_click_app_imgs);
        // Drawables are copied out before recycle() so the TypedArray can be released here, and
        // binding only reads the copied array.
        long_click_app_drawables = new Drawable[long_click_app_imgs.length()];
        for (int i = 0; i < long_click_app_drawables.length; i++)
            long_click_app_drawables[i] = long_click_app_imgs.getDrawable(i);
        long_click_app_imgs.recycle();

        // Slots are relabelled in place, so the option array must hold at least four entries.
        if (appDetail.isHidden)
            long_click_app_options[2] = context.getString(R.string.unhide);
        if (appDetail.isLocked)
            long_click_app_options[3] = context.getString(R.string.unlock);
    }

    @Override
    public int getItemCount() {
        return long_click_app_options.length;
    }

    @Override
    public void onBindViewHolder(@NonNull AppLongClickViewHolder holder, int position) {
        holder.tvLabel.setText(long_click_app_options[position]);

        // Glide will not start a load for a destroyed Activity, so the icon is only requested
        // while the Activity is still alive.
        if (!context.isDestroyed() && !context.isFinishing()) {
            Glide.with(context)
                    .load(long_click_app_drawables[position])
                    .placeholder(R.drawable.flat_dark)
                    .into(holder.ivIcon);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index is read at click time through getAbsoluteAdapterPosition, so it
                // matches the current layout rather than the position at bind time.
                shortcutPopup.dismiss();
                ((MainActivity) context).listLongClickShowPopup(appDetail, holder.getAbsoluteAdapterPosition(), app_position);
            }
        });
    }

    @NonNull
    @Override
    public AppLongClickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = context.getLayoutInflater().inflate(R.layout.app_long_click_item, parent, false);
        return new AppLongClickViewHolder(view);
    }

    class AppLongClickViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;
        private final TextView tvLabel;

        AppLongClickViewHolder(View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvLabel = itemView.findViewById(R.id.tvLabel);

            // A Typeface is created from the asset once per view holder, not once per bind.
            tvLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf"));
        }

    }
}
