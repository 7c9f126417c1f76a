/*
 * Connects the launcher desktop to system and library services. It fetches Firebase Remote Config
 * values and acts on the one key requested. It queries and acknowledges Play Billing purchases,
 * groups installed widget providers for the widget pickers, and turns stored desktop rows into
 * view items. It also filters the start-menu app list. Database and promotion work runs on the
 * single-thread executor, and any result that touches views is posted back with runOnUiThread.
 * Theme bitmaps come from the theme package named by pkgeName through resources, so both must be
 * set before those loads run.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.DB.ThemeInfo;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.AppListAdapter;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.LauncherParam;
import com.mh.darklauncher.model.PackageEntry;
import com.mh.darklauncher.model.WidgetItem;
import com.mh.darklauncher.model.firebase.RemoteConfig;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.CustomViewPager;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.workers.PurchaseVerifyTask;
import com.rd.PageIndicatorView;

import callback.IntOkCallback;
import callback.NestedResultCallback;
import callback.WidgetSelectListener;
import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;
import desktop.ViewItem;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import pub.devrel.easypermissions.EasyPermissions;
import util.Triple;

/**
 * Besides being the activity, it receives click events, EasyPermissions grant and rationale
 * callbacks, Play Billing purchase updates and widget-selection events.
 */
public class MainActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {
    private BillingClient billingClient;
    public List<ThemeInfo> themeInfo;
    /**
     * Because it has a single thread, submitted tasks run one at a time in submission order. Every
     * submit below first checks isShutdown and isTerminated, so nothing is handed to a stopped
     * executor, which would reject it.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    public CountDownTimer indicatorCountDownTimer;
    private CountDownTimer adCountDownTimer;

    //HashMap and ArrayList for WidgetView
    public HashMap<String, ArrayList<AppWidgetProviderInfo>> appWidgetProviderInfoMap = new HashMap<>();
    public ArrayList<String> packageNamesList = new ArrayList<>();
    private ProgressDialog pd_progressDialog;

    /**
     * Static, so it outlives a single activity instance within the process; handlePurchase sets it
     * to true when a purchase contains the "no_ads" product.
     */
    public static boolean isAdRemoved = false;


    private LottieAnimationView lottieBrightness;
    private TextView tv_brightness;
    public AppCompatSeekBar sb_brightness;
    private SharedPreferences sharedPreferences;
    public String pkgeName;
    Resources resources;
    Activity mContext;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    public RemoteConfig appThemeObj;
    /**
     * icon_mask, iconBg and front_panel are decoded from drawables in the theme package by
     * getThemeIconBgAndMask; a failed parse of the launcher params leaves the mask and front panel
     * unchanged.
     */
    public Bitmap icon_mask;
    public Bitmap iconBg;
    public Bitmap front_panel;
    int bg_id;
    int max;

    //List for PackageEntries
    ArrayList<PackageEntry> packageMap = new ArrayList<PackageEntry>();

    /**
     * Filled from the stored launcher-params JSON; its icon_mask and front_panel strings are
     * drawable names looked up in the theme package.
     */
    public LauncherParam launcherParam;

