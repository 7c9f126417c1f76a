/*
 * Confirms emptying the recycle bin and, on Yes, resets it. A background thread first updates the
 * recycle bin's stored icon record, then the UI thread deletes the hidden recycle bin directory,
 * marks the view pager and redraws the desktop grid. Every close calls MainActivity.setFlags, so
 * the context passed in must be a MainActivity.
 */
package com.mh.darklauncher.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;

import desktop.CustomViews.DesktopView;

public class RecycleBinDialog {

    /**
     * Cast to MainActivity on Yes and on dismiss, so another Context type throws
     * ClassCastException.
     */
    private final Context context;
    private final DesktopView desktopView;

    public RecycleBinDialog(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;
    }

    public void showDialog() {
        final MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));

        alert.setTitle(R.string.reset);

        // Not cancellable, so it closes only through Yes or No; the Yes button dismisses the
        // dialog by default without an explicit cancel.
        alert.setMessage(R.string.empty_recycle_bin_).setIcon(R.drawable.ic_warning)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The database write runs on this worker thread, and the directory
                                // is deleted only after it returns, so the icon record is set
                                // before the files go.
                                FileExplorerApp.getDatabase().viewItemDao().updateRecycleBinIcon(context.getString(R.string.recycle_bin), "SystemIcon", "recycle_bin", "rec_empty");
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((MainActivity) context).deleteDirectoryAndFile(LauncherUtils.getHiddenRecycleBin());
                                        ((MainActivity) context).setViewPagerIsCreated();
                                        // A null desktopView is accepted; then only the file
                                        // deletion and the pager flag happen.
                                        if (desktopView != null)
                                            desktopView.refreshAppGrid(null);
                                    }
                                });
                            }
                        }).start();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }
                });


        final Dialog dialog = alert.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((MainActivity) context).setFlags();
            }
        });
    }
}
