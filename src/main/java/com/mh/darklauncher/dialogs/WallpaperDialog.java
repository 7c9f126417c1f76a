/*
 * Shows a list dialog of three wallpaper targets over the given Activity. When a row is tapped, it
 * passes the bitmap and the WallpaperManager flag at the same index to
 * LauncherUtils.setMobWallpaper, whose completion lambda forwards to okCallback. However the
 * dialog closes, its dismiss listener calls setFlags when the Activity is a MainActivity.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;

import callback.VoidOkCallback;

/**
 * Asks where a bitmap goes (home screen, lock screen or both, API 24+) and hands it to
 * LauncherUtils.setMobWallpaper with the matching WallpaperManager flags. okCallback runs when the
 * wallpaper is set; it may be null.
 */
public class WallpaperDialog {
    private final Activity context;
    private final Bitmap bitmap;
    private final VoidOkCallback okCallback;

    public WallpaperDialog(Activity context, Bitmap bitmap, VoidOkCallback okCallback) {
        this.context = context;
        this.bitmap = bitmap;
        this.okCallback = okCallback;
    }

    public void showDialog() {
        String[] targets = {"Home screen", "Lock screen", "Home and lock screens"};
        // Parallel to targets by index: tapping row 2 ("Home and lock screens") passes FLAG_SYSTEM
        // | FLAG_LOCK, so a label added without a matching flag would throw
        // ArrayIndexOutOfBoundsException on tap.
        int[] flags = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK,
                WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK};

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialog));
        builder.setTitle(context.getString(R.string.set_wallpaper));
        builder.setItems(targets, (dialog, which) -> {
            dialog.dismiss();
            LauncherUtils.setMobWallpaper(context, bitmap, flags[which], () -> {
                if (okCallback != null)
                    okCallback.onOk();
            });
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Registered after show() but still called on every later dismissal; cancel() also ends in
        // a dismiss, so the Cancel button and back both reach this listener.
        alertDialog.setOnDismissListener(dialog -> {
            if (context instanceof MainActivity)
                ((MainActivity) context).setFlags();
        });
    }
}
