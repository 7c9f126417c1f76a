/*
 * Shows a yes/no confirmation with a caller-supplied title and message, wired to the remove-ads
 * flow of MainActivity. Yes calls onRemoveAdButtonClicked. No opens a PurchaseInfoDialog only when
 * the title is exactly Remove Ads. Showing the dialog also saves showRemoveAdDialog as false
 * through the given editor.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.R;

public class ConfirmDialog {

    private final Activity context;
    private final SharedPreferences.Editor editor;
    private final String message;
    private final String title;

    public ConfirmDialog(Activity context, String title, String message, SharedPreferences.Editor editor) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.editor = editor;
    }

    public void showDialog() {
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));
        alertDialog.setTitle(title);
        alertDialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    ((MainActivity) context).onRemoveAdButtonClicked();
                    dialog.cancel();
                })
                .setNegativeButton("No", (dialog, id) -> {
                    // An exact title match decides the follow-up dialog; any other title just
                    // closes.
                    if (title.equals("Remove Ads")) {
                        PurchaseInfoDialog purchaseInfoDailog = new PurchaseInfoDialog(context, true);
                        purchaseInfoDailog.showDialog();
                    }
                    dialog.cancel();
                });

        Dialog dialog = alertDialog.create();
        // Skipped while the activity is finishing. The flag is written only after show returns, so
        // if show throws, the flag stays unchanged; commit writes synchronously.
        if (!context.isFinishing()) {
            try {
                dialog.show();
                editor.putBoolean("showRemoveAdDialog", false);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Attached even when the dialog was never shown.
        dialog.setOnDismissListener(dialog1 -> ((MainActivity) context).setFlags());
    }
}
