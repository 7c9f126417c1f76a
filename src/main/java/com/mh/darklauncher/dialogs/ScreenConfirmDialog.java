/*
 * Shows one confirmation dialog chosen by a screen key and, on Yes, hands the confirmed action to
 * the host activity, a callback or a fragment. Each constructor fills only the fields its keys
 * need: msg for format_confirmation, wallpaper for the wallpaper key, okCallback for page deletion
 * and functionFragment for the control center key. The format key shows a plain message with a
 * single Ok button, and all other keys get Yes and No. Closing the dialog calls setFlags when the
 * host is a MainActivity.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.ThemesActivity;
import com.mh.darklauncher.fragment.ActionChooserFragment;

import callback.VoidOkCallback;

public class ScreenConfirmDialog {
    private final Activity context;
    private final String screen;
    /**
     * Wallpaper value passed to MainActivity.setWallpaper; it stays zero when the constructor
     * taking a message is used.
     */
    private int wallpaper;
    /**
     * Set only by the constructor that takes it; delete_page_confirmation calls it, so that key
     * must be built with a callback.
     */
    private VoidOkCallback okCallback;
    private ActionChooserFragment functionFragment;
    /**
     * Caller-supplied message text, used only by format_confirmation.
     */
    private String msg;

    public ScreenConfirmDialog(Activity context, String screen, int wallpaper) {
        this.context = context;
        this.screen = screen;
        this.wallpaper = wallpaper;
    }

    public ScreenConfirmDialog(Activity context, String screen, String msg) {
        this.context = context;
        this.screen = screen;
        this.msg = msg;
    }

    public ScreenConfirmDialog(Activity context, String screen, int wallpaper, VoidOkCallback okCallback) {
        this.context = context;
        this.screen = screen;
        this.wallpaper = wallpaper;
        this.okCallback = okCallback;
    }

    public ScreenConfirmDialog(Activity context, String screen, ActionChooserFragment functionFragment, int wallpaper) {
        this.context = context;
        this.screen = screen;
        this.functionFragment = functionFragment;
        this.wallpaper = wallpaper;
    }

    public void showDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialog));
        // These locals shadow the msg field; a key matching no case leaves both empty and still
        // shows Yes and No, and Yes then only closes the dialog.
        String msg = "";
        String title = "";
        switch (screen) {
            case "format_confirmation":
                msg = this.msg;
                title = "Alert";
                break;
            case "restore_confirmation":
                msg = "Do you want to restore your last backup launcher settings? It will override your current launcher settings.";
                title = "Confirm Restore Launcher";
                break;
            case "backup_confirmation":
                msg = "Do you want to take backup of launcher?";
                title = "Confirm Backup Launcher";
                break;
            case "delete_page_confirmation":
                msg = "Do you want to remove this page? It will remove all data on this page.";
                title = "Confirm Remove Page";
                break;
            case "wallpaper_confirmation":
                msg = "Do you want to apply theme wallpaper?";
                title = "Confirm Apply Wallpaper";
                break;
            case "open_control_center_confirmation":
                msg = "This feature requires \"Control Center\" app. Do you want to install it?";
                title = "Confirm Install";
                break;
        }
        builder.setTitle(title);
        if (screen.equals("format_confirmation")) {
            builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        } else {
            builder.setMessage(msg).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Restore and backup cast the activity to LauncherSettingsActivity and the
                    // wallpaper key casts it to MainActivity, so each key must be shown from that
                    // activity.
                    switch (screen) {
                        case "restore_confirmation":
                            ((LauncherSettingsActivity) context).restoreData();
                            break;
                        case "backup_confirmation":
                            ((LauncherSettingsActivity) context).backupData();
                            break;
                        case "delete_page_confirmation":
                            okCallback.onOk();
                            break;
                        case "wallpaper_confirmation":
                            ((MainActivity) context).setWallpaper(wallpaper);
                            break;
                        case "open_control_center_confirmation":
                            // With a fragment, the fragment opens the theme screen; without one,
                            // ThemesActivity is started with the extra tab_pos set to 2.
                            if (functionFragment != null) {
                                functionFragment.openThemeActivity();
                            } else {
                                Intent i = new Intent(context, ThemesActivity.class).putExtra("tab_pos", 2);
                                context.startActivity(i);
                            }
                            break;
                    }
                    try {
                        // Closing is skipped once the activity is finishing, and any exception
                        // thrown while closing is printed and ignored.
                        if (!context.isFinishing() && dialog != null) {
                            dialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        if (!context.isFinishing() && dialog != null) {
                            // No closes the dialog under the same finishing guard and performs no
                            // action.
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        Dialog alert = builder.create();
        alert.show();
        // Added after show, so it runs for each way the dialog closes, including the single Ok
        // button.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).setFlags();
                }
            }
        });
    }
}
