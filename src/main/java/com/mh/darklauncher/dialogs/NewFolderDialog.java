/*
 * Asks for a folder name and creates a desktop folder on the pager's current page. The name is
 * trimmed and checked on the main thread for blank input and the reserved "all" string. A
 * background thread then asks the database whether a matching folder icon exists before calling
 * DesktopUtils.createDesktopFolder, and results reach the user as toasts posted back to the UI
 * thread. The host must be a MainActivity, since the pager, desktop view and setFlags are reached
 * through casts.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;

import callback.BoolCompleteCallback;
import desktop.CustomViews.DesktopView;
import desktop.Util.DesktopUtils;

public class NewFolderDialog {

    /**
     * Serves as the dialog context and, through casts, as the MainActivity whose pager page and
     * flags are read, so any other Activity type throws ClassCastException on confirm or dismiss.
     */
    private final Activity context;
    private final DesktopView desktopView;

    public NewFolderDialog(Activity context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;
    }

    private void addFolderToList(desktop.ViewItem viewItem) {
        for (int i = 0; i < desktopView.mViews.size(); i++) {
            if (desktopView.mViews.get(i).type.equals("AppEmpty")) {
                desktopView.mViews.get(i).label = viewItem.label;
                desktopView.mViews.get(i).type = viewItem.type;
                desktopView.mViews.get(i).useMask = viewItem.useMask;
                desktopView.mViews.get(i).themeResIdName = viewItem.themeResIdName;
                desktopView.mViews.get(i).themePackage = viewItem.themePackage;
                desktopView.mViews.get(i).resIdName = viewItem.resIdName;
                desktopView.mViews.get(i).useTheme = viewItem.useTheme;
                desktopView.mViews.get(i).pageNo = viewItem.pageNo;
                desktopView.setBitmapAndText(desktopView.mViews.get(i));
                break;
            }
        }
    }

    public void showDialog() {
        // Inflated with a null parent because the builder attaches the view itself; the layout
        // must contain et_text_1 or setHint below throws on a null view.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.edit_text_with_borders, null);

        final MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));

        alert.setTitle(context.getString(R.string.menu_new_folder));

        final EditText et_folderName = dialogView.findViewById(R.id.et_text_1);
        et_folderName.setHint("Enter folder name");
        // Back presses and outside taps do not close the dialog, so it ends only through Done or
        // Cancel.
        alert.setCancelable(false);
        alert.setView(dialogView);
        alert.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                // Surrounding spaces are dropped before every check, so " Music " is checked and
                // used as "Music", and a name of only spaces counts as empty.
                final String folderName = et_folderName.getText().toString().trim();

                // The dialog closes at once, so a rejected name is told in a toast.
                if (folderName.isEmpty() || folderName.equals(context.getString(R.string.all))) {
                    if (folderName.isEmpty())
                        Toast.makeText(context, "Enter folder name", Toast.LENGTH_SHORT).show();
                    else if (folderName.equals(context.getString(R.string.all)))
                        Toast.makeText(context, context.getString(R.string.all) + " is reserved name.", Toast.LENGTH_SHORT).show();

                    dialog.cancel();
                } else {
                    // The duplicate lookup and folder creation run off the main thread; toasts are
                    // posted back with runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result means no item matches this label together with
                            // "Desktop", "AppFolderIcon" and the current page index.
                            if (FileExplorerApp.getDatabase().viewItemDao().getItemByLabel(folderName, "Desktop", "AppFolderIcon", ((MainActivity) context).view_pager_desktop.getCurrentItem()).isEmpty()) {
                                // The "Desktop" name is tested only after the lookup, so if a
                                // matching item already exists the user sees the already-exists
                                // toast instead of the reserved-name one.
                                if (folderName.equals("Desktop"))
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The background work can finish after the user
                                            // leaves, so the toast is skipped once the activity is
                                            // finishing or destroyed.
                                            if (context != null && !(context).isFinishing() && !(context).isDestroyed())
                                                Toast.makeText(context, R.string.folder_name_reserved, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                else {
                                    // When creation completes, the main desktop view is redrawn
                                    // and the keyboard opened for the name field is hidden.
                                    DesktopUtils.createDesktopFolder(context, desktopView, folderName, "desktop_folder", new BoolCompleteCallback() {
                                        @Override
                                        public void onComplete(boolean initialize) {
                                            ((MainActivity) context).desktopView.invalidate();

                                            LauncherUtils.hideSoftKeyboard(context, et_folderName);
                                            dialog.cancel();
                                        }
                                    });
                                }
                            } else {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (context != null && !(context).isFinishing() && !(context).isDestroyed())
                                            Toast.makeText(context, context.getString(R.string.folder_name_already_exists), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();

                    // Runs right after the thread starts, without waiting for the lookup, so the
                    // outcome is reported only by toast.
                    dialog.cancel();
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int whichButton) {
                LauncherUtils.hideSoftKeyboard(context, et_folderName);

                dialog.cancel();
            }
        });

        final Dialog dialog = alert.create();
        dialog.show();
        // Set after show; a close through either button ends in MainActivity.setFlags.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((MainActivity) context).setFlags();
            }
        });
    }
}
