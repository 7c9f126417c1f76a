package com.mh.darklauncher.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

/**
 * Tells the user how ad removal works and offers to restore an earlier purchase by its order id
 * (OrderIdDialog); isActive is passed on as the "active" value of the purchase check.
 */
public class PurchaseInfoDialog {
    private final Activity context;
    private final boolean isActive;

    public PurchaseInfoDialog(Activity context, boolean isActive) {
        this.context = context;
        this.isActive = isActive;
    }

    public void showDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));
        builder.setTitle(context.getString(R.string.purchase_info_title));
        builder.setMessage(context.getString(R.string.purchase_info_msg));
        builder.setCancelable(false);
        builder.setPositiveButton("Restore", (dialog, which) -> {
            dialog.dismiss();
            new OrderIdDialog(context, isActive ? 1 : 0).showDialog();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(dialog -> {
            if (context instanceof MainActivity)
                ((MainActivity) context).setFlags();
        });
    }
}
