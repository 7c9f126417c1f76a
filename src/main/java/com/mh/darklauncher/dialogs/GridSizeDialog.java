package com.mh.darklauncher.dialogs;

import android.app.Activity;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.util.AppPreferences;

import callback.VoidOkCallback;

/**
 * Offers the three grid sizes (positions 0 to 2, as DesktopView.setViewParams and the app drawer
 * read them) with the current one checked; picking another size asks GridConfirmDialog, which
 * stores it under the key's preference and calls okCallback.
 */
public class GridSizeDialog {
    private final Activity context;
    private final String confirmation;
    private final VoidOkCallback okCallback;

    public GridSizeDialog(Activity context, String confirmation, VoidOkCallback okCallback) {
        this.context = context;
        this.confirmation = confirmation;
        this.okCallback = okCallback;
    }

    public void showDialog() {
        boolean isDrawer = confirmation.equals("_drawer_grid_view_confirmation");
        int currentPos = isDrawer ? AppPreferences.getAppDrawerGridPos(context) : AppPreferences.getGridPos(context);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialog));
        builder.setTitle(isDrawer ? context.getString(R.string.app_drawer_grid_size) : context.getString(R.string.desktop_grid_size));
        builder.setSingleChoiceItems(context.getResources().getStringArray(R.array.grid_sizes), currentPos, (dialog, which) -> {
            dialog.dismiss();
            if (which != currentPos)
                new GridConfirmDialog(context, which, confirmation, okCallback).showDialog();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.create().show();
    }
}
