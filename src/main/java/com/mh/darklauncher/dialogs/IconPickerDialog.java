/*
 * Lets the user pick a replacement icon from the applied icon theme for either a desktop item or a
 * taskbar app. The choice is saved to the database and the matching part of MainActivity is
 * refreshed. showDialog resolves the comma-separated icon names from preferences against the theme
 * package's drawables and shows them in a three-column grid. A tap writes the selected resource
 * name on a background thread, then redraws on the UI thread. If no icon names are stored, a toast
 * asks for the theme to be applied again.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.adapters.IconListAdapter;
import com.mh.darklauncher.model.IconItem;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import desktop.DB.DesktopItem;

import desktop.ViewItem;

import java.util.ArrayList;
import java.util.List;

public class IconPickerDialog {
    private final Activity context;
    /**
     * Rebuilt on each showDialog call; the click handler indexes it with the grid position, which
     * matches because the adapter is given this same list.
     */
    private ArrayList<IconItem> iconsList;
    /**
     * Each constructor sets only one of viewItem and taskBarAppPackageTable; the click handler
     * checks viewItem first.
     */
    private ViewItem viewItem;
    /**
     * Read once at construction; it is checked before each lookup and stored in the edited desktop
     * item as its theme package.
     */
    private final String themePkg;
    private TaskBarApp taskBarAppPackageTable;

    public IconPickerDialog(Activity context, ViewItem viewItem) {
        this.context = context;
        this.viewItem = viewItem;
        themePkg = com.mh.darklauncher.util.AppPreferences.getPkgName(context);
    }

    public IconPickerDialog(Activity context, TaskBarApp taskBarAppPackageTable) {
        this.context = context;
        this.taskBarAppPackageTable = taskBarAppPackageTable;
        themePkg = AppPreferences.getPkgName(context);
    }

    // Adds the theme package's drawable with this name to the list, if it exists
    private void getAppIcon(String appName) {
        // A null or empty theme package skips the lookup, so no icon is added.
        if (themePkg != null && !themePkg.equals("")) {
            int iconId;
            try {
                // getIdentifier returns 0 when no drawable has that name, so names missing from
                // the theme are dropped without notice; the package name is read again from
                // preferences here.
                iconId = context.getPackageManager()
                        .getResourcesForApplication(com.mh.darklauncher.util.AppPreferences.getPkgName(context))
                        .getIdentifier(appName, "drawable", com.mh.darklauncher.util.AppPreferences.getPkgName(context));
                if (iconId > 0) {
                    iconsList.add(new IconItem(appName, iconId));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void showDialog() {
        if (!com.mh.darklauncher.util.AppPreferences.getLauncherThemeIcons(context).isEmpty()) {
            final AlertDialog alert = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialog)).create();
            GridView gv = new GridView(context);
            gv.setGravity(Gravity.CENTER);
            // Must exist before the loop because getAppIcon appends to it.
            iconsList = new ArrayList<>();
            // For example, "clock,mail" splits into two names, and each one is resolved separately
            // against the theme.
            String[] iconsArray = com.mh.darklauncher.util.AppPreferences.getLauncherThemeIcons(context).split(",");
            for (int i = 0; i < iconsArray.length; i++) {
                getAppIcon(iconsArray[i]);
            }

            gv.setAdapter(new IconListAdapter(context, iconsList));
            gv.setNumColumns(3);
            // Spacing and padding are 10dp, converted to pixels for the display density.
            gv.setVerticalSpacing((int) LauncherUtils.convertDpToPixel(10, context));
            gv.setPadding((int) LauncherUtils.convertDpToPixel(10, context), (int) LauncherUtils.convertDpToPixel(10, context), (int) LauncherUtils.convertDpToPixel(10, context), (int) LauncherUtils.convertDpToPixel(10, context));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (viewItem != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Finds the item by label, parent folder, type and page; only the
                                // first match is changed, and nothing is changed if the query
                                // finds none.
                                List<DesktopItem> itemObj = FileExplorerApp.getDatabase().viewItemDao().getItemByLabel(viewItem.label, viewItem.parentFolder, viewItem.type, viewItem.pageNo);
                                if (!itemObj.isEmpty()) {
                                    itemObj.get(0).themeResIdName = iconsList.get(position).themResIdName;
                                    // The four fields are written together, so the stored item
                                    // names both the chosen drawable and the package it comes
                                    // from.
                                    itemObj.get(0).useMask = false;
                                    itemObj.get(0).useTheme = true;
                                    itemObj.get(0).themePackage = themePkg;
                                    try {
                                        FileExplorerApp.getDatabase().viewItemDao().update(itemObj.get(0));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Views may only be changed on the UI thread, so the refresh is
                                // posted there after the database write, whether or not that write
                                // succeeded.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Desktop items, or any item when no folder window exists,
                                        // get a full grid refresh; items in an open folder instead
                                        // have the folder window removed and rebuilt for that
                                        // folder.
                                        if (((MainActivity) context).desktopView.appFolderWindow == null || viewItem.parentFolder.equals("Desktop")) {
                                            ((MainActivity) context).desktopView.refreshAppGrid(null);
                                        } else {
                                            ((MainActivity) context).desktopView.removeView(((MainActivity) context).desktopView.appFolderWindow.getMenu());
                                            ((MainActivity) context).desktopView.createFolderWindow(viewItem.parentFolder);
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else if (taskBarAppPackageTable != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // This changes the caller's own TaskBarApp object before it is
                                // saved.
                                taskBarAppPackageTable.themeResIdName = iconsList.get(position).themResIdName;
                                try {
                                    FileExplorerApp.getDatabase().taskBarAppDAO().update(taskBarAppPackageTable);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((MainActivity) context).changeTaskBarIcons();
                                    }
                                });
                            }
                        }).start();
                    }
                    // Dismiss runs right after the thread starts and does not wait for the save; a
                    // failure here is printed and ignored.
                    try {
                        alert.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alert.setView(gv);
            alert.setTitle("Change Icon");
            alert.show();
            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((MainActivity) context).setFlags();
                }
            });
        } else {
            // The toast is shown only while the activity is still alive.
            if (context != null && !context.isFinishing() && !context.isDestroyed())
                Toast.makeText(context, "Please apply theme again", Toast.LENGTH_LONG).show();
        }
    }
}
