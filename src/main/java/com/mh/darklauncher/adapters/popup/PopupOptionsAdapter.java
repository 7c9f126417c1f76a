/*
 * Supplies the rows of several small popup menus, choosing the label and icon arrays from the
 * which_popup key. One constructor serves the file list menus and reads the fragment's drive state
 * and the path field. The other serves the per-app menu and reads a fixed pair of arrays. Both
 * constructors end in cacheIcons, which keeps the icon resource ids and recycles the TypedArray.
 * On tap the popup is dismissed and the row index goes to the fragment or to MainActivity, picked
 * by the same key.
 */
package com.mh.darklauncher.adapters.popup;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.util.LauncherUtils;

import java.io.File;

public class PopupOptionsAdapter extends RecyclerView.Adapter<PopupOptionsAdapter.PopupViewHolder> {

    private final Activity mContext;
    private String[] popup_options;
    private TypedArray popup_img_options;
    private int[] popup_img_ids;
    private final PopupWindow popupWindow;
    private FileListFragment fragment;
    /**
     * Drives three choices: which arrays are loaded, whether rows get an icon, and where a click
     * is sent.
     */
    private final String which_popup;
    private AppInfo appDetail;
    /**
     * Sets the text of row 6 in the drive menus and is passed on unchanged to moreSettingPopup.
     */
    private boolean selectedAll;

    public PopupOptionsAdapter(Activity mContext, FileListFragment fragment, String which_popup, PopupWindow popupWindow, EditText tvPath, boolean selectedAll){
        this.mContext = mContext;
        this.fragment = fragment;
        this.which_popup = which_popup;
        this.popupWindow = popupWindow;
        this.selectedAll = selectedAll;

        switch (which_popup) {
            case "file_operations_popup":
                popup_options = mContext.getResources().getStringArray(R.array.file_operations);
                popup_img_options = mContext.getResources().obtainTypedArray(R.array.file_operations_img);
                break;
            case "more_popup":
                // The phone menu is used when there is no path field or its text equals the phone
                // label; any other path means a drive is shown.
                if (tvPath == null || tvPath.getText().toString().equals(mContext.getString(R.string.phone))){
                    popup_options = mContext.getResources().getStringArray(R.array.more_phone);
                    popup_img_options = mContext.getResources().obtainTypedArray(R.array.more_phone_img);
                } else {
                    File usb_drive = fragment.usb_drive;
                    // Before Android 11, or while the USB drive itself is shown, the drive options apply
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q || (usb_drive != null && (fragment.selectedDrive == null || fragment.selectedDrive == usb_drive))){
                        popup_options = mContext.getResources().getStringArray(R.array.more_drive);
                        popup_img_options = mContext.getResources().obtainTypedArray(R.array.more_drive_img);
                    } else {
                        popup_options = mContext.getResources().getStringArray(R.array.more_usb);
                        popup_img_options = mContext.getResources().obtainTypedArray(R.array.more_usb_img);
                    }

                    // Row 6 is relabelled in both drive menus but not in the phone menu, so those
                    // two arrays need at least seven entries.
                    if (selectedAll){
                        popup_options[6] = mContext.getString(R.string.hide_not_included_apps);
                    } else {
                        popup_options[6] = mContext.getString(R.string.hide_included_apps);
                    }
                }
                break;
        }
        // When which_popup matches neither case above, no arrays are loaded and both array fields
        // stay null.
        cacheIcons();
    }

    public PopupOptionsAdapter(Activity mContext, AppInfo appDetail, String which_popup, PopupWindow popupWindow){
        this.mContext = mContext;
        this.appDetail = appDetail;
        this.which_popup = which_popup;
        this.popupWindow = popupWindow;

        popup_options = mContext.getResources().getStringArray(R.array.associate_opp_array);
        popup_img_options = mContext.getResources().obtainTypedArray(R.array.associate_opp_array_img);
        cacheIcons();
    }

    private void cacheIcons() {
        // A null typed array means no arrays were chosen; popup_img_ids then stays null.
        if (popup_img_options == null) return;
        popup_img_ids = new int[popup_img_options.length()];
        for (int i = 0; i < popup_img_ids.length; i++) {
            // The default 0 is kept for entries that are not resources, and 0 passed to
            // setCompoundDrawablesWithIntrinsicBounds draws nothing.
            popup_img_ids[i] = popup_img_options.getResourceId(i, 0);
        }
        // Only int ids are kept, so the TypedArray can be recycled as soon as the ids are read.
        popup_img_options.recycle();
    }

    @Override
    public int getItemCount() {
        return popup_options.length;
    }

    @Override
    public void onBindViewHolder(@NonNull PopupViewHolder holder, int position) {
        holder.tvLabel.setText(popup_options[position]);

        // Only these three keys draw a left icon; a row for any other key shows text only.
        switch (which_popup){
            case "file_operations_popup":
            case "more_popup":
            case "change_app_taskbar_popup":
                holder.tvLabel.setCompoundDrawablesWithIntrinsicBounds(popup_img_ids[position], 0, 0, 0);
                holder.tvLabel.setCompoundDrawablePadding((int) LauncherUtils.convertDpToPixel(5, mContext));
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the handler runs, and the index is read at click
                // time so it matches the current layout.
                popupWindow.dismiss();

                switch (which_popup){
                    case "file_operations_popup":
                        fragment.fileOperationsPopupCLickListener(holder.getAbsoluteAdapterPosition());
                        break;
                    case "more_popup":
                        fragment.moreSettingPopup(holder.getAbsoluteAdapterPosition(), selectedAll);
                        break;
                    case "change_app_taskbar_popup":
                        ((MainActivity)mContext).changeAppPopupClickListener(appDetail, holder.getAbsoluteAdapterPosition(), true);
                        break;
                }
            }
        });
    }

    @NonNull
    @Override
    public PopupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.textview_with_drawable_item, parent, false);
        return new PopupViewHolder(view);
    }

    /**
     * The holder is static because, unlike the other holders here, it needs no adapter state.
     */
    static class PopupViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvLabel;

        PopupViewHolder(View itemView) {
            super(itemView);

            tvLabel = itemView.findViewById(R.id.tvLabel);
        }
    }

}
