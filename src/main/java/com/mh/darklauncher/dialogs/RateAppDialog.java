/*
 * Asks for a star rating and, for five stars, opens the app's store page. The Rate handler is
 * attached after show, so a zero rating keeps the dialog open with a prompt, while any nonzero
 * rating closes it with a thank-you toast. Dismissal calls setFlags only when the activity is a
 * MainActivity.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

public class RateAppDialog {
    private final Activity context;

    public RateAppDialog(Activity context) {
        this.context = context;
    }

    public void showDialog() {
        // Inflate the custom layout for the dialog
        View dialogView = context.getLayoutInflater().inflate(R.layout.rate_app_dialog, null);

        // Create the AlertDialog builder
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));
        RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);
        // Set the custom view to the dialog
        builder.setCancelable(false);
        builder.setView(dialogView);

        // Set positive button with rating action
        builder.setPositiveButton("Rate", null);

        // Set negative button with cancel action
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        // Show the dialog
        alertDialog.show();

        // The builder gave Rate a null listener, and getButton needs a shown dialog, so the
        // handler is attached here. The dialog stays open unless this code dismisses it.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This if covers only the try block below; the checks after it run for every
                // rating.
                if (ratingBar.getRating() == 5)
                try {
                    // Tries the web store page for this package first.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + context.getPackageName())));
                } catch (Exception e) {
                    // Falls back to the market scheme if no app handles the web link, and then to
                    // an error toast.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + context.getPackageName())));
                    } catch (Exception e1) {
                        if (context != null && !context.isFinishing() && !context.isDestroyed())
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        e1.printStackTrace();
                    }
                }
                // For example, 3 stars skips the store and closes with thanks, 5 stars opens the
                // store and closes, and 0 keeps the dialog open.
                if (ratingBar.getRating() > 0) {
                    alertDialog.dismiss();
                    if (context != null && !context.isFinishing() && !context.isDestroyed())
                        Toast.makeText(context, "Thank you for feedback.!", Toast.LENGTH_LONG).show();
                } else {
                    if (context != null && !context.isFinishing() && !context.isDestroyed())
                        Toast.makeText(context, "Please rate 5 star.!", Toast.LENGTH_LONG).show();
                }
            }
        });

        alertDialog.setOnDismissListener(dialog -> {
            // The instanceof check lets this dialog be shown from activities other than
            // MainActivity.
            if (context instanceof MainActivity)
                ((MainActivity) context).setFlags();
        });
    }
}
