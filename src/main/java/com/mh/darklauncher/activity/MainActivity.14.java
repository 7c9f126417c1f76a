/*
 * Runs the launcher's home screen. It registers receivers for system, package, USB, battery and
 * in-app notification broadcasts, and keeps the desktop pages, the app drawer grid and the control
 * center panel up to date. Desktop and locked-app database work runs on a single-thread executor,
 * and most results go back through runOnUiThread for view and adapter updates. Static counters
 * decide whether a rating dialog or an interstitial comes before a screen opens. Wallpaper and
 * widget loading run on plain background threads behind one shared progress dialog.
 */
package com.mh.darklauncher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.DB.LockedApp;
import com.mh.darklauncher.adapters.AppListAdapter;
import com.mh.darklauncher.adapters.DesktopPagerAdapter;
import com.mh.darklauncher.dialogs.AppListDialog;
import com.mh.darklauncher.dialogs.RateAppDialog;
import com.mh.darklauncher.dialogs.WallpaperDialog;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.model.PackageEntry;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.CustomRecyclerView;
import com.mh.darklauncher.util.CustomViewPager;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.WifiStatusMonitor;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.ViewItem;
import desktop.Util.DesktopUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import listener.ViewItemClickListener;
import pub.devrel.easypermissions.EasyPermissions;

import callback.VoidOkCallback;
import callback.WidgetSelectListener;

public class MainActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {
    /**
     * Static, so it is shared by every instance of the activity. It is compared against 4 for the
     * rating dialog and against adsCount for the interstitial, and increaseCount is called each
     * time neither threshold is reached.
     */
    public static int count = 0;
    /**
     * Threshold for count in requestNewInterstitial. With the value 10, calls with count from 0 to
     * 9 open the screen directly and bump the count, and the call at count 10 tries to load an ad.
     */
    public static int adsCount = 10;

    private TextView tv_noNotification;
    public CustomViewPager view_pager_desktop;
    public RecyclerView recyclerView_apps;
    Resources resources;

    /**
     * Set by setFlags: 40dp converted to pixels when the navigation keys or the status bar are
     * shown, and 0 when both are hidden.
     */
    public int taskbarHeight;

    private Window window;
    private Bitmap scaledImage;
    public List<LockedApp> lockedApps = new ArrayList<>();
    public LinearLayout ll_control_center;
    private LinearLayout bottom_layer;
    public LinearLayout fragment_layout;
    public LinearLayout ll_shortcuts;
    public SharedPreferences.Editor editor;
    public AppListAdapter startMenuGridAdapter;
    public DesktopPagerAdapter desktopViewPagerAdapter;
    public RelativeLayout rl_noti_clear;
    public RelativeLayout rl_enable_noti;
    RelativeLayout rl_viewpager;

    public String pkgeName;
    Activity mContext;
    private WifiStatusMonitor wifiStatusListener;
    public DesktopView desktopView;

    /**
     * Column widths in dp, indexed by the app drawer grid preference. A preference position
     * outside 0..2 would throw ArrayIndexOutOfBoundsException in setRecyclerViewGridSize.
     */
    public final int[] rv_col_width_array = {85, 80, 75};
    private ViewItemClickListener onViewItemClickListener;
    private CustomRecyclerView rv_notifications;
    /**
     * Static flag written to the activity's private preferences by saveData. When true,
     * requestNewInterstitial skips the ad path.
     */
    public static boolean isAdRemoved = false;
    public final ArrayList<NotificationItem> notificationList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private ProgressDialog pd_progressDialog;
    /**
     * Runs its tasks one at a time in submission order, so the database edits from removeAds,
     * removeSysIconShortcut, setViewPagerWidgetRefresh and unlockApp never interleave. Callers
     * check isShutdown and isTerminated first, because submitting to a shut-down executor throws
     * RejectedExecutionException.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Filled by getWidgetsList on a background thread in selectWidget, then handed to
     * AppListDialog on the UI thread.
     */
    ArrayList<PackageEntry> packageMap = new ArrayList<>();
    /**
     * Indexed by adapter position in unlockApp, so it must stay in step with startMenuGridAdapter.
     */
    ArrayList<AppInfo> appList = new ArrayList<>();

    BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared with String.matches, which treats it as a regular expression.
            // Dots in the package name therefore match any character.
            if (intent != null && intent.getAction().matches("from_notification_service" + getPackageName())) {
                updateNotificationList(intent);
            }
        }
    };

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void registerAllReceivers() {
        IntentFilter systemIntentFilter = new IntentFilter();
        systemIntentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        systemIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        systemIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        systemIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        systemIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        systemIntentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        systemIntentFilter.addAction("xxx.yyy.zzz.ok");
        systemIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // The notification action is also in this system filter, so br can receive it as a global
        // broadcast as well as notiReceiver through the local registration below.
        systemIntentFilter.addAction("from_notification_service" + getPackageName());

        IntentFilter appInstallUninstallFilter = new IntentFilter();
        appInstallUninstallFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        appInstallUninstallFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed broadcasts carry a package: URI. A filter without this data
        // scheme would not match them.
        appInstallUninstallFilter.addDataScheme("package");
        try {
            registerReceiver(appInstallUninstallBr, appInstallUninstallFilter);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        IntentFilter usbPermissionFilter = new IntentFilter("com.android.USB_PERMISSION");
        usbPermissionFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbPermissionFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        try {
            // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver, while system
            // broadcasts are still delivered.
            ContextCompat.registerReceiver(mContext, usbReceiver, usbPermissionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ContextCompat.registerReceiver(mContext, br, systemIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        IntentFilter notiIntentFilter = new IntentFilter();
        notiIntentFilter.addAction("from_notification_service" + getPackageName());
        try {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(notiReceiver, notiIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Wi-Fi monitor may not exist yet, so it is registered only when it does.
        if (wifiStatusListener != null) {
            wifiStatusListener.register();
        }
        registerBatteryReceiver();
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
     * right after registration. This method is public so the battery receiver can be registered on
     * its own.
     */
    public void registerBatteryReceiver() {
        IntentFilter batteryIntentFilter = new IntentFilter();
        batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        try {
            registerReceiver(batteryChangerReceiver, batteryIntentFilter);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes the first desktop row of type AppAdIcon on a background thread. The DAO's deleteItem
     * takes a ViewItem, so every field of that row is copied into one. When the query returns
     * nothing, nothing is deleted and the desktop is not refreshed.
     */
    public void removeAds() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(() -> {
                List<DesktopItem> items = FileExplorerApp.getDatabase().viewItemDao().getAdsItem("Desktop", "AppAdIcon");
                if (!items.isEmpty()) {
                    ViewItem item = new ViewItem();
                    item.mID = items.get(0).getId();
                    item.xL = items.get(0).xL;
                    item.yL = items.get(0).yL;
                    item.xP = items.get(0).xP;
                    item.yP = items.get(0).yP;
                    item.pkg = items.get(0).pkg;
                    item.label = items.get(0).label;
                    item.type = items.get(0).type;
                    item.useMask = items.get(0).useMask;
                    item.widgetId = items.get(0).widgetId;
                    item.parentFolder = items.get(0).parentFolder;
                    item.useTheme = items.get(0).useTheme;
                    item.themePackage = items.get(0).themePackage;
                    item.themeResIdName = items.get(0).themeResIdName;
                    item.url = items.get(0).url;
                    item.resIdName = items.get(0).resIdName;
                    item.time = items.get(0).time;
                    item.infoName = items.get(0).infoName;
                    item.noti_count = items.get(0).noti_count;
                    item.folderIconIndex = items.get(0).folderIconIndex;
                    item.isHidden = items.get(0).isHidden;
                    item.isSystemWidget = items.get(0).isSystemWidget;
                    FileExplorerApp.getDatabase().viewItemDao().deleteItem(item);
                    // The refresh is posted to the UI thread only after the delete has finished on
                    // the executor.
                    runOnUiThread(this::callDesktopRefresh);
                }
            });
        }
    }

    /**
     * The file-list fragment currently attached, or null when none is shown.
     */
    FileListFragment myFrag;

    public void removeFragment() {
        if (myFrag != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(myFrag);
            // commitAllowingStateLoss lets the removal go through even after onSaveInstanceState,
            // where commit() would throw IllegalStateException.
            fragmentTransaction.commitAllowingStateLoss();
            // Clearing the reference makes further calls do nothing until a new fragment is
            // stored.
            myFrag = null;
        }
    }

    /**
     * Looks up desktop rows by label and package. It blanks the matching slot in desktopView and
     * deletes the rows for the page currently shown. Nothing happens when view_pager_desktop is
     * null or no row matches.
     */
    public void removeSysIconShortcut(String label, String pkg) {
        if (view_pager_desktop != null) {
            if (!executor.isShutdown() && !executor.isTerminated()) {
                executor.submit(() -> {
                    List<DesktopItem> desktopItems = FileExplorerApp.getDatabase().viewItemDao().getItemByPkg(label, pkg, "Desktop");
                    if (!desktopItems.isEmpty()) {
                        // Only the first slot whose pkg equals the first row's pkg is turned into
                        // AppEmpty, and the break stops the scan there. This loop runs on the
                        // executor thread; only the redraw is posted to the UI thread.
                        for (int i = 0; i < desktopView.mViews.size(); i++) {
                            if (desktopView.mViews.get(i) != null && desktopItems.get(0).pkg.equals(desktopView.mViews.get(i).pkg)) {
                                desktopView.mViews.get(i).type = "AppEmpty";
                                if (desktopView.mViews.get(i).icon != null) {
                                    // Recycling frees the bitmap's pixel memory. The reference is
                                    // nulled so drawing code never touches a recycled bitmap.
                                    desktopView.mViews.get(i).icon.recycle();
                                    desktopView.mViews.get(i).icon = null;
                                }
                                break;
                            }
                        }
                        FileExplorerApp.getDatabase().viewItemDao().deleteItemByPkg(desktopItems.get(0).pkg, view_pager_desktop.getCurrentItem());
                        runOnUiThread(() -> desktopView.invalidate());
                    }
                });
            }
        }
    }

    public void requestNewInterstitial() {
        // The rating dialog appears once: it needs count of at least 4, no stored isRated flag and
        // getRefreshGrid false. isRated is saved straight away so the dialog never reappears, and
        // count restarts at 0.
        if (count >= 4 && !sharedPreferences.getBoolean("isRated", false) && !AppPreferences.getRefreshGrid(MainActivity.this)) {
            RateAppDialog rateAppDialog = new RateAppDialog(MainActivity.this);
            rateAppDialog.showDialog();
            editor.putBoolean("isRated", true);
            editor.apply();
            count = 0;
        }
        fetchResponse("app_status_dark");
        // The second fetch is delayed 2000 ms on rl_viewpager's handler, so it runs on the UI
        // thread after the first one has been started.
        rl_viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchResponse("app_ads");
            }
        }, 2000);

        // Example: with ads enabled, count 3 and adsCount 10, the else branch opens the screen and
        // bumps count. At count 10 while online, the progress dialog shows "Loading Ad" before
        // loadInterstitial. At count 10 while offline, the screen opens at once. When ads are
        // removed or disabled, the screen opens without counting.
        if (!isAdRemoved && AppPreferences.getIsAdEnabled(MainActivity.this)) {
            if (count >= adsCount) {
                if (!LauncherUtils.isOnline(mContext, false)) {
                    openScreenAfterShowingAd();
                } else {
                    try {
                        if (pd_progressDialog != null && !isFinishing()) {
                            pd_progressDialog.setTitle("Loading Ad");
                            pd_progressDialog.show();
                        }
                        loadInterstitial();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fetchResponse("appMarket3");
                }
            } else {
                openScreenAfterShowingAd();
                increaseCount();
            }
        } else {
            openScreenAfterShowingAd();
        }
    }

    void saveData() {
        // getPreferences uses the activity's own preference file, which is separate from the
        // sharedPreferences field that holds isRated.
        SharedPreferences.Editor spe = getPreferences(MODE_PRIVATE).edit();
        spe.putBoolean("isAdRemoved", isAdRemoved);
        spe.apply();
    }

    /**
     * Requires pd_progressDialog to exist, since it is used here without a null check. The widget
     * list is built off the UI thread, and the dialog is created only after packageMap is filled.
     */
    public void selectWidget() {
        pd_progressDialog.setTitle("Loading Widgets");
        pd_progressDialog.show();
        new Thread(() -> {
            getWidgetsList();
            runOnUiThread(() -> {
                pd_progressDialog.dismiss();
                AppListDialog appListDialog = new AppListDialog(mContext, packageMap, MainActivity.this);
                appListDialog.showDialog();
            });
        }).start();
    }

    /**
     * A null image is ignored. The progress dialog is shown only if it is not already up, its
     * title is set only while the activity is alive, and it is dismissed from setMobWallpaper's
     * onOk callback.
     */
    public void setBackground(Bitmap selImage, int i) {
        if (selImage != null) {
            if (pd_progressDialog != null && !pd_progressDialog.isShowing()) {
                try {
                    if (!isFinishing() && !isDestroyed())
                        pd_progressDialog.setTitle("Applying Wallpaper");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showProgressDialog();
            }

            LauncherUtils.setMobWallpaper(mContext, selImage, i, new VoidOkCallback() {
                @Override
                public void onOk() {
                    dismissProgressDialog();
                }
            });
        }
    }

    public void setFlags() {
        // Any selection string other than the three cases leaves the window flags and
        // taskbarHeight unchanged.
        switch (AppPreferences.getNavKeysSelection(this)) {
            case "Show Navigation Keys":
                taskbarHeight = (int) LauncherUtils.convertDpToPixel(40, mContext);
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                try {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passing 0 clears the immersive and fullscreen flags that the other two modes may
                // have set earlier.
                window.getDecorView().setSystemUiVisibility(0);

                try {
                    // Below API 35 the status bar colour is set directly. From API 35 on,
                    // LauncherUtils.updateSystemBars is used on the content view instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        window.setStatusBarColor(Color.TRANSPARENT);
                    } else
                        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, Color.TRANSPARENT, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Hide Nav Keys & Status Bar":
                taskbarHeight = 0;
                setCommonFlags();
                // With IMMERSIVE_STICKY, the bars show briefly after an edge swipe and then hide
                // again without the app clearing any flags.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
                break;
            case "Show Status Bar":
                taskbarHeight = (int) LauncherUtils.convertDpToPixel(40, mContext);
                setCommonFlags();
                // This is the hide-all mode without FULLSCREEN and LAYOUT_FULLSCREEN, so the
                // status bar stays visible while the navigation bar is hidden.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
                break;
        }
    }

    public void setRecyclerViewGridSize() {
        // Example: a preference position of 1 selects 80 dp, and calculateNoOfColumns turns that
        // into the column count for a new GridLayoutManager.
        int pos = AppPreferences.getAppDrawerGridPos(mContext);
        int orientation = this.getResources().getConfiguration().orientation;
        int numberOfColumns = LauncherUtils.calculateNoOfColumns(mContext, rv_col_width_array[pos]);
        GridLayoutManager layoutManager = new GridLayoutManager(this, numberOfColumns);
        recyclerView_apps.setLayoutManager(layoutManager);
    }

    /**
     * Clears isCreated on every page view the adapter holds and skips null entries.
     */
    public void setViewPagerIsCreated() {
        if (desktopViewPagerAdapter != null && desktopViewPagerAdapter.views != null) {
            for (int i = 0; i < desktopViewPagerAdapter.views.size(); i++) {
                DesktopView view = desktopViewPagerAdapter.views.get(i);
                if (view != null)
                    view.isCreated = false;
            }
        }
    }

    /**
     * For every page except the one on screen, checks on the executor whether the database holds a
     * widget row for that page index. If it does, that page's view is flagged with refreshWidgets
     * on the UI thread.
     */
    public void setViewPagerWidgetRefresh() {
        if (desktopViewPagerAdapter != null && desktopViewPagerAdapter.views != null) {
            if (!executor.isShutdown() && !executor.isTerminated()) {
                executor.submit(() -> {
                    for (int i = 0; i < desktopViewPagerAdapter.views.size(); i++) {
                        if (view_pager_desktop.getCurrentItem() != i) {
                            if (FileExplorerApp.getDatabase().viewItemDao().getPageWidget("Widgets", false, 10004, i) != null) {
                                // The loop variable is copied because a lambda may capture only
                                // effectively final locals.
                                int finalI = i;
                                runOnUiThread(() -> {
                                    // The view is fetched again on the UI thread and null-checked,
                                    // because the page may not exist by the time this runs.
                                    DesktopView view = desktopViewPagerAdapter.views.get(finalI);
                                    if (view != null) {
                                        view.refreshWidgets = true;
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    public void setWallpaper(int wallpaper) {
        // The other package's Resources are fetched once and cached. If the lookup fails, nothing
        // happens and the next call tries again.
        if (resources == null) {
            try {
                resources = getPackageManager().getResourcesForApplication(pkgeName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resources != null) {
            new Thread(() -> {
                try {
                    // The drawable is loaded at a fixed density of 240 rather than the device's
                    // own density.
                    Drawable d = resources.getDrawableForDensity(wallpaper, 240);
                    // The previous bitmap is recycled before being replaced, so only one decoded
                    // wallpaper is held at a time.
                    if (scaledImage != null) {
                        scaledImage.recycle();
                        scaledImage = null;
                    }
                    scaledImage = LauncherUtils.drawableToBmp(mContext, d, -1);
                    runOnUiThread(() -> {
                        if (scaledImage != null) {
                            // On Android N and above the bitmap goes to WallpaperDialog. Below N
                            // it is applied directly through setBackground with 0.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                WallpaperDialog wallpaperDialog = new WallpaperDialog(mContext, scaledImage, null);
                                wallpaperDialog.showDialog();
                            } else {
                                setBackground(scaledImage, 0);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    public void showControlCenter() {
        // Acts only when the panel is GONE, so repeated calls while it is open do nothing.
        if (ll_control_center.getVisibility() == View.GONE) {
            ll_control_center.setVisibility(View.VISIBLE);
            Animation bottomUp = AnimationUtils.loadAnimation(mContext, R.anim.bottom_up);
            ll_control_center.startAnimation(bottomUp);
            bottomUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The notification views become visible only after the slide-up animation
                    // ends, not while the panel is still moving.
                    showHideControlCenterViews(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Runs immediately, while the animation is starting, not after it ends.
            setButtonStates();
        }
    }

    public void showDesktop() {
        // The circular conceal is centred on the horizontal middle of bottom_layer at its top y
        // position.
        LauncherUtils.closeWithCircularConcealFragment(fragment_layout, bottom_layer.getWidth() / 2, (int) bottom_layer.getY());
        rl_viewpager.setVisibility(View.VISIBLE);
        bottom_layer.setVisibility(View.VISIBLE);
    }

    public void showHideControlCenterViews(int visibility) {
        // The enable-notifications prompt depends only on whether notification access is granted,
        // not on the visibility argument.
        if (LauncherUtils.checkNotificationEnabled(mContext)) {
            rl_enable_noti.setVisibility(View.GONE);
        } else {
            rl_enable_noti.setVisibility(View.VISIBLE);
        }
        rl_noti_clear.setVisibility(visibility);
        rv_notifications.setVisibility(visibility);
        // When there are notifications and the list is visible, the shortcuts block is set to
        // WRAP_CONTENT and laid out again.
        if (!notificationList.isEmpty()) {
            tv_noNotification.setVisibility(View.GONE);
            if (rv_notifications.getVisibility() == View.VISIBLE) {
                ll_shortcuts.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_shortcuts.requestLayout();
            }
        } else {
            // With an empty list, the empty-state text follows the visibility argument only when
            // notification access is granted; otherwise its visibility is left as it was.
            if (LauncherUtils.checkNotificationEnabled(mContext)) {
                tv_noNotification.setVisibility(visibility);
            }
        }
    }

    /**
     * Skips the show when the dialog is missing, already showing or the activity is finishing.
     * Exceptions such as a bad window token are caught and logged.
     */
    public void showProgressDialog() {
        try {
            if (pd_progressDialog != null && !pd_progressDialog.isShowing() && !isFinishing()) {
                pd_progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uninstallApp(String pkg, ViewItemClickListener o) {
        try {
            // The listener is stored before launching, and request code 1243 identifies this
            // result when it comes back.
            onViewItemClickListener = o;
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + pkg));
            // EXTRA_RETURN_RESULT asks the uninstaller to return a result code to
            // startActivityForResult.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(intent, 1243);
        } catch (Exception e) {
            // Any failure to start the uninstaller, such as no activity handling the intent, ends
            // in a toast instead of a crash.
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    public void unlockApp(AppInfo temp, int i, ViewItemClickListener o) {
        // On the executor, and in this order: unlocks the desktop record, deletes the locked icon
        // row by mID, updates the taskbar, removes the lock row and reloads lockedApps from the
        // database. Then it updates the views on the UI thread.
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(() -> {
                DesktopUtils.lockUnlockDesktopApp(temp.label, temp.pkg, temp.isCurrentUser, false);
                ViewItem viewItem = new ViewItem(temp.userId, temp.label, temp.rename, "AppIcon", temp.pkg, temp.activityInfoName, temp.isHidden, temp.isLocked, 0, temp.isCurrentUser, view_pager_desktop.getCurrentItem());
                viewItem.mID = temp.mID;
                FileExplorerApp.getDatabase().viewItemDao().deleteItem(viewItem);

                lockUnlockTaskbarItem(temp, false);

                FileExplorerApp.getDatabase().lockedAppPackageDAO().deleteItem(temp.pkg, temp.isCurrentUser);
                // lockedApps is cleared and refilled on the executor thread from the full
                // locked-app table, so it reflects the row just deleted.
                lockedApps.clear();
                lockedApps.addAll(FileExplorerApp.getDatabase().lockedAppPackageDAO().getAll());
                runOnUiThread(() -> {
                    lockUnlockDesktopApp(temp, false, "is_lock_app");
                    if (o != null) {
                        // Tells the caller the unlock finished, passing fixed zero arguments.
                        o.onItemClick(0, 0);
                    }
                    // An index of -1 means no drawer position is known, so the whole app list is
                    // reloaded. Otherwise only that entry is marked unlocked and the adapter is
                    // notified.
                    if (i != -1) {
                        appList.get(i).isLocked = false;
                        startMenuGridAdapter.notifyDataSetChanged();
                    } else {
                        loadApps(false);
                    }
                });
            });
        }
    }
}
