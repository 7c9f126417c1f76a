/*
 * Lists an app's launcher shortcuts as icon-and-label rows in two modes, chosen by the
 * constructor. With a popup, a tap closes the popup and launches the shortcut through
 * LauncherApps. Without one, the rows are drawn smaller for ChooseActionActivity, and a tap stores
 * the shortcut as the action of the current gesture on a background thread, then returns RESULT_OK
 * and finishes. A null shortcutPopup is the mode flag that binding and clicks both test.
 */
package com.mh.darklauncher.adapters.popup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.gesture.ChooseActionActivity;
import com.mh.darklauncher.util.LauncherUtils;

import java.util.List;

public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder> {

    private final Activity mContext;
    private final List<ShortcutInfo> shortcutInfos;
    /**
     * Null marks the gesture-picker mode used by the two-argument constructor.
     */
    private PopupWindow shortcutPopup;
    private final LauncherApps launcherApps;
    /**
     * Only the second constructor sets this: 25 dp in pixels, applied to the icon when
     * shortcutPopup is null.
     */
    private int size;

    public ShortcutAdapter(Activity mContext, List<ShortcutInfo> shortcutInfos, PopupWindow shortcutPopup){
        this.mContext = mContext;
        this.shortcutInfos = shortcutInfos;
        this.shortcutPopup = shortcutPopup;

        launcherApps = (LauncherApps) mContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public ShortcutAdapter(Activity mContext, List<ShortcutInfo> shortcutInfos){
        this.mContext = mContext;
        this.shortcutInfos = shortcutInfos;

        launcherApps = (LauncherApps) mContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        size = (int) LauncherUtils.convertDpToPixel(25, mContext);
    }

    @Override
    public int getItemCount() {
        return shortcutInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutViewHolder holder, int position) {
        Glide.with(mContext)
                .load(LauncherUtils.getShortcutIcon(mContext, launcherApps, shortcutInfos.get(position)))
                .placeholder(R.drawable.flat_dark)
                .into(holder.ivIcon);

        // ShortcutInfo labels need API 25 (N_MR1); on older releases the label keeps whatever the
        // layout holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            holder.tvLabel.setText(shortcutInfos.get(position).getShortLabel());

        // The mode is fixed for the adapter, so every recycled holder gets the same smaller icon
        // and 9sp text here.
        if (shortcutPopup == null){
            holder.ivIcon.getLayoutParams().width = size;
            holder.ivIcon.getLayoutParams().height = size;
            holder.tvLabel.setTextSize(9);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shortcut is looked up by its position at click time, not the position it had
                // when bound.
                ShortcutInfo shortcutInfo = shortcutInfos.get(holder.getAbsoluteAdapterPosition());

                if (shortcutPopup != null) {
                    shortcutPopup.dismiss();
                    // Launching needs API 25, so on older releases the tap only closes the popup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                        LauncherUtils.launchShortcut(launcherApps, shortcutInfo.getPackage(), shortcutInfo.getId(), "", null);
                } else {
                    // The DAO calls run on a new thread, and setResult and finish are posted back
                    // to the UI thread once they are done.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ((ChooseActionActivity) mContext).gestureDataDAO.deleteItemByGesture(((ChooseActionActivity) mContext).gesture_name);
                            // The gesture's old entry is deleted above on every API level, but a
                            // new one is inserted only from API 25 up, so below that the gesture
                            // is left with no stored entry.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                GestureData gestureData = new GestureData();
                                // The stored row holds the gesture name, the type tag "shortcut",
                                // the short label, the package and the shortcut id.
                                gestureData.setGestureData(((ChooseActionActivity) mContext).gesture_name, "shortcut", shortcutInfo.getShortLabel().toString(), shortcutInfo.getPackage(), shortcutInfo.getId());
                                ((ChooseActionActivity) mContext).gestureDataDAO.insert(gestureData);
                            }

                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // RESULT_OK tells the calling screen that the chosen shortcut
                                    // was saved before this Activity closes.
                                    mContext.setResult(Activity.RESULT_OK);
                                    mContext.finish();
                                }
                            });
                        }
                    });

                    thread.start();
                }
            }
        });
    }

    @NonNull
    @Override
    public ShortcutAdapter.ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.shortcut_adapter_layout, parent, false);
        return new ShortcutViewHolder(view);
    }

    class ShortcutViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvLabel;

        ShortcutViewHolder(View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvLabel = itemView.findViewById(R.id.tvLabel);

            // The font is loaded from assets once per view holder.
            tvLabel.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/roboto_regular.ttf"));
        }

    }
}
