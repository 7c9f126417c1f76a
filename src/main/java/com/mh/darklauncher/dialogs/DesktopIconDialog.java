/*
 * Lets the user choose which built-in shortcuts (recycle bin, theme, settings, wallpaper,
 * locked-apps folder, flash, booster) sit on the current desktop page, then applies only what
 * changed. showDialog first collects the active theme's icon names from the hosting activity's
 * theme list. A worker thread then reads the page's existing system items and empty slots from the
 * database and pushes that state into the toggles on the UI thread. Each toggle click moves a
 * shared free-slot counter, and OK applies removals and then additions only while that counter is
 * not negative. Any dismissal ends with a call to setFlags.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.AppPreferences;

import callback.BoolResultCallback;

import desktop.ViewItem;
import desktop.DB.DesktopItem;

import java.util.Arrays;
import java.util.List;

/**
 * Holds per-dialog state in instance fields so the worker thread, the toggle listeners and the OK
 * handler all read and write the same values; one instance can be shown again, and showDialog
 * resets the counter, the presence flags and the theme package name.
 */
public class DesktopIconDialog {

    /**
     * Every path casts this to MainActivity to reach themeInfo, view_pager_desktop, addShortcut,
     * removeSysIconShortcut, checkIfEmpty and setFlags, so it must be a MainActivity or the first
     * cast throws ClassCastException.
     */
    private final Activity context;
    /**
     * Count of empty slots left on the page once pending toggle changes are applied; it starts at
     * the number of empty slots found in the database and falls by one per newly checked icon. For
     * example, 1 empty slot with settings and flash newly checked gives 1 - 1 - 1 = -1, which
     * blocks OK.
     */
    private int freeShortcutSpace;
    /**
     * Icon names taken from the active theme's entries, one per built-in shortcut; they are only
     * passed to ViewItem when a theme package is set, and stay null for any shortcut the theme has
     * no entry for.
     */
    private String themePkgName, recycleBinIconName, themeIconName, launcherSettingsIconName, wallpaperIconName, lockedAppsIconName, flashIconName, boosterIconName;
    /**
     * Whether each shortcut already exists on the current page, as found by the worker thread; the
     * OK handler compares them with the toggles so only real changes cause an add or a remove.
     */
    boolean isRecycleBinPresent = false, isThemesPresent = false, isSettingPresent = false, isWallpaperPresent = false, isLockedAppsPresent = false,isFlashPresent = false,isBoosterPresent = false;

    /**
     * The counter starts at zero and is only filled with a real slot count once showDialog's
     * background query finishes.
     */
    public DesktopIconDialog(Activity context){
        this.context = context;
        this.freeShortcutSpace = 0;
    }

