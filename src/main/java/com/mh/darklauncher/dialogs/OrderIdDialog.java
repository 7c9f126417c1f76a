/*
 * Asks for a purchase order ID, prefilled from the saved one. It then starts a background
 * PurchaseVerifyTask with the ID and the active value given to the constructor. The Done handler
 * is replaced after show, so invalid input keeps the dialog open with an error on the field.
 * Closing the dialog calls setFlags on the MainActivity.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.workers.PurchaseVerifyTask;
import com.vicmikhailau.maskededittext.MaskedEditText;

import java.lang.ref.WeakReference;

public class OrderIdDialog {
    private final Activity context;
    private final int active;

    public OrderIdDialog(Activity context, int active) {
        this.context = context;
        this.active = active;
    }

    public void showDialog() {

        View editTextView = LayoutInflater.from(context).inflate(R.layout.order_id_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme));
        String oordId = AppPreferences.getOrderId(context);
        builder.setTitle(context.getString(R.string.enter_order_id));
        builder.setMessage("If you purchased \"Dark Launcher\" previously then enter order id which you received in the Gmail.");

        final MaskedEditText et_order_id = editTextView.findViewById(R.id.et_order_id);

        // Prefills only when an ID was saved before.
        if (!oordId.isEmpty()) et_order_id.setText(oordId);

        builder.setCancelable(false);
        builder.setView(editTextView);
        // An empty handler; the real one is set on the button after show, which stops the
        // builder's default dismiss on click.
        builder.setPositiveButton("Done", (dialog, which) -> {
        });
        builder.setNegativeButton("Cancel", (dialog, id) -> {
            LauncherUtils.hideSoftKeyboard(context, et_order_id);
            dialog.cancel();
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();


        // getButton returns the button only once the dialog is shown, which is why this follows
        // show.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly 20 characters pass. The GPA. prefix is added here, so the field
                // holds the ID without it.
                if (!et_order_id.getText().toString().isEmpty() && et_order_id.getText().toString().length() == 20) {
                    String id = "GPA." + et_order_id.getText().toString();
                    // The task holds the activity through a weak reference, so it does not keep
                    // the activity alive. The thread pool executor lets it run alongside other
                    // AsyncTasks.
                    new PurchaseVerifyTask(new WeakReference<>(context),id, active).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    alertDialog.cancel();
                } else
                    et_order_id.setError("Invalid Order ID");
            }
        });

        alertDialog.setOnDismissListener(dialog -> ((MainActivity) context).setFlags());
    }
}
