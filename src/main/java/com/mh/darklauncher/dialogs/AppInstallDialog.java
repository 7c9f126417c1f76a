/*
 * Shows a prompt for the first app in the holder's list, with its title, name, description and two
 * images loaded through Glide from the holder's base URL. Install opens the app's store page and
 * Cancel does not, and both then dismiss the dialog and finish the host activity. The dialog
 * cannot be closed any other way. The dismiss listener calls setFlags on the host, so the activity
 * passed in must be a MainActivity.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.firebase.AppObjectHolder;

public class AppInstallDialog {

    private final Activity context;
    private final AppObjectHolder appStatusObj;
    /**
     * Assigned in showDialog; the button listeners read it only when clicked, which comes after
     * create, so it is set by then.
     */
    private AlertDialog alertDialog;

    public AppInstallDialog(Activity context, AppObjectHolder appStatusObj) {
        this.context = context;
        this.appStatusObj = appStatusObj;
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.app_install_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        // Every shown field comes from index 0 of the app list, so the list must hold at least one
        // entry.
        builder.setTitle(appStatusObj.appObj.app.get(0).title);
        ImageView smallImage = view.findViewById(R.id.app_image);
        ImageView bannerImage = view.findViewById(R.id.banner);
        TextView nameText = view.findViewById(R.id.name_text);
        TextView descText = view.findViewById(R.id.desc);
        nameText.setText(appStatusObj.appObj.app.get(0).name);
        descText.setText(appStatusObj.appObj.app.get(0).desc);

        // Each image URL is the base URL plus a "small/" or "big/" folder and the entry's file
        // name, e.g. image "a.png" loads base + "small/a.png".
        com.bumptech.glide.Glide.with(context).load(appStatusObj.appObj.baseUrl + "small/" + appStatusObj.appObj.app.get(0).image).into(smallImage);
        com.bumptech.glide.Glide.with(context).load(appStatusObj.appObj.baseUrl + "big/" + appStatusObj.appObj.app.get(0).banner).into(bannerImage);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                alertDialog.dismiss();
                context.finish();
            }
        });
        builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appStatusObj.appObj.app.get(0).pkg)));
                } catch (Exception e) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appStatusObj.appObj.app.get(0).pkg)));
                    } catch (Exception e1) {
                        // If the web details link cannot be started, the market scheme link for
                        // the same package is the last attempt, and an exception there is not
                        // caught.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appStatusObj.appObj.app.get(0).pkg)));
                    }
                }
                alertDialog.dismiss();
                context.finish();
            }
        });

        builder.setCancelable(false);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
        // Set after show, so it covers each later dismissal, including the ones made by both
        // button handlers.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((MainActivity) context).setFlags();
            }
        });
    }
}
