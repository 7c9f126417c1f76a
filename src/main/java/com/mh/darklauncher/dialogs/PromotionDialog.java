/*
 * Shows a message with an Install button for the given package. The two-argument constructor keeps
 * the defaults below: the app icon, an empty message that falls back to install_msg, and a
 * cancelable dialog. Install tries the store link and then the web page; if both fail, the error
 * is only printed. Any dismissal calls setFlags when the host is MainActivity.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

/**
 * Offers to install a package that could not be opened: Install opens its store page (the
 * market scheme first, the web page if no store app handles it).
 */
public class PromotionDialog {
    private final Activity context;
    private final String pkg;
    /**
     * Defaults used by the two-argument constructor.
     */
    private int icon = R.drawable.icon;
    private String msg = "";
    private boolean isCancelable = true;

    public PromotionDialog(Activity context, String pkg) {
        this.context = context;
        this.pkg = pkg;
    }

    public PromotionDialog(Activity context, String pkg, @DrawableRes int icon, String msg, boolean isCancelable) {
        this.context = context;
        this.pkg = pkg;
        this.icon = icon;
        this.msg = msg;
        this.isCancelable = isCancelable;
    }

    public void showDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));
        builder.setIcon(icon);
        builder.setTitle(context.getString(R.string.app_not_installed));
        // An empty message falls back to the generic install question.
        builder.setMessage(msg == null || msg.isEmpty() ? context.getString(R.string.install_msg) : msg);
        builder.setCancelable(isCancelable);
        builder.setPositiveButton("Install", (dialog, which) -> {
            try {
                // An ACTION_VIEW intent that no app can handle throws, which sends control to the
                // web address.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (Exception e) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // The dialog closes whether or not either link opened.
            dialog.dismiss();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Attached after show, so it covers Install, Cancel and outside dismissal.
        alertDialog.setOnDismissListener(dialog -> {
            if (context instanceof MainActivity)
                ((MainActivity) context).setFlags();
        });
    }
}
