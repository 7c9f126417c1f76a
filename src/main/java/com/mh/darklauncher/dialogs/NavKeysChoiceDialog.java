package com.mh.darklauncher.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.AppPreferences;

import java.util.Arrays;

/**
 * Lets the user pick how the home screen shows the system bars. The three labels are stored as
 * they are with setNavKeysSelection, and MainActivity.setFlags switches on these exact strings.
 */
public class NavKeysChoiceDialog {
    private final Activity context;

    public NavKeysChoiceDialog(Activity context) {
        this.context = context;
    }

    public void showDialog() {
        String[] modes = {"Show Status Bar", "Show Navigation Keys", "Hide Nav Keys & Status Bar"};
        int checked = Arrays.asList(modes).indexOf(AppPreferences.getNavKeysSelection(context));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialog));
        builder.setTitle(context.getString(R.string.nav_keys_title));
        builder.setSingleChoiceItems(modes, checked, (dialog, which) -> {
            AppPreferences.setNavKeysSelection(context, modes[which]);
            dialog.dismiss();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The home screen applies the stored mode once the dialog is gone.
        alertDialog.setOnDismissListener(dialog -> {
            if (context instanceof MainActivity)
                ((MainActivity) context).setFlags();
        });
    }
}
