/*
 * Shows a grid of wallpaper apps in a cancelable dialog with only a Cancel button. Tapping a tile
 * starts that app when its package has a launch intent; otherwise it opens a PromotionDialog for
 * the package. In both cases the grid dialog then closes.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.GridView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.WallpaperAppsAdapter;
import com.mh.darklauncher.model.WallpaperApp;

import java.util.ArrayList;

public class WallpaperAppsDialog {
    private final Activity context;
    /**
     * Passed to the adapter and indexed by grid position in the click handler, so both must see
     * the same order.
     */
    ArrayList<WallpaperApp> wallpaperApps;

    public WallpaperAppsDialog(Activity context, ArrayList<WallpaperApp> wallpaperApps) {
        this.context = context;
        this.wallpaperApps = wallpaperApps;
    }

    public void showDialog() {
        // Inflate the custom layout for the dialog
        View dialogView = context.getLayoutInflater().inflate(R.layout.wallpaper_apps_dialog, null);

        // Create the AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme));
        builder.setTitle("");
        builder.setCancelable(true);
        builder.setView(dialogView);

        GridView gridView = dialogView.findViewById(R.id.gridView);
        // Set negative button with cancel action
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        final AlertDialog alertDialog = builder.create();
        // Show the dialog
        alertDialog.show();

        gridView.setAdapter(new WallpaperAppsAdapter(context, wallpaperApps));

        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, which leads to the promotion dialog.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(wallpaperApps.get(i).getPkg());
            if (launchIntent != null)
                context.startActivity(launchIntent);
            else
                new PromotionDialog(context, wallpaperApps.get(i).getPkg()).showDialog();

            // Dismissed after either branch.
            alertDialog.dismiss();
        });
    }
}