    public CustomViewPager view_pager_desktop;
    public PageIndicatorView pageIndicatorView;
    /**
     * apps holds the full list, and appList holds the current filtered subset that getFilteredList
     * rebuilds in place.
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    public AppListAdapter startMenuGridAdapter;
    ArrayList<AppInfo> appList = new ArrayList<>();


    /**
     * Fetches with a minimum interval of 1200 seconds, so a request made within that window is
     * served from cached values. After a successful fetch it activates the values and reads only
     * the requested key. A failed task is ignored without any callback. Because the listener is
     * bound to this activity, it is dropped once the activity stops.
     */
    private void fetchResponse(String key) {
        try {
            mFirebaseRemoteConfig.fetch(1200L).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activate();
                        switch (key) {
                            case "app_ads":
                                parseAdsCountResponse(mFirebaseRemoteConfig.getString("app_ads"));
                                break;
                            case "app_status_dark":
                                parseAppStatusResponse(mFirebaseRemoteConfig.getString("app_status_dark"));
                                break;
                            case "appMarket3":
                                String json = mFirebaseRemoteConfig.getString("appMarket3");
                                Gson gson = new Gson();
                                try {
                                    // Malformed JSON throws here and is caught below, leaving
                                    // appThemeObj unchanged and skipping the promotion step; on
                                    // success, addPromotionApp runs on the executor, off the main
                                    // thread.
                                    appThemeObj = gson.fromJson(json, RemoteConfig.class);
                                    if (!executor.isShutdown() && !executor.isTerminated()) {
                                        executor.submit(new Runnable() {
                                            @Override
                                            public void run() {
                                                addPromotionApp();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the timer and dismisses the dialog only while it is showing and the activity is not
     * finishing. openScreenAfterShowingAd still runs whenever openAd is true, even if no dialog
     * was dismissed.
     */
    private void dismissAdLoadingDialog(boolean openAd) {
        try {
            if (pd_progressDialog != null && pd_progressDialog.isShowing()) {
                if (!isFinishing()) {
                    adCountDownTimer.cancel();
                    pd_progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (openAd)
            openScreenAfterShowingAd();
    }

    private void initializeProgressDialog() {
        // The ContextThemeWrapper applies the dialog style. Because the dialog is not cancelable,
        // the user cannot back out of it, so dismissAdLoadingDialog is the way it closes.
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(mContext, R.style.AppCompatAlertDialogStyle));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading");
    }

    /**
     * Holds 3 until getBrightness replaces it with the system brightness setting.
     */
    int brightness = 3;


    /**
     * The 4×4 grid caps widget spans; cellWidth and cellHeight start at 200 but getWidgetsList
     * overwrites them with 70dp in pixels.
     */
    int cols = 4;
    int rows = 4;
    float cellWidth = 200f;
    float cellHeight = 200f;

    /**
     * Get list of widgets to show.
     */
    private void getWidgetsList() {
        // All three collections are cleared first, so each call rebuilds them from scratch instead
        // of appending duplicates.
        appWidgetProviderInfoMap.clear();
        packageMap.clear();
        packageNamesList.clear();

        UserManager userManager = (UserManager) getSystemService(Context.USER_SERVICE);
        // The preview size is 160dp in pixels; for example, density 2.0 gives 320 px.
        int previewImageSize = (int) (getResources().getDisplayMetrics().density * 160);
        cellWidth = DesktopUtils.convertDpToPixel(mContext, 70);
        cellHeight = DesktopUtils.convertDpToPixel(mContext, 70);
        final PackageManager packageManager = getPackageManager();

        LinkedList<AppWidgetProviderInfo> list = new LinkedList<>();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        // With no UserManager the loops never run and all three collections stay empty.
        if (userManager != null) {
            // Collects providers from every user profile, including work profiles, into one list
            // in profile order.
            for (UserHandle u : userManager.getUserProfiles()) {
                List<AppWidgetProviderInfo> providers = appWidgetManager.getInstalledProvidersForProfile(u);
                list.addAll(providers);
            }


            PackageEntry pkgEntry = null;
            int wSpan;
            int hSpan;
            // prevPkg starts as an empty string, so the first provider always opens a new package
            // entry.
            String prevPkg = "";
            for (AppWidgetProviderInfo info : list) {
                // A fresh entry is made on every pass but is kept only when the package changes.
                // Providers from the same package merge only when they are adjacent in the list,
                // so a package whose providers are split apart gets several entries.
                pkgEntry = new PackageEntry();
                WidgetItem item = new WidgetItem();
                item.label = info.loadLabel(packageManager);
                ApplicationInfo ai = null;
                try {
                    ai = packageManager.getApplicationInfo(
                            info.provider.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException unused) {

                }
                // If getApplicationInfo failed, ai is null and the name becomes "(unknown)".
                // getApplicationIcon can still throw for a missing package, and the icon then
                // stays unset.
                try {
                    pkgEntry.appName = ai != null ? (String) packageManager.getApplicationLabel(ai)
                            : "(unknown)";
                    pkgEntry.icon = packageManager.getApplicationIcon(info.provider.getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(this, info.provider, null);
                // The span is the provider's minimum size plus the default widget padding, divided
                // by the cell size and rounded up, with a floor of 1. For example, with minWidth
                // 250, left and right padding of 8 each, and a 140-pixel cell, 266/140 is 1.9,
                // which rounds up to 2. The float division keeps the fraction so that ceil can
                // round it up.
                wSpan = Math.max(1, (int) Math.ceil((info.minWidth + padding.left + padding.right) / cellWidth));
                hSpan = Math.max(1, (int) Math.ceil((info.minHeight + padding.top + padding.bottom) / cellHeight));

                // item.hSpan takes the width span and item.vSpan the height span, each capped at
                // the 4-column or 4-row grid.
                item.hSpan = Math.min(wSpan, cols);
                item.vSpan = Math.min(hSpan, rows);
                item.image = info.loadPreviewImage(this, previewImageSize);
                item.minHeight = info.minHeight;
                item.minWidth = info.minWidth;
                item.minResizeHeight = info.minResizeHeight;
                item.minResizeWidth = info.minResizeWidth;
                item.resizeMode = info.resizeMode;
                item.info = info;

                if (prevPkg.equals(info.provider.getPackageName())) {
                    packageMap.get(packageMap.size() - 1).widgetItems.add(item);
                } else {
                    pkgEntry.widgetItems.add(item);
                    packageMap.add(pkgEntry);
                }
                prevPkg = info.provider.getPackageName();
            }


            //PackageName and Providers Info Map for WidgetView Page
            for (AppWidgetProviderInfo appWidgetProviderInfo : list) {
                String pkgName = appWidgetProviderInfo.provider.getPackageName();
                //Excluding Totem Weather system app from widgets list
                if (pkgName.startsWith("com.huawei.android.totemweather")) {
                   continue;
                }
                if (!appWidgetProviderInfoMap.containsKey(pkgName)) {
                    packageNamesList.add(pkgName);
                    appWidgetProviderInfoMap.put(pkgName, new ArrayList<>());
                }

                appWidgetProviderInfoMap.get(pkgName).add(appWidgetProviderInfo);

            }
        }
    }




    /**
     * Synchronized on the activity, so concurrent calls run one after another. Only the six icon
     * types listed are copied into view items, and other stored types are left out here. Widgets
     * come only from data, which is saved after addItems completes. The grid refreshes after both
     * steps, or after addItems alone when data is empty. A null desktopView still gets the items
     * saved, just with no refresh.
     */
    final synchronized void initializeDesktopItems(List<DesktopItem> item1, ArrayList<ViewItem> data, DesktopView desktopView, int currentScreen) {
        ArrayList<ViewItem> viewItems = new ArrayList<>();
        for (int i = 0; i < item1.size(); i++) {
            if (item1.get(i).type.equals("AppIcon") || item1.get(i).type.equals("AppFolderIcon") || item1.get(i).type.equals("FileFolderIcon") || item1.get(i).type.equals("AppAdIcon") || item1.get(i).type.equals("LockedAppFolderIcon") || item1.get(i).type.equals("SystemIcon")) {
                ViewItem view = new ViewItem();
                view.userId = item1.get(i).userId;
                view.pkg = item1.get(i).pkg;
                view.label = item1.get(i).label;
                view.type = item1.get(i).type;
                view.useMask = item1.get(i).useMask;
                view.widgetId = item1.get(i).widgetId;
                view.widgetWidthDp = item1.get(i).widgetWidthDp;
                view.widgetHeightDp = item1.get(i).widgetHeightDp;
                view.parentFolder = item1.get(i).parentFolder;
                view.useTheme = item1.get(i).useTheme;
                view.notiColor = item1.get(i).notiColor;
                view.themePackage = item1.get(i).themePackage;
                view.themeResIdName = item1.get(i).themeResIdName;
                view.url = item1.get(i).url;
                view.resIdName = item1.get(i).resIdName;
                view.time = item1.get(i).time;
                view.infoName = item1.get(i).infoName;
                view.noti_count = item1.get(i).noti_count;
                view.folderIconIndex = item1.get(i).folderIconIndex;
                view.isHidden = item1.get(i).isHidden;
                view.isLocked = item1.get(i).isLocked;
                view.isSystemWidget = item1.get(i).isSystemWidget;
                view.isCurrentUser = item1.get(i).isCurrentUser;
                view.pageNo = item1.get(i).pageNo;
                view.isResizeEnabled = item1.get(i).isResizeEnabled;
                viewItems.add(view);
            }
        }

        DesktopUtils.addItems(mContext, viewItems, "Desktop", currentScreen, completed -> {
            if (!data.isEmpty()) {
                DesktopUtils.saveWidgets(mContext, data, () -> {
                    if (desktopView != null)
                        desktopView.refreshAppGrid(null);
                });
            } else if (desktopView != null)
                desktopView.refreshAppGrid(null);
        });
    }

    /**
     * Maps a taskbar key to the stored package and info plus a canonical name. Note that the key
     * "call" yields the name "phone" and "msg_*" preferences serve "message". A null or unknown
     * key returns three empty strings, in the order package, info, name.
     */
    private Triple<String, String, String> getTaskbarAppInfo(String app) {
        String name = "";
        String pkg = "";
        String info = "";
        if (app != null) {
            switch (app) {
                case "camera":
                    pkg = sharedPreferences.getString("camera_pkg", "");
                    info = sharedPreferences.getString("camera_info", "");
                    name = "camera";
                    break;
                case "call":
                    pkg = sharedPreferences.getString("phone_pkg", "");
                    info = sharedPreferences.getString("phone_info", "");
                    name = "phone";
                    break;
                case "chrome":
                    pkg = sharedPreferences.getString("chrome_pkg", "");
                    info = sharedPreferences.getString("chrome_info", "");
                    name = "chrome";
                    break;
                case "message":
                    pkg = sharedPreferences.getString("msg_pkg", "");
                    info = sharedPreferences.getString("msg_info", "");
                    name = "message";
                    break;
            }
        }
        return new Triple<>(pkg, info, name);
    }

    private void getThemeIconBgAndMask() {
        // getIdentifier returns 0 when the theme package has no "blank" drawable, and that id is
        // still passed on for decoding.
        this.bg_id = resources.getIdentifier("blank", "drawable", pkgeName);
        iconBg = DesktopUtils.drawableToBitmap(mContext, DesktopUtils.getBitmapFromPKG(mContext, pkgeName, bg_id), true);

        String str = AppPreferences.getLauncherParamsJson(mContext);
        // The params are loaded only when stored JSON exists and parses to a non-null object;
        // otherwise launcherParam, icon_mask and front_panel keep their previous values.
        if (str != null && !str.isEmpty()) {
            LauncherParam param = new Gson().fromJson(AppPreferences.getLauncherParamsJson(mContext), LauncherParam.class);
            if (param != null) {
                this.launcherParam = param;
                int id_mask = resources.getIdentifier(launcherParam.icon_mask, "drawable", pkgeName);
                int id_front = resources.getIdentifier(launcherParam.front_panel, "drawable", pkgeName);
                this.icon_mask = DesktopUtils.drawableToBitmap(mContext, DesktopUtils.getBitmapFromPKG(mContext, pkgeName, id_mask), true);
                this.front_panel = DesktopUtils.drawableToBitmap(mContext, DesktopUtils.getBitmapFromPKG(mContext, pkgeName, id_front), true);
            }
        }

    }

    /**
     * Each label is upper-cased but filterText is compared as given, so matching is
     * case-insensitive only if the caller passes upper-case text. An empty filter matches every
     * entry whose label is not null. Matches are sorted alphabetically, and appList is refilled in
     * place, so the same list object stays in use.
     */
    private void getFilteredList(String filterText) {
        ArrayList<AppInfo> list;
        list = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i) != null && apps.get(i).label != null) {
                String txtLabel = apps.get(i).label.toUpperCase();
                if (txtLabel.startsWith(filterText) || txtLabel.contains(filterText)) {
                    list.add(apps.get(i));
                }
            }
        }
        list = LauncherUtils.sortAppsAlphabetically(list);
        this.appList.clear();
        this.appList.addAll(list);
        startMenuGridAdapter.notifyDataSetChanged();
    }

    /**
     * Queries owned one-time (INAPP) products. When none are returned, loadData runs directly.
     * Otherwise each purchase goes through handlePurchase, which calls loadData only for a
     * "no_ads" product. The BillingResult code is not examined.
     */
    private void getPurchasedItems() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                if (list.size() > 0) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                } else
                    loadData();
            }
        });
    }

    private void handlePurchase(Purchase purchase) {

        // Only completed purchases are handled; pending or unspecified states are skipped
        // entirely.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Play Billing expects each purchase to be acknowledged; acknowledgement is requested
            // only for purchases not yet acknowledged, and its response goes to
            // acknowledgePurchaseResponseListener.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }

            List<String> ids = purchase.getProducts();
            for (int i = 0; i < ids.size(); i++) {
                // For a "no_ads" product, the flag is set, saved and reloaded. The order id is
                // sent for verification only while the preference says it has not been sent yet.
                // The WeakReference keeps the background task from holding the activity alive.
                if (ids.get(i).equals("no_ads")) {
                    isAdRemoved = true;
                    saveData();
                    loadData();
                    if(!AppPreferences.getIsOrderIdSent(mContext)) {
                        new PurchaseVerifyTask(new WeakReference<>(mContext), purchase.getOrderId(), 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }
    }


    private void getBrightness() {
        try {
            // Reads the system brightness into the seek bar; a missing setting throws and is
            // caught, leaving brightness and the seek bar unchanged.
            brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            sb_brightness.setProgress(brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Picks the label, the Lottie marker range ("mid" or "end") and the toggle background from the
     * current mode; anything other than manual mode is shown as "Auto".
     */
    private void displayBrightness() {
        if (this.getBrightMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            tv_brightness.setText("Manual");
            lottieBrightness.setMinAndMaxFrame("mid");
            lottieBrightness.setBackgroundResource(R.drawable.toggle_auto_brightness);
        } else {
            tv_brightness.setText("Auto");
            lottieBrightness.setMinAndMaxFrame("end");
            lottieBrightness.setBackgroundResource(R.drawable.toggle_manual_brightness);
        }
    }

    final void initializeIndicatorCountDownTimer() {
        // Runs for two seconds and ignores its ticks, then hides the page indicator. It only
        // builds the timer, so callers must start it, and pageIndicatorView must be set by then.
        indicatorCountDownTimer = new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                pageIndicatorView.setVisibility(View.INVISIBLE);

            }
        };
    }

    /**
     * A transparent color is replaced by the wallpaper or default color according to the
     * material-color preference. A near-white color, with every channel above 220, becomes the
     * fixed grey-blue rgb(94, 123, 136); for example, 0xF0F0F0 has 240 in each channel and is
     * replaced. Any other color is returned unchanged.
     */
    private int getIconColor(int color) {
        if (color == Color.TRANSPARENT) {
            if (AppPreferences.isUseMaterialColor(mContext))
                color = AppPreferences.getWallpaperColor(mContext);
            else
                color = AppPreferences.getDefaultColor(mContext);

        } else if (Color.red(color) > 220 && Color.blue(color) > 220 && Color.green(color) > 220) {
            color = Color.rgb(94, 123, 136);
        }
        return color;
    }

    /**
     * A null array gives a null bitmap, and BitmapFactory also returns null for bytes it cannot
     * decode, so callers must handle null either way.
     */
    private Bitmap getBitmapFromByteArray(byte[] byteArr) {
        Bitmap bitmap = null;
        if(byteArr != null) {
            bitmap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
        }

        return bitmap;
    }


    /**
     * On the executor, it deletes the package's desktop items using the "exclude_locked_folder"
     * mode, then reads that package's taskbar entry for the same user flag and resets it. Only
     * after that does it update the UI on the main thread. If any step throws, the UI step is
     * skipped and the error is only logged.
     */
    private void hideDesktopShortcuts(AppInfo appDetail) {
        if(!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileExplorerApp.getDatabase().viewItemDao().deleteItemByPkg(appDetail.pkg, "exclude_locked_folder");
                        TaskBarApp taskBarApp = FileExplorerApp.getDatabase().taskBarAppDAO().getSingleItem(appDetail.pkg, appDetail.isCurrentUser);
                        setDefaultTaskbarApp(taskBarApp);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lockUnlockDesktopApp(appDetail, true, "is_hide_app");
                                replaceTaskBarApp();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * With a theme package, it asks getThemeIconIndex for an index. An index above 0 builds a
     * themed icon using that theme entry's icon name, while 0 or below builds a masked icon with
     * no theme icon name. Without a theme package it builds a plain item. Every path delivers the
     * result on the UI thread and places it on the pager's current page.
     */
    private void getViewItem(AppInfo appDetail, NestedResultCallback viewItemCallback) {
        if (pkgeName != null) {
            getThemeIconIndex(appDetail, new IntOkCallback() {
                @Override
                public void onOk(int index) {
                    ViewItem viewItem;
                    if (index > 0)
                        viewItem = new ViewItem(appDetail.userId, appDetail.label, appDetail.rename, "AppIcon",
                                appDetail.pkg, appDetail.activityInfoName, appDetail.isHidden,
                                appDetail.isLocked, 0, true, false,
                                pkgeName, themeInfo.get(index).getIconName(), appDetail.isCurrentUser, view_pager_desktop.getCurrentItem());
                    else
                        viewItem = new ViewItem(appDetail.userId, appDetail.label, appDetail.rename, "AppIcon",
                                appDetail.pkg, appDetail.activityInfoName, appDetail.isHidden,
                                appDetail.isLocked, 0, true, true,
                                pkgeName, null, appDetail.isCurrentUser, view_pager_desktop.getCurrentItem());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewItemCallback.onResult(viewItem);
                        }
                    });
                }
            });
        } else {
            ViewItem viewItem = new ViewItem(appDetail.userId, appDetail.label, appDetail.rename, "AppIcon",
                    appDetail.pkg, appDetail.activityInfoName, appDetail.isHidden,
                    appDetail.isLocked, 0, appDetail.isCurrentUser,view_pager_desktop.getCurrentItem());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewItemCallback.onResult(viewItem);
                }
            });
        }
    }
}
