/*
 * Applies a selected theme package to the launcher and manages window, billing, update and
 * quick-toggle helpers. performThemeSetupActions reads the parsed theme entries and saves launcher
 * parameters and icon lists to preferences. It then rebuilds the theme tables and desktop items on
 * a background thread. After that it returns to the UI thread to offer a wallpaper, reload the
 * taskbar, refresh the toggles and mask icons. Database jobs that must run in order go through the
 * single-thread executor. Each such job posts its UI follow-up back through runOnUiThread.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.DB.ThemeAppIcon;
import com.mh.darklauncher.DB.ThemeInfo;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.dialogs.ScreenConfirmDialog;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.ParsedThemeEntry;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import pub.devrel.easypermissions.EasyPermissions;

import callback.BoolResultCallback;
import callback.WidgetSelectListener;
import util.Triple;

public class MainActivity extends Activity implements
        View.OnClickListener,
        EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {
    /**
     * Static, so one counter is shared by every instance; setCountZero resets it together with the
     * stored ad count.
     */
    public static int count = 0;
    /*Reference of the App update manager*/
    private AppUpdateManager appUpdateManager;
    /**
     * Must be assigned before querySKUDetails runs, because that method calls it without a null
     * check.
     */
    private BillingClient billingClient;
    /**
     * Replaced with the list from the latest product query callback; the list can be empty if the
     * query failed.
     */
    List<ProductDetails> skuDetailsList;
    Activity mContext;
    public ImageView folder_opened;
    public SharedPreferences.Editor editor;
    /*Taskbar List*/
    public List<TaskBarApp> taskBar_list = new ArrayList<>();
    /**
     * Boxed Booleans: code that unboxes them would fail if they were ever set to null.
     */
    Boolean isRotationOn = false, isFlashOn = false;
    /**
     * Written as-is into the system brightness setting by setBrightness.
     */
    int brightness = 3;
    /*List for storing theme application info*/
    public List<ThemeInfo> themeInfo;
    /*List for storing theme app icon changer*/
    public List<ThemeAppIcon> themeAppIcons = new ArrayList<>();
    /**
     * A single worker runs the submitted database jobs one at a time, in the order they were
     * submitted. Every submit is guarded by isShutdown and isTerminated, so after shutdown those
     * jobs are silently skipped.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    /*Apps List*/
    ArrayList<AppInfo> appList = new ArrayList<>();
    /*Parser List*/
    ArrayList<ParsedThemeEntry> parsedXMLInfo = new ArrayList<>();
    /**
     * Stored on every ThemeInfo row that saveThemeInfoToDB writes during theme setup.
     */
    int bg_id;
    /*System resource holder*/
    Resources resources;
    /**
     * Theme package name passed to DesktopUtils.updateItem and stored in ThemeAppIcon rows.
     */
    public String pkgeName;
    private LinearLayout bottom_layer;
    private Window window;

    /**
     * Requires parsedXMLInfo to hold at least three entries, because indexes 1 and 2 are read
     * directly. Requires resources to be the theme package's resources, since every drawable
     * lookup resolves names against them.
     */
    private void performThemeSetupActions() {

        // Emptied first so the lists refilled from the database at the end hold only the new
        // theme's rows.
        if (themeInfo != null) {
            themeInfo.clear();
        }
        if (themeAppIcons != null) {
            themeAppIcons.clear();
        }
        // Single-element arrays let the anonymous runnables below assign values, since captured
        // locals must be effectively final.
        int[] taskbar_drawable_id = {-1};
        int[] wallpaper = new int[1];
        // Read once on the calling thread and captured for every desktop update made later on the
        // worker thread.
        final int page_count = AppPreferences.getPageCount(mContext);

        // With no theme resources, nothing is parsed, saved or refreshed.
        if (resources != null) {

            // Entry 1 is stored as launcher parameters only when its text contains the
            // icon_size_factor key.
            if (parsedXMLInfo.get(1).pkgName != null && !parsedXMLInfo.get(1).pkgName.isEmpty()
                    && parsedXMLInfo.get(1).pkgName.contains("icon_size_factor")) {
                AppPreferences.setLauncherParamsJson(this, parsedXMLInfo.get(1).pkgName);
            }

            if (parsedXMLInfo.get(2).pkgName != null && !parsedXMLInfo.get(2).pkgName.isEmpty()
                    && parsedXMLInfo.get(2).pkgName.contains(",")) {
                // Braces are stripped before saving: for example, "{a,b,c}" is stored as "a,b,c".
                // Entries without a comma are ignored.
                String temp = parsedXMLInfo.get(2).pkgName.replace("{", "")
                        .replace("}", "");
                AppPreferences.setLauncherThemeIcons(mContext, temp);
            }

            getThemeIconBgAndMask();

            // Runs on a plain thread, so the table deletes, inserts and desktop updates stay off
            // the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Clearing both tables first keeps icons from the previous theme from
                    // surviving alongside the new ones.
                    if (FileExplorerApp.getDatabase().themeInfoDAO() != null) {
                        FileExplorerApp.getDatabase().themeInfoDAO().deleteAll();
                    }
                    if (FileExplorerApp.getDatabase().themeAppIconsDAO() != null) {
                        FileExplorerApp.getDatabase().themeAppIconsDAO().deleteAll();
                    }
                    if (parsedXMLInfo != null && !parsedXMLInfo.isEmpty() && appList != null && !appList.isEmpty()) {
                        // Works on copies, so the loops iterate over lists whose size cannot
                        // change while they run.
                        List<ParsedThemeEntry> updatedParsedList = new ArrayList<>(parsedXMLInfo);
                        List<AppInfo> updatedAppList = new ArrayList<>(appList);
                        for (int j = 0; j < updatedParsedList.size(); j++) {
                            for (int i = 0; i < updatedAppList.size(); i++) {
                                if (j < updatedParsedList.size() && i < updatedAppList.size()) {
                                    // An app matches when the entry text contains
                                    // "package/activity"; for example,
                                    // "com.example/com.example.Main" matches the app with pkg
                                    // com.example and activityInfoName com.example.Main.
                                    if (updatedParsedList.get(j).pkgName.contains(updatedAppList.get(i).pkg + "/" + updatedAppList.get(i).activityInfoName)) {

                                        saveThemeInfoToDB(updatedParsedList.get(j).iconName, updatedAppList.get(i).pkg, updatedAppList.get(i).activityInfoName, bg_id);

                                        // A ThemeAppIcon row is inserted only when none exists for
                                        // the label, so two apps with the same label get one row.
                                        // The desktop item is still updated on every match.
                                        List<ThemeAppIcon> l1 = FileExplorerApp.getDatabase().themeAppIconsDAO().getItem(updatedAppList.get(i).label);
                                        if (l1.isEmpty()) {
                                            ThemeAppIcon themeAppIcon = new ThemeAppIcon();
                                            themeAppIcon.setThemeAppIconsInfo(pkgeName, updatedParsedList.get(j).iconName, updatedAppList.get(i).label, "AppIcon");
                                            try {
                                                FileExplorerApp.getDatabase().themeAppIconsDAO().insert(themeAppIcon);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        /*Update theme in database*/
                                        desktop.Util.DesktopUtils.updateItem(pkgeName, updatedParsedList.get(j).iconName, updatedAppList.get(i).label, "AppIcon", page_count);
                                    }
                                }
                            }
                            // Each entry is also tested against the system keys. The else-if chain
                            // stops at the first substring that matches, so an entry containing
                            // two keys is handled only by the earlier branch.
                            if (updatedParsedList.get(j).pkgName.contains("computer.this.pc")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "computer.this.pc", "", bg_id);
                                desktop.Util.DesktopUtils.updateItem(pkgeName, updatedParsedList.get(j).iconName, getString(R.string.this_device_label), "SystemIcon", page_count);
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.recycle.bin")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "computer.recycle.bin", "", bg_id);
                                // The recycle bin icon ignores the themed name and uses rec_empty
                                // or rec_fill depending on the check. The update runs on its own
                                // thread whichever thread delivers the callback, so it may finish
                                // after the lists below are reloaded.
                                checkIfEmpty(new BoolResultCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (result) {
                                                    desktop.Util.DesktopUtils.updateItem(pkgeName, "rec_empty", getString(R.string.Recycle_bin_label), "SystemIcon", page_count);
                                                } else {
                                                    desktop.Util.DesktopUtils.updateItem(pkgeName, "rec_fill", getString(R.string.Recycle_bin_label), "SystemIcon", page_count);
                                                }
                                            }
                                        }).start();
                                    }
                                });
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.theme")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "computer.theme", "", bg_id);
                                desktop.Util.DesktopUtils.updateItem(pkgeName, updatedParsedList.get(j).iconName, getString(R.string.theme_label), "SystemIcon", page_count);
                            } else if (updatedParsedList.get(j).pkgName.contains("launcher_widget_setting")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "launcher_widget_setting", "", bg_id);
                                desktop.Util.DesktopUtils.updateItem(pkgeName, updatedParsedList.get(j).iconName, getString(R.string.gadget_label), "SystemIcon", page_count);
                            } else if (updatedParsedList.get(j).pkgName.contains("launcher_wallpaper")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "launcher_wallpaper", "", bg_id);
                                desktop.Util.DesktopUtils.updateItem(pkgeName, updatedParsedList.get(j).iconName, getString(R.string.wallpaper_label), "SystemIcon", page_count);
                            } else if (updatedParsedList.get(j).pkgName.contains("launcher_app_locked")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "launcher_app_locked", "", bg_id);
                                desktop.Util.DesktopUtils.updateItem(pkgeName, updatedParsedList.get(j).iconName, getString(R.string.Locked_label), "LockedAppFolderIcon", page_count);
                            } else if (updatedParsedList.get(j).pkgName.contains("launcher_flash")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "launcher_flash", "", bg_id);
                                desktop.Util.DesktopUtils.updateItem(pkgeName, updatedParsedList.get(j).iconName, getString(R.string.flash_label), "SystemIcon", page_count);
                            } else if (updatedParsedList.get(j).pkgName.contains("launcher_booster")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "launcher_booster", "", bg_id);
                                desktop.Util.DesktopUtils.updateItem(pkgeName, updatedParsedList.get(j).iconName, getString(R.string.booster_label), "SystemIcon", page_count);
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.normal.startmenu")) {
                                // The start menu and recent-apps entries are only recorded in the
                                // theme table; no desktop item is changed for them.
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "computer.normal.startmenu", "", bg_id);
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.selected.startmenu")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "computer.selected.startmenu", "", bg_id);
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.recent.apps.icon")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "computer.recent.apps.icon", "", bg_id);
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.desktop.newfolder")) {
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "computer.desktop.newfolder", "", bg_id);
                                // Updates every folder item's icon and remembers the folder
                                // drawable name in preferences for later folders.
                                desktop.Util.DesktopUtils.updateFolderIcon(pkgeName, updatedParsedList.get(j).iconName, "AppFolderIcon");
                                AppPreferences.setThemeFolderName(mContext,updatedParsedList.get(j).iconName);
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.taskbar.height")) {
                                // The height is stored as the raw string from the theme, without
                                // parsing or validation.
                                editor.putString("taskbar_height", updatedParsedList.get(j).iconName);
                                editor.apply();
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.taskbar.background")) {
                                // Resolves the drawable id in the theme package. A missing
                                // drawable yields 0, which is stored as the string "0".
                                taskbar_drawable_id[0] = resources.getIdentifier(updatedParsedList.get(j).iconName, "drawable", AppPreferences.getPkgName(mContext));
                                editor.putString("taskbar_drawable_id", String.valueOf(taskbar_drawable_id[0]));
                                editor.apply();
                                saveThemeInfoToDB(updatedParsedList.get(j).iconName, "computer.taskbar.background", "", bg_id);
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.taskbar.color")) {
                                editor.putString("taskbar_color", updatedParsedList.get(j).iconName);
                                editor.apply();
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.menu.color")) {
                                editor.putString("startmenu_color", updatedParsedList.get(j).iconName);
                                editor.apply();
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.desktop.apps.color")) {
                                AppPreferences.setDesktopAppColor(mContext,updatedParsedList.get(j).iconName);
                            } else if (updatedParsedList.get(j).pkgName.contains("computer.time.color")) {
                                AppPreferences.setTimeColor(mContext,updatedParsedList.get(j).iconName);
                            }

                        }
                    }
                    // Reloads both in-memory lists from the freshly written tables once all
                    // entries are processed.
                    themeInfo.addAll(FileExplorerApp.getDatabase().themeInfoDAO().getAll());
                    themeAppIcons.addAll(FileExplorerApp.getDatabase().themeAppIconsDAO().getAll());

                    // View work, dialogs and toggle updates must run on the main thread, so the
                    // rest hops back there.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*Pick the theme wallpaper by screen height, falling back to funbg*/
                            int height = LauncherUtils.getHeightOrWidth(mContext,true);
                            // For example, a screen height of 1920 selects wallpaper3 and 2400
                            // selects wallpaper2. getIdentifier returns 0 when the drawable is
                            // absent.
                            if (height<=1920){
                                wallpaper[0] = resources.getIdentifier("wallpaper3", "drawable", AppPreferences.getPkgName(mContext));
                            }else {
                                wallpaper[0] = resources.getIdentifier("wallpaper2", "drawable", AppPreferences.getPkgName(mContext));
                            }
                            if (wallpaper[0] > 0) {
                                new ScreenConfirmDialog(mContext, "wallpaper_confirmation", wallpaper[0]).showDialog();
                            } else {
                                // Falls back to funbg when the size-specific wallpaper is missing.
                                // If funbg is missing too, no confirmation dialog is shown.
                                wallpaper[0] = resources.getIdentifier("funbg", "drawable", AppPreferences.getPkgName(mContext));
                                if (wallpaper[0] > 0) {
                                    new ScreenConfirmDialog(mContext, "wallpaper_confirmation", wallpaper[0]).showDialog();
                                }
                            }

                            // Reloads the taskbar and refreshes the toggle and start menu icons so
                            // they pick up the newly saved theme values.
                            replaceTaskBarApp();
                            isAirplaneModeOn(false);
                            isBluetoothOn(false);
                            isFlashOn(false);
                            changeNotiAndStartMenuIcon();
                            // Resets the stored colour selection so the theme's own colours take
                            // effect.
                            editor.putInt("color_pos", -1);
                            editor.apply();
                            // Item types listed here are passed to setMaskForIcons as exclusions.
                            List<String> excludedTypes = new ArrayList<>();
                            excludedTypes.add("SystemIcon");
                            excludedTypes.add("LockedAppFolderIcon");
                            excludedTypes.add("AppAdIcon");
                            // Masking runs on the executor after any earlier queued job, such as
                            // the taskbar reload, and only then refreshes the desktop on the UI
                            // thread. This ensures the refresh sees the updated rows.
                            if (!executor.isShutdown() && !executor.isTerminated()) {
                                executor.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileExplorerApp.getDatabase().viewItemDao().setMaskForIcons(excludedTypes);
                                        MainActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                callDesktopRefresh();
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            }).start();


        }


    }

    /*Popup Snackbar with button for confirm installation*/
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        /*Show Snackbar*/
        Snackbar snackbar =
                Snackbar.make(bottom_layer, getString(R.string.new_app_downloaded_msg),
                        Snackbar.LENGTH_INDEFINITE);
        // The snackbar is indefinite, so it stays until the user taps install, which calls
        // completeUpdate on the update manager.
        snackbar.setAction(R.string.install_msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(Color.BLACK);
        snackbar.show();

        /*Unregister*/
        unregisterInstallStateUpdListener();
    }

    /*Querying SKU Details*/
    private void querySKUDetails() {
        // Queries one in-app product with the id no_ads.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("no_ads")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams.Builder queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList);
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams.build(), new ProductDetailsResponseListener() {
                    // Stores the returned list without checking the billing result's response
                    // code.
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> skuDetailsList) {
                        MainActivity.this.skuDetailsList=skuDetailsList;
                    }
                }
        );

    }

    /*Reload taskbar apps from the database and refresh their icons*/
    private void replaceTaskBarApp() {

        /*Get TaskBar App*/
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The database read happens on the executor, while taskBar_list is cleared and
                    // refilled only on the main thread before the icons are redrawn.
                    final List<TaskBarApp> buf = FileExplorerApp.getDatabase().taskBarAppDAO().getAll();
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            taskBar_list.clear();
                            taskBar_list.addAll(buf);
                            changeTaskBarIcons();
                        }
                    });
                }
            });
        }

    }

    /**
     * Resolves itemName as a drawable in the theme package and skips it when the id is 0, so only
     * drawables that exist get a row. Insert failures are logged and dropped.
     */
    private void saveThemeInfoToDB(String itemName, String pkgName, String infoName, int bgId) {
        /*Icon resource holder*/
        int resId = resources.getIdentifier(itemName, "drawable", AppPreferences.getPkgName(this));
        if (resId > 0) {
            /*Item info holder data class*/

            ThemeInfo item = new ThemeInfo();
            item.setThemeInfo(resId, pkgName, infoName, bgId, itemName);
            /*Add to Database Table*/
            try {
                FileExplorerApp.getDatabase().themeInfoDAO().insert(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setBlur(int radius) {
        // Window background blur is set only on API 34 and above; on older versions the call does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            window.setBackgroundBlurRadius(radius);
        }
    }

    /*Update Brightness*/
    private void setBrightness() {
        // Writing system settings throws SecurityException without the WRITE_SETTINGS grant. The
        // catch logs it and leaves brightness unchanged.
        try {
            Settings.System.putInt(
                    this.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS,
                    brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*SetButtons states*/
    private void setButtonStates() {
        // Each call refreshes one quick toggle from the current system state; the false arguments
        // are passed through to those helpers.
        updateDataAndHotSpot(false);
        displayBrightness();
        getBrightness();
        isLocationOn(false);
        isRotationOn();
        isBluetoothOn(false);
        isFlashOn(false);
    }

    private void setCommonFlags() {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend behind the system bars, so the launcher
        // draws edge to edge.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Translucent status must be cleared for the transparent status bar colour set below
            // to apply.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Below API 35 the status bar colour is set directly. From API 35 on, where
        // setStatusBarColor is deprecated, the work goes through LauncherUtils.updateSystemBars on
        // the content view.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, Color.TRANSPARENT,true);
        }

    }

    private void setCountZero() {
        // Resets both the static counter and the persisted ad count, so they stay in step.
        count = 0;
        AppPreferences.setAdCount(mContext, 0);
    }

    private void setDefaultTaskBarIcons() {
        // Padding is zeroed so the default drawable fills the view.
        folder_opened.setImageResource(R.drawable.taskbar_taskbar_open);
        folder_opened.setPadding(0, 0, 0, 0);
    }

    /**
     * Looks up package, activity and label for the saved name. It updates the row only when both
     * package and activity are non-empty; otherwise the row is left untouched.
     */
    private void setDefaultTaskbarApp(TaskBarApp taskBarApp) {
        if (taskBarApp != null) {
            Triple<String, String, String> info = getTaskbarAppInfo(taskBarApp.getName());
            String pkgName = info.getFirst();
            String infoName = info.getSecond();
            String label = info.getThird();

            if (pkgName != null && !pkgName.isEmpty() && infoName != null && !infoName.isEmpty()) {
                taskBarApp.setPkg(pkgName);
                taskBarApp.setInfoName(infoName);
                // A restored default entry is always stored unlocked.
                taskBarApp.setLocked(false);
                taskBarApp.setAppName(label);
                try {
                    FileExplorerApp.getDatabase().taskBarAppDAO().update(taskBarApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setDesktopViewTopMargin() {
        // Only applies below API 35. The two named selections clear the margins of
        // navigation_layer, "Show Status Bar" adds a 40dp top margin, and any other value leaves
        // the margins as they are.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.findViewById(R.id.navigation_layer).getLayoutParams();
            String type = AppPreferences.getNavKeysSelection(mContext);
            switch (type) {
                case "Show Navigation Keys", "Hide Nav Keys & Status Bar" -> layoutParams.setMargins(0, 0, 0, 0);
                case "Show Status Bar" -> {
                    layoutParams.setMargins(0, (int) LauncherUtils.convertDpToPixel(40, mContext), 0, 0);
                    return;
                }
            }
        }
    }

}
