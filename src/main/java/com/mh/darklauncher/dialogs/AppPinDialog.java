/*
 * Shows a numeric PIN prompt that guards one launcher action and runs that action on the host
 * MainActivity only when the typed text equals the stored app PIN. The screen key passed to a
 * constructor picks the action. Each constructor fills a different subset of appDetail, attributes
 * and position, and showDialog reads whichever ones the screen key needs, both for the message and
 * for the action. A wrong PIN only shows a toast; in both cases the keyboard is hidden and the
 * dialog is closed, and closing it calls setFlags on the activity. Unlocking all apps resets the
 * locked-app tables on a background thread, then refreshes the activity's lists and views on the
 * UI thread.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import desktop.Util.DesktopUtils;

public class AppPinDialog {
    /**
     * Every use casts this to MainActivity, so callers must pass a MainActivity.
     */
    private final Activity context;
    /**
     * Set only by the constructor that also takes a listener. The uninstall_app, lock_app and
     * unlock_app screens read it for both the message and the action, so they need that
     * constructor.
     */
    private AppInfo appDetail;
    /**
     * Set by the AppItem constructors. The app_pin_desktop and app_pin_start_menu screens read its
     * name for the message, so it must be non-null there. The file_manager_pin screen accepts null
     * and then opens the file manager at Home.
     */
    private AppItem attributes;
    /**
     * Stays -1 unless a position-taking constructor is used; the start-menu, taskbar, lock and
     * unlock actions pass it on to MainActivity.
     */
    private int position = -1;
    private final String screen;
    /**
     * Passed on to MainActivity for uninstall and unlock; it is null unless the five-argument
     * constructor is used.
     */
    private listener.ViewItemClickListener onViewItemClickListener;

    public AppPinDialog(Activity context, String screen) {
        this.context = context;
        this.screen = screen;
    }

    public AppPinDialog(Activity activity, AppItem appItem, String screen) {
        this.context = activity;
        this.attributes = appItem;
        this.screen = screen;
    }

    public AppPinDialog(Activity activity, AppItem appItem, int position, String screen) {
        this.context = activity;
        this.attributes = appItem;
        this.screen = screen;
        this.position = position;
    }

    public AppPinDialog(Activity activity, AppInfo appDetail, int position, String screen, listener.ViewItemClickListener onViewItemClickListener) {
        this.context = activity;
        this.appDetail = appDetail;
        this.position = position;
        this.screen = screen;
        this.onViewItemClickListener = onViewItemClickListener;
    }

    public AppPinDialog(Activity context, int position, String screen) {
        this.context = context;
        this.position = position;
        this.screen = screen;
    }

    /**
     * Runs its database work on a new thread. The desktop loop reads lockedApps before the list is
     * cleared, because at that point the in-memory list still names the apps that were locked.
     * After the tables change, both lists are reloaded from them.
     */
    private void unlockAllApps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clears the entries of the folder named Locked Apps, then every locked package
                // row, then calls unlockAll on the taskbar table.
                FileExplorerApp.getDatabase().viewItemDao().deleteAllFolderItems("Locked Apps");
                FileExplorerApp.getDatabase().lockedAppPackageDAO().deleteAll();
                FileExplorerApp.getDatabase().taskBarAppDAO().unlockAll();
                // Unlock each previously locked app on the desktop
                for (int i = 0; i < ((MainActivity) context).lockedApps.size(); i++)
                    DesktopUtils.lockUnlockDesktopApp(((MainActivity) context).lockedApps.get(i).getName(), ((MainActivity) context).lockedApps.get(i).getPkg(),
                            ((MainActivity) context).lockedApps.get(i).isCurrentUser(), false);

                ((MainActivity) context).lockedApps.clear();
                ((MainActivity) context).lockedApps.addAll(FileExplorerApp.getDatabase().lockedAppPackageDAO().getAll());

                ((MainActivity) context).taskBar_list.clear();
                ((MainActivity) context).taskBar_list.addAll(FileExplorerApp.getDatabase().taskBarAppDAO().getAll());

                // Views may only be touched on the UI thread, so the app reload and grid refresh
                // are posted there once both lists are rebuilt.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).loadApps(false);
                        ((MainActivity) context).desktopView.refreshAppGrid(null);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds, shows and wires the PIN dialog; nothing is launched until Done is pressed with a
     * matching PIN.
     */
    public void showDialog() {
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));
        View dialogView = context.getLayoutInflater().inflate(R.layout.app_pin_dialog, null);

        EditText et_userName = dialogView.findViewById(R.id.et_username);
        et_userName.setHint("Enter Pin");
        // Numeric password input keeps the digits masked. The length filter caps entry at five
        // characters, so typing 123456 leaves 12345.
        et_userName.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et_userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        alertDialog.setTitle("Enter Security Pin");

        alertDialog.setIcon(R.drawable.ic_pin);

        alertDialog.setCancelable(false);
        String dialogMessage = "";
        // Picks the message for the screen key; an unknown key leaves the message empty, but the
        // dialog still shows.
        switch (screen) {
            case "uninstall_app":
                dialogMessage = "Security pin required to uninstall  \"" + appDetail.label + "\"";
                break;
            case "app_pin_desktop":
            case "app_pin_start_menu":
                dialogMessage = "Security pin required to open \"" + attributes.name + "\"";
                break;
            case "taskbar_app":
                dialogMessage = "Security pin required to open app";
                break;
            case "file_manager_pin":
                dialogMessage = "Security pin required to open file manager";
                break;
            case "lock_app":
                dialogMessage = "Security pin required to lock \"" + appDetail.label + "\"";
                break;
            case "unlock_app":
                dialogMessage = "Security pin required to unlock \"" + appDetail.label + "\"";
                break;
            case "unlock_all_apps":
                dialogMessage = "Security pin required to unlock all locked apps";
                break;
        }
        alertDialog.setView(dialogView);
        alertDialog.setMessage((dialogMessage))
                .setCancelable(false)
                .setPositiveButton("Done", (dialog, id) -> {
                    // Exact, case-sensitive match of the typed text against the PIN stored in
                    // AppPreferences; any other input goes to the toast branch.
                    if (AppPreferences.getAppPin(context).equals(et_userName.getText().toString())) {
                        switch (screen) {
                            case "app_pin_desktop":
                                // For these five names, when an activity class is known, an
                                // explicit component intent starts that activity directly. The
                                // break inside the if leaves the switch, so launchApp and
                                // clearNoti are skipped. Without an activity class these names
                                // fall through to the normal launch.
                                if (attributes.name.equals("Contacts") || attributes.name.equals("Dialler") || attributes.name.equals("Phone") ||
                                        attributes.name.equals("Voice Search") || attributes.name.equals("Google")) {
                                    if (attributes.infoName != null && !attributes.infoName.isEmpty()) {
                                        Intent intent = new Intent();
                                        intent.setComponent(new ComponentName(attributes.pkg, attributes.infoName));
                                        context.startActivity(intent);
                                        break;
                                    }
                                }

                                ((MainActivity) context).launchApp(attributes.pkg, attributes.infoName, attributes.userId, attributes.isCurrentUser);
                                ((MainActivity) context).clearNoti(attributes.name, attributes.pkg, true);
                                break;
                            case "app_pin_start_menu":
                                ((MainActivity) context).listClickListener(position);
                                // The static count goes up on every PIN-guarded start-menu launch
                                // and is saved under adCount, so the value survives restarts;
                                // apply writes it asynchronously.
                                MainActivity.count++;
                                // Save the updated count
                                ((MainActivity) context).editor.putInt("adCount", MainActivity.count);
                                ((MainActivity) context).editor.apply();
                                break;
                            case "file_manager_pin":
                                // Load file manager
                                if (attributes != null)
                                    ((MainActivity) context).fragmentTransaction(attributes.name, attributes.pkg);
                                else
                                    ((MainActivity) context).fragmentTransaction("Home", "");
                                ((MainActivity) context).hideDesktop();
                                break;
                            case "taskbar_app":
                                // Launch the app
                                ((MainActivity) context).launchTaskBarApp(position);
                                break;
                            case "uninstall_app":
                                // Uninstall the app
                                ((MainActivity) context).appToBeDeleted = appDetail;
                                ((MainActivity) context).uninstallApp(appDetail.pkg, onViewItemClickListener);
                                break;
                            case "unlock_app":
                                // Unlock the app
                                ((MainActivity) context).unlockApp(appDetail, position, onViewItemClickListener);
                                break;
                            case "unlock_all_apps":
                                // Remove all items / apps from  locked apps folder. Then unlock all locked apps
                                unlockAllApps();
                                break;
                            case "lock_app":
                                ((MainActivity) context).lockApp(appDetail, position);
                                break;
                        }
                    } else {
                        // The toast is skipped when the activity is finishing or destroyed.
                        if (context != null && !context.isFinishing() && !context.isDestroyed())
                            Toast.makeText(context, "Security pin is incorrect", Toast.LENGTH_SHORT).show();
                    }
                    // Close keyboard
                    LauncherUtils.hideSoftKeyboard(context, et_userName);
                    // Dismiss dialog
                    try {
                        // Reached for both right and wrong PINs, so a wrong entry closes the
                        // dialog and the user must reopen it to try again. A failure in cancel is
                        // logged instead of escaping the click handler.
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("Cancel", (dialog, id) -> {
                    // Close keyboard
                    LauncherUtils.hideSoftKeyboard(context, et_userName);
                    // Dismiss dialog
                    dialog.cancel();
                });

        Dialog dialog = alertDialog.create();
        dialog.show();
        // Attached after show, and calls setFlags on the activity however the dialog closes.
        dialog.setOnDismissListener(dialog1 -> ((MainActivity) context).setFlags());
    }
}