    public void showDialog() {
        // Reset on every show so the slot count is not added on top of the value left from an
        // earlier showing.
        freeShortcutSpace = 0;
        isRecycleBinPresent = false; isThemesPresent = false; isSettingPresent = false; isWallpaperPresent = false; isLockedAppsPresent = false; isFlashPresent = false; isBoosterPresent = false;
        // Null means no theme package is chosen; in that case the icon-name lookup below is
        // skipped and every added shortcut uses the short ViewItem constructor without theme data.
        themePkgName = AppPreferences.getPkgName(context);
        // The themed wrapper applies CustomAlertDialogStyle to the dialog alone, without changing
        // the activity's own theme.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.CustomAlertDialogStyle));
        // Inflated with a null parent because the builder attaches the view itself when the dialog
        // is created.
        View rowview = LayoutInflater.from(context).inflate(R.layout.desktop_icons_layout, null);
        builder.setTitle("Select Desktop Icons");
        // With cancel disabled, back presses and outside taps do not close the dialog, so it
        // closes only through the Cancel and OK buttons.
        builder.setCancelable(false);
        builder.setView(rowview);

        // These toggles are declared here and captured by the worker thread's UI callback, the
        // click listeners and the OK handler, so all of them see the same widgets.
        ToggleButton cb_recycle_bin = rowview.findViewById(R.id.cb_recycle_bin);
        ToggleButton cb_theme = rowview.findViewById(R.id.cb_theme);
        ToggleButton cb_settings = rowview.findViewById(R.id.cb_settings);
        ToggleButton cb_wallpaper = rowview.findViewById(R.id.cb_wallpaper);
        ToggleButton cb_locked_apps = rowview.findViewById(R.id.cb_locked_apps);
        ToggleButton cb_flash = rowview.findViewById(R.id.cb_flash);
        ToggleButton cb_booster = rowview.findViewById(R.id.cb_booster);

        // Only a chosen theme needs its icon names, since they are read only in the themed
        // branches of the OK handler.
        if(themePkgName != null) {
            // Matching uses contains on each entry's package name, and the else-if chain lets one
            // entry fill at most one name; if two entries match the same key, the later one wins
            // because each match overwrites the field.
            for (int i = 0; i < ((MainActivity) context).themeInfo.size(); i++) {
                if (((MainActivity) context).themeInfo.get(i).getPkgName().contains("computer.recycle.bin")) {
                    recycleBinIconName = ((MainActivity) context).themeInfo.get(i).getIconName();
                }else if (((MainActivity) context).themeInfo.get(i).getPkgName().contains("computer.theme")) {
                    themeIconName = ((MainActivity) context).themeInfo.get(i).getIconName();
                }else if (((MainActivity) context).themeInfo.get(i).getPkgName().contains("launcher_widget_setting")) {
                    launcherSettingsIconName = ((MainActivity) context).themeInfo.get(i).getIconName();
                }else if (((MainActivity) context).themeInfo.get(i).getPkgName().contains("launcher_wallpaper")) {
                    wallpaperIconName = ((MainActivity) context).themeInfo.get(i).getIconName();
                }else if (((MainActivity) context).themeInfo.get(i).getPkgName().contains("launcher_app_locked")) {
                    lockedAppsIconName = ((MainActivity) context).themeInfo.get(i).getIconName();
                }else if (((MainActivity) context).themeInfo.get(i).getPkgName().contains("launcher_flash")) {
                    flashIconName = ((MainActivity) context).themeInfo.get(i).getIconName();
                }
                else if (((MainActivity) context).themeInfo.get(i).getPkgName().contains("launcher_booster")) {
                    boosterIconName = ((MainActivity) context).themeInfo.get(i).getIconName();
                }
            }
        }

        // The page contents and empty-slot count come from the database on a separate thread, and
        // toggle states are set only once that query returns, so the toggles show as unchecked
        // until then.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Only these two item types are fetched: the locked-apps folder is stored as
                // LockedAppFolderIcon, every other built-in shortcut as SystemIcon.
                List<String> typeToCheck = Arrays.asList("SystemIcon","LockedAppFolderIcon");
                // Reads the pager's current page from this worker thread, so the page searched is
                // the one shown at the moment the thread runs.
                List<DesktopItem> pageDesktopData = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataByTypes("Desktop",((MainActivity)context).view_pager_desktop.getCurrentItem(),typeToCheck);
                // An item counts as present only when both its label and its type match; labels
                // are compared without regard to case against the localized strings, except Theme,
                // which is a fixed English literal.
                for (DesktopItem desktopItem : pageDesktopData){
                    String label = desktopItem.label;
                    String type = desktopItem.type;
                    if (label.equalsIgnoreCase(context.getString(R.string.recycle_bin)) && type.equalsIgnoreCase("SystemIcon")) {
                        isRecycleBinPresent = true;
                    }else if (label.equalsIgnoreCase("Theme") &&  type.equalsIgnoreCase("SystemIcon")) {
                        isThemesPresent = true;
                    }else if (label.equalsIgnoreCase(context.getString(R.string.settings)) && type.equalsIgnoreCase("SystemIcon")) {
                        isSettingPresent = true;
                    }else if (label.equalsIgnoreCase(context.getString(R.string.wallpaper)) && type.equalsIgnoreCase("SystemIcon")) {
                        isWallpaperPresent = true;
                    } else if (label.equalsIgnoreCase(context.getString(R.string.app_lock)) &&  type.equalsIgnoreCase("LockedAppFolderIcon")) {
                        isLockedAppsPresent = true;
                    }else if (label.equalsIgnoreCase(context.getString(R.string.flash)) &&  type.equalsIgnoreCase("SystemIcon")) {
                        isFlashPresent = true;
                    }
                    else if (label.equalsIgnoreCase(context.getString(R.string.booster)) &&  type.equalsIgnoreCase("SystemIcon")) {
                        isBoosterPresent = true;
                    }
                }
                // Each empty slot is stored as an item of type AppEmpty on the same page, so the
                // list size is the number of positions free for new shortcuts.
                List<DesktopItem> dbEmptySlots = FileExplorerApp.getDatabase().viewItemDao().getEmptySlots("Desktop",((MainActivity)context).view_pager_desktop.getCurrentItem() , "AppEmpty");
                // Written on the worker thread; any toggle clicks made before this point change a
                // value that this line then replaces.
                freeShortcutSpace = dbEmptySlots.size();

                ((MainActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Calling setChecked from code does not fire the OnClickListener, so
                        // restoring the saved state here leaves the free-slot counter untouched.
                        cb_recycle_bin.setChecked(isRecycleBinPresent);
                        cb_theme.setChecked(isThemesPresent);
                        cb_settings.setChecked(isSettingPresent);
                        cb_wallpaper.setChecked(isWallpaperPresent);
                        cb_locked_apps.setChecked(isLockedAppsPresent);
                        cb_flash.setChecked(isFlashPresent);
                        cb_booster.setChecked(isBoosterPresent);
                    }
                });
            }
        }).start();

        // Set click listeners for toggle buttons
        cb_recycle_bin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already flipped when onClick runs, so checked means a slot was
                // just claimed and unchecked means one was just given back. Unchecking an icon
                // that is already present therefore adds a slot the counter never held, matching
                // its removal on OK.
                if (cb_recycle_bin.isChecked()) {
                    freeShortcutSpace--;
                } else {
                    freeShortcutSpace++;
                }
            }
        });

        // Same claim-or-release counting as the recycle-bin toggle; the six remaining listeners
        // differ only in the toggle they read.
        cb_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_theme.isChecked()) {
                    freeShortcutSpace--;
                } else {
                    freeShortcutSpace++;
                }
            }
        });

        cb_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_settings.isChecked()) {
                    freeShortcutSpace--;
                } else {
                    freeShortcutSpace++;
                }
            }
        });

        cb_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_wallpaper.isChecked()) {
                    freeShortcutSpace--;
                } else {
                    freeShortcutSpace++;
                }
            }
        });

        cb_locked_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_locked_apps.isChecked()) {
                    freeShortcutSpace--;
                } else {
                    freeShortcutSpace++;
                }
            }
        });

        cb_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_flash.isChecked()) {
                    freeShortcutSpace--;
                } else {
                    freeShortcutSpace++;
                }
            }
        });

        cb_booster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_booster.isChecked()) {
                    freeShortcutSpace--;
                } else {
                    freeShortcutSpace++;
                }
            }
        });

        // Cancel discards all toggle changes, because none of them has reached the database or the
        // desktop yet.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // OK turns the difference between each toggle and its stored presence flag into at most
        // one action per shortcut: add it, remove it, or leave it as it is.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Zero is accepted, since it means the new icons fill exactly the empty slots
                // after removals are counted. With 2 free slots, checking theme and flash gives 0
                // and passes, while also checking settings gives -1 and shows the toast.
                if (freeShortcutSpace >= 0) {
                    // A shortcut whose toggle agrees with its presence flag gets neither flag, so
                    // pressing OK with nothing changed does nothing besides dismissing.
                    boolean doRemoveRecycleBin = false, doAddRecycleBin = false;
                        if (cb_recycle_bin.isChecked() && !isRecycleBinPresent) {
                            doAddRecycleBin = true;
                        } else if (!cb_recycle_bin.isChecked() && isRecycleBinPresent) {
                            doRemoveRecycleBin = true;
                        }

                        boolean doRemoveTheme = false, doAddTheme = false;
                        if (cb_theme.isChecked() && !isThemesPresent) {
                            doAddTheme = true;
                        } else if (!cb_theme.isChecked() && isThemesPresent) {
                            doRemoveTheme = true;
                        }

                        boolean doRemoveSettings = false, doAddSettings = false;
                        if (cb_settings.isChecked() && !isSettingPresent) {
                            doAddSettings = true;
                        } else if (!cb_settings.isChecked() && isSettingPresent) {
                            doRemoveSettings = true;
                        }

                        boolean doRemoveWallpaper = false, doAddWallpaper = false;
                        if (cb_wallpaper.isChecked() && !isWallpaperPresent) {
                            doAddWallpaper = true;
                        } else if (!cb_wallpaper.isChecked() && isWallpaperPresent) {
                            doRemoveWallpaper = true;
                        }

                        boolean doRemoveLockApps = false, doAddLockApps = false;
                        if (cb_locked_apps.isChecked() && !isLockedAppsPresent) {
                            doAddLockApps = true;
                        } else if (!cb_locked_apps.isChecked() && isLockedAppsPresent) {
                            doRemoveLockApps = true;
                        }

                        boolean doRemoveFlash = false, doAddFlash = false;
                        if (cb_flash.isChecked() && !isFlashPresent) {
                            doAddFlash = true;
                        } else if (!cb_flash.isChecked() && isFlashPresent) {
                            doRemoveFlash = true;
                        }

                        boolean doRemoveBooster = false, doAddBooster = false;
                        if (cb_booster.isChecked() && !isBoosterPresent) {
                            doAddBooster = true;
                        } else if (!cb_booster.isChecked() && isBoosterPresent) {
                            doRemoveBooster = true;
                        }

                    // All removals are issued before any addition, in line with the counter, which
                    // already treated unchecked icons as freed slots.
                    if (doRemoveRecycleBin) {
                        ((MainActivity) context).removeSysIconShortcut(context.getString(R.string.recycle_bin),"computer.recycle.bin");
                    }
                    if (doRemoveTheme) {
                        ((MainActivity) context).removeSysIconShortcut("Theme","computer.theme");
                    }
                    if (doRemoveSettings) {
                        ((MainActivity) context).removeSysIconShortcut(context.getString(R.string.settings),"launcher_widget_setting");
                    }
                    if (doRemoveWallpaper) {
                        ((MainActivity) context).removeSysIconShortcut(context.getString(R.string.wallpaper),"launcher_wallpaper");
                    }
                    if (doRemoveLockApps) {
                        ((MainActivity) context).removeSysIconShortcut(context.getString(R.string.app_lock),"launcher_app_locked");
                    }
                    if (doRemoveFlash) {
                        ((MainActivity) context).removeSysIconShortcut(context.getString(R.string.flash),"launcher_flash");
                    }
                    if (doRemoveBooster) {
                        ((MainActivity) context).removeSysIconShortcut(context.getString(R.string.booster),"launcher_booster");
                    }

                    // The recycle bin is the only shortcut whose icon depends on current state:
                    // checkIfEmpty reports through a callback whether the bin is empty, and the
                    // empty or filled icon is chosen from that answer.
                    if (doAddRecycleBin) {
                        // Theme presence is read again here rather than taken from themePkgName,
                        // while the themed constructor still receives the themePkgName captured
                        // when the dialog opened.
                        if (AppPreferences.getPkgName(context) != null) {
                            ((MainActivity) context).checkIfEmpty(new BoolResultCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    // With a theme set, the themed icon names rec_empty and
                                    // rec_fill are passed as fixed strings instead of the
                                    // recycleBinIconName found in the theme list.
                                    if (result) {
                                        ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.recycle_bin), "SystemIcon", "recycle_bin", "computer.recycle.bin", true, false, themePkgName, "rec_empty", ((MainActivity) context).view_pager_desktop.getCurrentItem()), null);
                                    } else {
                                        ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.recycle_bin), "SystemIcon", "recycle_bin_filled", "computer.recycle.bin", true, false, themePkgName, "rec_fill", ((MainActivity) context).view_pager_desktop.getCurrentItem()), null);
                                    }
                                }
                            });
                        } else {
                            ((MainActivity) context).checkIfEmpty(new BoolResultCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.recycle_bin), "SystemIcon", "recycle_bin", "computer.recycle.bin", ((MainActivity) context).view_pager_desktop.getCurrentItem()), null);
                                    } else {
                                        ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.recycle_bin), "SystemIcon", "recycle_bin_filled", "computer.recycle.bin", ((MainActivity) context).view_pager_desktop.getCurrentItem()), null);
                                    }
                                }
                            });
                        }
                    }
                    // The remaining additions follow one pattern: with a theme, the long
                    // constructor carries the theme package and the icon name found earlier;
                    // without one, the short constructor uses only the built-in drawable name.
                    if (doAddTheme){
                        // Each added item is placed on the pager's current page, read again at the
                        // moment of the click.
                        if (AppPreferences.getPkgName(context) != null){
                            ((MainActivity) context).addShortcut(new ViewItem("Theme", "SystemIcon", "themes_desktop_icon", "computer.theme",true,false,themePkgName,themeIconName, ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }else{
                            ((MainActivity) context).addShortcut(new ViewItem("Theme", "SystemIcon", "themes_desktop_icon", "computer.theme",((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }
                    }
                    if (doAddSettings){
                        if (AppPreferences.getPkgName(context) != null) {
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.settings), "SystemIcon", "widget_setting", "launcher_widget_setting",true,false,themePkgName,launcherSettingsIconName, ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }else{
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.settings), "SystemIcon", "widget_setting", "launcher_widget_setting",((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }
                    }
                    if (doAddWallpaper){
                        if (AppPreferences.getPkgName(context) != null) {
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.wallpaper), "SystemIcon", "widget_wallpaper", "launcher_wallpaper", true,false,themePkgName,wallpaperIconName, ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }else{
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.wallpaper), "SystemIcon", "widget_wallpaper", "launcher_wallpaper", ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }
                    }

                    // Unlike the other shortcuts, the locked-apps entry is created with type
                    // LockedAppFolderIcon, the type the presence check expects for it.
                    if (doAddLockApps){
                        if (AppPreferences.getPkgName(context) != null) {
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.app_lock), "LockedAppFolderIcon", "locked_app_folder", "launcher_app_locked", true,false,themePkgName,lockedAppsIconName, ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }else{
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.app_lock), "LockedAppFolderIcon", "locked_app_folder", "launcher_app_locked", ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }
                    }

                    if (doAddFlash){
                        if (AppPreferences.getPkgName(context) != null) {
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.flash), "SystemIcon", "widget_flash", "launcher_flash", true,false,themePkgName,flashIconName, ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }else{
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.flash), "SystemIcon", "widget_flash", "launcher_flash", ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }
                    }

                    if (doAddBooster){
                        if (AppPreferences.getPkgName(context) != null) {
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.booster), "SystemIcon", "widget_booster", "launcher_booster", true,false,themePkgName,boosterIconName, ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }else{
                            ((MainActivity) context).addShortcut(new ViewItem(context.getString(R.string.booster), "SystemIcon", "widget_booster", "launcher_booster", ((MainActivity)context).view_pager_desktop.getCurrentItem()), null);
                        }
                    }
                    // Reached only after every queued removal and addition has been issued.
                    dialog.dismiss();
                }else {
                    // The toast runs only while the activity is still alive, since a toast built
                    // from a finishing or destroyed activity context may not show.
                    if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                        Toast.makeText(context, context.getString(R.string.no_empty_slots), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The dialog is built and shown before the dismiss listener is attached; because it can
        // only be closed by a button press, the listener is always set before any dismissal.
        Dialog dialog = builder.create();
        dialog.show();
        // Runs on every close, whether from Cancel or OK, so setFlags is always called once the
        // dialog goes away.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((MainActivity)context).setFlags();
            }
        });
    }
}
