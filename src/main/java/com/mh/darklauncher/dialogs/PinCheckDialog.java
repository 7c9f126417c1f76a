/*
 * Checks the pin before a toggle's new state is stored. The toggle is expected to show newState
 * already, since a refusal sets it to !newState. Done compares the entry with the string saved
 * under "hideAppPin" in the given preferences: a match stores newState through AppPreferences, and
 * a mismatch reverts the toggle and shows a toast. The dialog cannot be cancelled, so it closes
 * only through its two buttons, and each of them hides the keyboard first.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

/**
 * Asks for the security pin before a settings toggle takes effect. The right pin saves newState
 * as show-hidden-apps (isHiddenApps) or as lock-file-manager; a wrong pin or Cancel puts the
 * toggle back, which its listener ignores because the stored value is unchanged.
 */
public class PinCheckDialog {
    private final Activity context;
    /**
     * The stored pin is read from these preferences rather than through AppPreferences.
     */
    private final SharedPreferences prefs;
    private final ToggleButton toggleButton;
    private final boolean isHiddenApps;
    private final String message;
    private final boolean newState;

    public PinCheckDialog(Activity context, SharedPreferences prefs, ToggleButton toggleButton, boolean isHiddenApps, String message, boolean newState) {
        this.context = context;
        this.prefs = prefs;
        this.toggleButton = toggleButton;
        this.isHiddenApps = isHiddenApps;
        this.message = message;
        this.newState = newState;
    }

    public void showDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));
        View dialogView = context.getLayoutInflater().inflate(R.layout.app_pin_dialog, null);

        EditText et_pin = dialogView.findViewById(R.id.et_username);
        et_pin.setHint("Enter Pin");
        // Numeric keypad with masked digits.
        et_pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The five-digit cap matches the limit PinDialog applies when the pin is set.
        et_pin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        builder.setTitle("Enter Security Pin");
        builder.setIcon(R.drawable.ic_pin);
        builder.setMessage(message);
        builder.setView(dialogView);
        // Back and outside taps cannot close the dialog, so the toggle never stays changed without
        // the pin check or Cancel running.
        builder.setCancelable(false);
        builder.setPositiveButton("Done", (dialog, which) -> {
            // Exact string comparison with no trimming, so "0123" and "123" differ.
            if (prefs.getString("hideAppPin", "").equals(et_pin.getText().toString())) {
                if (isHiddenApps)
                    AppPreferences.setShowHiddenApps(context, newState);
                else
                    AppPreferences.setLockFileManager(context, newState);
            } else {
                toggleButton.setChecked(!newState);
                if (context != null && !context.isFinishing() && !context.isDestroyed())
                    Toast.makeText(context, "Security pin is incorrect", Toast.LENGTH_SHORT).show();
            }
            LauncherUtils.hideSoftKeyboard(context, et_pin);
            dialog.cancel();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            // Cancel reverts the toggle in the same way as a wrong pin.
            toggleButton.setChecked(!newState);
            LauncherUtils.hideSoftKeyboard(context, et_pin);
            dialog.cancel();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
