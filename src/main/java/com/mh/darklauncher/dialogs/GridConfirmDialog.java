/*
 * Asks the user to confirm a grid layout change identified by a confirmation key and, on Yes,
 * stores the chosen position in preferences and runs the callback. The key picks the message and
 * title from string resources. The home grid and refresh keys also set the refresh-grid flag,
 * while the drawer key saves only the drawer grid position. No closes the dialog without changing
 * anything.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.util.AppPreferences;

import callback.VoidOkCallback;

public class GridConfirmDialog {
    private final Activity context;
    private final String confirmation;
    /**
     * Grid option index chosen by the caller; it is written to preferences only on Yes.
     */
    private final int pos;
    /**
     * Filled by the switch in showDialog; for a key matching no case it keeps its previous value,
     * which is null on a new instance, so no title text is shown.
     */
    private String title;
    private final VoidOkCallback okCallback;

    public GridConfirmDialog(Activity context, int pos, String confirmation, VoidOkCallback okCallback) {
        this.context = context;
        this.pos = pos;
        this.confirmation = confirmation;
        this.okCallback = okCallback;
    }

    public void showDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialog));
        String msg = "";
        // An unrecognised key leaves the message empty, and in the Yes handler it saves nothing
        // and skips the callback.
        switch (confirmation) {
            case "grid_view_confirmation":
                msg = context.getString(R.string.grid_change_alert);
                title = context.getString(R.string.confirmation);
                break;
            case "_drawer_grid_view_confirmation":
                msg = context.getString(R.string.drawer_grid_change_alert);
                title = context.getString(R.string.confirmation);
                break;
            case "refresh_grid_view_confirmation":
                msg = context.getString(R.string.refresh_grid_alert);
                title = context.getString(R.string.alert);
                break;
        }
        builder.setTitle(title);
        builder.setIcon(R.drawable.icon).setMessage(msg).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (confirmation) {
                    case "grid_view_confirmation":
                    case "refresh_grid_view_confirmation":
                        com.mh.darklauncher.util.AppPreferences.setGridPos(context, pos);
                        // The refresh flag records that the home grid must be rebuilt;
                        // refresh_grid_view_confirmation shares this path, so it also overwrites
                        // the grid position with pos.
                        com.mh.darklauncher.util.AppPreferences.setRefreshGrid(context, true);
                        okCallback.onOk();
                        break;
                    case "_drawer_grid_view_confirmation":
                        AppPreferences.setAppDrawerGridPos(context, pos);
                        okCallback.onOk();
                        break;
                }
                dialog.cancel();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
