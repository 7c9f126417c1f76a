/*
 * Validation runs in the positive button's listener, which is attached after show so a failed
 * check keeps the dialog open. The checks run in order: the current pin (change mode only), a
 * non-empty new pin, then the confirmation. The first check that fails puts an error on its field
 * and stops. On success the pin is saved, the dialog closes, a toast appears and okCallback runs
 * if one was given. Any dismissal calls setFlags when the host is MainActivity.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import callback.VoidOkCallback;

/**
 * Sets the security pin ("set_pin") or replaces it after the current one is entered
 * ("change_pin"). The pin is stored with AppPreferences.setAppPin and is what AppPinDialog and
 * PinCheckDialog compare against; entry is capped at 5 digits like theirs.
 */
public class PinDialog {
    private final Activity context;
    private final String mode;
    /**
     * Null when the two-argument constructor is used, so the success path checks it before calling
     * it.
     */
    private VoidOkCallback okCallback;

    public PinDialog(Activity context, String mode) {
        this.context = context;
        this.mode = mode;
    }

    public PinDialog(Activity context, String mode, VoidOkCallback okCallback) {
        this.context = context;
        this.mode = mode;
        this.okCallback = okCallback;
    }

    public void showDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));
        View dialogView = context.getLayoutInflater().inflate(R.layout.pin_dialog, null);
        EditText et_old_pin = dialogView.findViewById(R.id.et_old_pin);
        EditText et_new_pin = dialogView.findViewById(R.id.et_new_pin);
        EditText et_confirm_pin = dialogView.findViewById(R.id.et_confirm_pin);
        // One filter array is shared by all three fields, so each is capped at 5 characters.
        InputFilter[] maxFive = new InputFilter[]{new InputFilter.LengthFilter(5)};
        et_old_pin.setFilters(maxFive);
        et_new_pin.setFilters(maxFive);
        et_confirm_pin.setFilters(maxFive);

        // Any mode other than "change_pin" behaves as setting a new pin.
        boolean isChangePin = mode.equals("change_pin");
        // Only a change asks for the pin in use.
        et_old_pin.setVisibility(isChangePin ? View.VISIBLE : View.GONE);

        builder.setTitle(isChangePin ? context.getString(R.string.change_pin) : context.getString(R.string.set_pin));
        builder.setIcon(R.drawable.ic_pin);
        builder.setMessage(isChangePin ? "Enter your current pin and the new one." : "Set a pin of up to 5 digits to protect hidden apps, locked apps and the file manager.");
        builder.setView(dialogView);
        builder.setCancelable(false);
        // Replaced after show, so a wrong entry keeps the dialog open.
        builder.setPositiveButton("Done", null);
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            LauncherUtils.hideSoftKeyboard(context, et_new_pin);
            dialog.cancel();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The button exists only once the dialog is shown, so the listener is attached here. It
        // replaces the default handler, which would close the dialog on every tap.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            String newPin = et_new_pin.getText().toString();
            // In set mode the current pin is not checked. For example, stored "1234", entered
            // current "1234", new "55" and confirmation "55" save "55".
            if (isChangePin && !AppPreferences.getAppPin(context).equals(et_old_pin.getText().toString())) {
                et_old_pin.setError("Security pin is incorrect");
            } else if (newPin.isEmpty()) {
                et_new_pin.setError("Enter a pin");
            } else if (!newPin.equals(et_confirm_pin.getText().toString())) {
                et_confirm_pin.setError("Pins do not match");
            } else {
                AppPreferences.setAppPin(context, newPin);
                LauncherUtils.hideSoftKeyboard(context, et_new_pin);
                alertDialog.dismiss();
                if (context != null && !context.isFinishing() && !context.isDestroyed())
                    Toast.makeText(context, "Security pin saved", Toast.LENGTH_SHORT).show();
                // The callback runs after the dialog is dismissed and the toast is shown.
                if (okCallback != null)
                    okCallback.onOk();
            }
        });

        // Both Cancel and a successful Done end in dismissal, so this listener runs either way.
        alertDialog.setOnDismissListener(dialog -> {
            if (context instanceof MainActivity)
                ((MainActivity) context).setFlags();
        });
    }
}
