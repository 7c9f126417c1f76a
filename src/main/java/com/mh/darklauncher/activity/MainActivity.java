/*
 * Runs the launcher's home screen. It keeps lists of installed, hidden, locked and taskbar apps,
 * widget references and notification lists, and changes them from several broadcast receivers.
 * When a package is installed, its name is saved in installedAppPkg and the app list is reloaded;
 * addAppsToList then turns that package into a desktop shortcut once and clears the name. When a
 * package is removed, database cleanup runs on a single-thread executor and the desktop and
 * taskbar updates are posted back to the UI thread. addAppsToFolder builds desktop ViewItems and
 * uses a theme icon only when a theme package is set in pkgeName.
 */
package com.mh.darklauncher.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mh.darklauncher.DB.HiddenAppPackage;
import com.mh.darklauncher.DB.LockedApp;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.DB.ThemeAppIcon;
import com.mh.darklauncher.DB.ThemeInfo;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.adapters.AppListAdapter;
import com.mh.darklauncher.adapters.DesktopPagerAdapter;
import com.mh.darklauncher.adapters.notification.MediaNotificationAdapter;
import com.mh.darklauncher.adapters.notification.NotificationAdapter2;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.model.LauncherParam;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.model.PackageEntry;
import com.mh.darklauncher.model.ParsedThemeEntry;
import com.mh.darklauncher.model.firebase.RemoteConfig;
import com.mh.darklauncher.util.CustomRecyclerView;
import com.mh.darklauncher.util.CustomViewPager;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.ShortcutsTouchListener;
import com.mh.darklauncher.util.WifiStatusMonitor;
import com.rd.PageIndicatorView;

import callback.IntOkCallback;
import callback.NestedResultCallback;
import callback.WidgetSelectListener;
import desktop.CustomViews.DesktopView;
import desktop.CustomViews.DesktopWidgetHost;
import desktop.CustomViews.TopViewDrawing;
import desktop.widgets.BatteryWidget;
import desktop.widgets.MaterialBatteryWidget;
import desktop.widgets.MaterialRamWidget;
import desktop.widgets.MaterialStorageWidget;
import desktop.widgets.MusicWidget;
import desktop.widgets.RamWidget;
import desktop.widgets.SearchWidget;
import desktop.widgets.StorageWidget;
import desktop.widgets.WeatherLightWidget;
import iconloader.UserProfile;
import desktop.ViewItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import listener.ViewItemClickListener;
import pub.devrel.easypermissions.EasyPermissions;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class MainActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {


    /**
     * usbReceiver compares against this same literal action string when it handles the permission
     * result.
     */
    public static final String ACTION_USB_PERMISSION = "com.android.USB_PERMISSION";
    Activity mContext;
    RelativeLayout rl_viewpager;
    private Bitmap scaledImage;

    /**
     * These statics live for the whole process, not one activity instance, so a value set here is
     * still set after the activity is recreated.
     */
    public static AppWidgetProviderInfo appWidgetInfo;
    public static boolean isAddWidget = false;
    /**
     * Set to true by the purchase acknowledgement listener below and then saved through saveData.
     */
    public static boolean isAdRemoved = false;
    public static String[] STORAGE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds the granular media read permissions, which are requested in place of the broader
     * storage pair above.
     */
    public static String[] STORAGE_PERMISSION_33 = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    public static String[] AUDIO_PERMISSION = {Manifest.permission.READ_MEDIA_AUDIO};
    public static String[] IMAGES_PERMISSION = {Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_COARSE_LOCATION};

    public static String[] BLUETOOTH_PERMISSION = {Manifest.permission.BLUETOOTH_CONNECT};

    private static boolean isDialogDisplayed = false;
    public static int adsCount = 10, count = 0;
    public final static String SKU_GAS = "no_ads";

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    public RelativeLayout rl_brightness;
    public RelativeLayout rl_enable_noti;
    public RelativeLayout rl_noti_clear;
    private RelativeLayout rl_search;
    public LinearLayout ll_hidden_controls, fragment_layout;
    public LinearLayout ll_control_center;
    public LinearLayout ll_shortcuts;
    public LinearLayout ll_startMenu;
    private LinearLayout ll_bluetooth, ll_data, ll_flash, ll_wifi;
    private LinearLayout bottom_layer;
    public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    public CustomViewPager view_pager_desktop;
    public PageIndicatorView pageIndicatorView;
    public RecyclerView recyclerView_apps;
    public View dummy_view;

    public ImageView folder_opened;
    public DesktopView desktopView;

    ImageView iv_call, iv_camera, iv_chrome, iv_msgs, iv_store;

    private LottieAnimationView lottieAirplane, lottieBackground, lottieBluetooth, lottieBrightness, lottieData, lottieFlash;
    private LottieAnimationView lottieHotspot, lottieLocation, lottieRotate, lottieSettings, lottieSound, lottieWifi;

    private TextView tv_bluetooth_status, tv_brightness, tv_flash_status, tv_noNotification, tv_sound, tv_wifi;
    public AppCompatSeekBar sb_brightness;
    public int maxBrightness;
    private EditText searchBar;
    private Window window;

    String installedAppPkg;

    /**
     * addAppsToFolder reads this list by the index that getThemeIconIndex returns, so its order
     * must match the order that index is based on.
     */
    public List<ThemeInfo> themeInfo;
    public List<ThemeAppIcon> themeAppIcons = new ArrayList<>();
    public RemoteConfig appThemeObj;


    int appWidgetId;
    private DesktopWidgetHost mAppWidgetHost;
    private AppWidgetManager mAppWidgetManager;

    public AppListAdapter startMenuGridAdapter;
    public LauncherParam launcherParam;
    public ShortcutsTouchListener controlCenterTouchListener;
    public CountDownTimer countDownCCTimer;
    boolean isControlCenterRunning;
    public TopViewDrawing topViewDrawing;

    public AppItem attributes;
    public String pkgeName;
    public SharedPreferences.Editor editor;


    int bg_id;
    public Bitmap icon_mask;
    public Bitmap iconBg;
    public Bitmap front_panel;

    private ScrollingPagerIndicator rv_indicator;
    public int halfHeight, fullHeight, taskbarHeight;

    private BillingClient billingClient;

    private WifiStatusMonitor wifiStatusListener;

    private String mCameraId;
    private CameraManager mCameraManager;
    private CameraManager.TorchCallback torchCallback;

    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    public static final int UNINSTALL_REQUEST_CODE = 1243;
    public DesktopPagerAdapter desktopViewPagerAdapter;

    List<ProductDetails> skuDetailsList;

    public AppInfo appToBeDeleted;
    private ViewItemClickListener onViewItemClickListener;
    /**
     * Gets only the apps that are not filtered out as hidden, while allApps gets every AppInfo
     * passed to addAppsToList.
     */
    public ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    public ArrayList<ViewItem> desktopItems = new ArrayList<ViewItem>();

    /**
     * addAppsToList checks entries here to set isLocked. After a locked app is uninstalled, the
     * executor thread rebuilds this list from the database.
     */
    public List<LockedApp> lockedApps = new ArrayList<LockedApp>();
    public List<TaskBarApp> taskBar_list = new ArrayList<TaskBarApp>();

    Resources resources;
    WallpaperManager myWallpaperManager;
    Boolean isRotationOn = false, isFlashOn = false;
    int brightness = 3, max, min;
    private SharedPreferences sharedPreferences;
    private List<HiddenAppPackage> hiddenApps = new ArrayList<HiddenAppPackage>();
    public boolean isShowHiddenApp = false;
    private TelephonyManager mTelephonyManager;
    public BatteryWidget batteryWidget = null;
    public MaterialBatteryWidget materialBatteryWidget = null;
    public WeatherLightWidget weatherLightWidget = null;
    public SearchWidget searchWidget = null;
    public RamWidget ramWidget = null;
    public MaterialRamWidget materialRAMWidget = null;
    public StorageWidget storageWidget = null;
    public MaterialStorageWidget materialStorageWidget = null;
    public MusicWidget mMusicWidget = null;
    public boolean isMarginAdded = false;
    /**
     * Each of these arrays holds three width choices. Keep their lengths equal so the same index
     * can be used in both.
     */
    public final int[] rv_col_width_array = {85, 80, 75};
    public final int[] iv_width_array = {58, 55, 50};
    public int viewPagerCount = 1;
    public final ArrayList<NotificationItem> notificationList = new ArrayList<>();
    public final ArrayList<NotificationItem> mediaNotificationList = new ArrayList<>();
    /**
     * Being single-threaded, it runs the database cleanup for removed packages one at a time, in
     * the order they were submitted.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * When true, addAppsToList also writes each app to the taskbar table.
     */
    private boolean isAppLoadingFirstTime;
    private ProgressDialog pd_progressDialog;
    public Uri imageUri;
    public String promotionAppPkg;
    public String screen = "";
    public CountDownTimer indicatorCountDownTimer;
    private CountDownTimer adCountDownTimer;
    FileListFragment myFrag;
    private CustomRecyclerView rv_notifications, rv_media_notifications;
    private NotificationAdapter2 notificationAdapter;
    private MediaNotificationAdapter customMediaNotificationAdapter;
    private ImageView iv_clearAll;

    public ConsentInformation consentInformation;
    public ConsentForm consentForm;

    int cols = 4;
    int rows = 4;
    float cellWidth = 200.0F;
    float cellHeight = 200.0F;
    ArrayList<PackageEntry> packageMap = new ArrayList<>();
    public HashMap<String, ArrayList<AppWidgetProviderInfo>> appWidgetProviderInfoMap = new HashMap<>();
    public ArrayList<String> packageNamesList = new ArrayList<>();
    boolean isThreadWorking = false;
    public HashMap<String, UserProfile> userManagerHashMap = new HashMap<>();
    /**
     * The key joins label, userId and pkg with no separator, in that order. Lookups must build the
     * key the same way.
     */
    public HashMap<String, AppInfo> appDetailHashMap = new HashMap<>();
    ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * Stays null until the first battery broadcast arrives, and then always holds the most recent
     * one.
     */
    public Intent batteryIntent = null;
    NotificationItem tempNoti = null;
    ArrayList<ParsedThemeEntry> parsedXMLInfo = new ArrayList<>();

    /**
     * A response code of 0 is the billing library's OK result. Only then is ad removal turned on,
     * saved and then loaded back, so the saved state and the in-memory state agree.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
                isAdRemoved = true;
                saveData();
                loadData();
            }
        }
    };

    /**
     * Each action test is a separate if, not an else-if, so one intent only triggers the branch
     * whose action matches. Several actions do share this single receiver.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.net.wifi.STATE_CHANGE")) {
                // LauncherUtils receives the wifi views along with the intent and updates the
                // toggle itself.
                LauncherUtils.isWifiOn(mContext, intent, lottieWifi, ll_wifi, (TextView) findViewById(2131297142), tv_wifi);
            }
            if (intent.getAction().matches("android.net.conn.CONNECTIVITY_CHANGE")) {
                updateDataAndHotSpot(true);
            }
            if (intent.getAction().matches("android.bluetooth.adapter.action.STATE_CHANGED")) {
                isBluetoothOn(true);
            }
            if (intent.getAction().matches("android.intent.action.AIRPLANE_MODE")) {
                isAirplaneModeOn(true);
            }
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                isLocationOn(true);
            }
            // A custom action used only as a signal: receiving it marks the control center as
            // running.
            if (intent.getAction().matches("xxx.yyy.zzz.ok")) {
                isControlCenterRunning = true;
            }
        }
    };

    BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The accepted action is "from_notification_service" joined to this app's package
            // name. A broadcast built with any other package name does not match.
            if (intent != null && intent.getAction().matches("from_notification_service" + getPackageName())) {
                updateNotificationList(intent);
            }
        }
    };

    BroadcastReceiver appInstallUninstallBr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.intent.action.PACKAGE_ADDED")) {
                if (intent.getData() != null) {
                    // For package broadcasts the data is a package: URI, and its scheme-specific
                    // part is the package name itself.
                    String installedPkg = intent.getData().getEncodedSchemeSpecificPart();
                    // Only remember the package when it is not already in the app list
                    boolean isAlreadyListed = false;
                    if (allApps != null && !allApps.isEmpty()) {
                        for (int j = 0; j < allApps.size(); j++) {
                            if (allApps.get(j) != null && allApps.get(j).pkg != null && allApps.get(j).pkg.equals(installedPkg)) {
                                isAlreadyListed = true;
                                break;
                            }
                        }
                    }
                    if (!isAlreadyListed) {
                        installedAppPkg = installedPkg;
                    }
                }
                // The reload runs even when the intent has no data. A saved installedAppPkg is
                // used when addAppsToList reaches that package during this reload.
                loadApps(Boolean.TRUE);
            }
            if (intent.getAction().matches("android.intent.action.PACKAGE_REMOVED")) {
                // The app list is reloaded at once on the receiver's thread, before the database
                // cleanup below is queued.
                loadApps(Boolean.FALSE);
                if (intent.getData() != null) {
                    final String packageName = intent.getData().getEncodedSchemeSpecificPart();
                    // Submitting to a shut-down executor throws a RejectedExecutionException, so
                    // the cleanup is skipped after shutdown instead.
                    if (!executor.isShutdown() && !executor.isTerminated()) {
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                // Deletes the package's desktop items, passing
                                // "include_both_folders" as the scope argument.
                                FileExplorerApp.getDatabase().viewItemDao().deleteItemByPkg(packageName, "include_both_folders");
                                // This AppInfo carries only the package name, which is all
                                // lockUnlockDesktopApp is given for the uninstall case.
                                final AppInfo appDetail = new AppInfo();
                                appDetail.pkg = packageName;
                                // A failure in gesture deletion is caught here, so the taskbar and
                                // lock cleanup after it still runs.
                                try {
                                    FileExplorerApp.getDatabase().gestureDataDAO().deleteItemByPkg(packageName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // appToBeDeleted is read once into a local. The field is set back
                                // to null at the end of this task whether or not it was used.
                                AppInfo deletedApp = appToBeDeleted;
                                if (deletedApp != null) {
                                    // Looks up the taskbar row by both package and user, so the
                                    // same package under another profile is left alone.
                                    TaskBarApp taskBarApp = FileExplorerApp.getDatabase().taskBarAppDAO().getSingleItem(deletedApp.pkg, deletedApp.isCurrentUser);
                                    setDefaultTaskbarApp(taskBarApp);
                                    // This code runs on the executor thread, so view changes are
                                    // posted to the UI thread. They may run after the database
                                    // work below has started.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            lockUnlockDesktopApp(appDetail, true, "is_app_uninstall");
                                            replaceTaskBarApp();
                                        }
                                    });
                                    // For a locked app, the taskbar item is unlocked and its lock
                                    // row is deleted. lockedApps is then cleared and refilled from
                                    // the table, so it matches the database.
                                    if (deletedApp.isLocked) {
                                        lockUnlockTaskbarItem(deletedApp, false);
                                        FileExplorerApp.getDatabase().lockedAppPackageDAO().deleteItem(deletedApp.pkg, deletedApp.isCurrentUser);
                                        lockedApps.clear();
                                        lockedApps.addAll(FileExplorerApp.getDatabase().lockedAppPackageDAO().getAll());
                                    }
                                }
                                appToBeDeleted = null;
                            }
                        });
                    }
                }
                // The listener is a one-shot: it is called with (0, 0) and then cleared, so a
                // later removal does not call it again.
                if (onViewItemClickListener != null) {
                    onViewItemClickListener.onItemClick(0, 0);
                    onViewItemClickListener = null;
                }
                // If the current theme's package is no longer installed, the launcher goes back to
                // the default theme.
                if (pkgeName != null && !LauncherUtils.isAppInstalled(mContext, pkgeName)) {
                    applyDefaultTheme();
                }
            }
        }
    };

    /**
     * Attach and detach both end in showHideDrives on the UI thread, through posts on
     * rl_viewpager.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.android.USB_PERMISSION".equals(action)) {
                UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                intent.getBooleanExtra("permission", false);
                return;
            }
            if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                // On attach, the drive check runs after 5000 ms. On detach it runs after only 200
                // ms.
                rl_viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHideDrives();
                    }
                }, 5000L);
                return;
            }
            if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                rl_viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHideDrives();
                    }
                }, 200L);
            }
        }
    };

    /**
     * Saves the latest battery intent for widgets created later and sends it to whichever battery
     * widgets exist now.
     */
    BroadcastReceiver batteryChangerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().matches("android.intent.action.BATTERY_CHANGED")) {
                batteryIntent = intent;
                if (batteryWidget != null) {
                    batteryWidget.batteryInfo(intent);
                }
                if (materialBatteryWidget != null) {
                    materialBatteryWidget.batteryInfo(intent);
                }
            }
        }
    };

    /**
     * Builds a desktop ViewItem on the current pager page and hands it back through the callback.
     * It does not save or place the item. With a theme set, getThemeIconIndex decides the icon.
     * For example, index 3 uses themeInfo.get(3).getIconName(), while index 0 or below gives a
     * null icon name and the other boolean flag set to true. Without a theme, the shorter
     * constructor is used.
     */
    private void addAppsToFolder(final AppInfo appDetail, final NestedResultCallback callbackViewItem) {
        if (pkgeName != null) {
            getThemeIconIndex(appDetail, new IntOkCallback() {
                @Override
                public void onOk(int index) {
                    ViewItem vi;
                    // The test is index > 0, so index 0 is handled the same as no themed icon,
                    // even though it is a valid list position.
                    if (index > 0)
                        vi = new ViewItem(appDetail.userId, appDetail.label, appDetail.rename, "AppIcon", appDetail.pkg, appDetail.activityInfoName, appDetail.isHidden, appDetail.isLocked, 0, true, false, pkgeName, themeInfo.get(index).getIconName(), appDetail.isCurrentUser, view_pager_desktop.getCurrentItem());
                    else
                        vi = new ViewItem(appDetail.userId, appDetail.label, appDetail.rename, "AppIcon", appDetail.pkg, appDetail.activityInfoName, appDetail.isHidden, appDetail.isLocked, 0, true, true, pkgeName, null, appDetail.isCurrentUser, view_pager_desktop.getCurrentItem());
                    callbackViewItem.onResult(vi);
                }
            });
        } else {
            final ViewItem vi = new ViewItem(appDetail.userId, appDetail.label, appDetail.rename, "AppIcon", appDetail.pkg, appDetail.activityInfoName, appDetail.isHidden, appDetail.isLocked, 0, appDetail.isCurrentUser, view_pager_desktop.getCurrentItem());
            callbackViewItem.onResult(vi);
        }
    }

    /**
     * Sorts one loaded AppInfo into the shared lists. It marks the app hidden or locked, adds it
     * to apps unless it is filtered, always adds it to allApps and the detail map, adds a shortcut
     * if it was just installed, and on the first load records it for the taskbar.
     */
    private void addAppsToList(AppInfo appInfo) {
        boolean ishidden = false;
        // When hidden apps are not shown, a match only sets a local flag, so the app is left out
        // of apps. When they are shown, the app is flagged isHidden but still added.
        if (!isShowHiddenApp) {
            for (int j = 0; j < hiddenApps.size(); j++) {
                // An entry matches only when name, package and current-user flag all equal the
                // app's. The same package under a different label or profile is not hidden.
                if (hiddenApps.get(j).getName().equals(appInfo.label) && hiddenApps.get(j).getPkg().equals(appInfo.pkg) && hiddenApps.get(j).isCurrentUser() == appInfo.isCurrentUser) {
                    ishidden = true;
                    break;
                }
            }
        } else {
            for (int j = 0; j < hiddenApps.size(); j++) {
                if (hiddenApps.get(j).getName().equals(appInfo.label) && hiddenApps.get(j).getPkg().equals(appInfo.pkg) && hiddenApps.get(j).isCurrentUser() == appInfo.isCurrentUser) {
                    appInfo.isHidden = true;
                    break;
                }
            }
        }



        // The lock flag is set in both modes, and only from lockedApps as it stands when this
        // runs.
        if (lockedApps != null && !lockedApps.isEmpty()) {
            for (int j = 0; j < lockedApps.size(); j++) {
                if (lockedApps.get(j).getName().equals(appInfo.label) && lockedApps.get(j).getPkg().equals(appInfo.pkg) && lockedApps.get(j).isCurrentUser() == appInfo.isCurrentUser) {
                    appInfo.isLocked = true;
                    break;
                }
            }
        }
        if (!ishidden) {
            apps.add(appInfo);
        }

        // Hidden apps still go into allApps and the detail map, so lookups by package find them.
        allApps.add(appInfo);
        appDetailHashMap.put(appInfo.label + appInfo.userId + appInfo.pkg, appInfo);

        // The saved package name is cleared right after the shortcut is requested, so each install
        // adds at most one shortcut. getViewItem's callback may still run later.
        if (installedAppPkg != null && installedAppPkg.equals(appInfo.pkg)) {
            getViewItem(appInfo, new NestedResultCallback() {
                @Override
                public void onResult(ViewItem viewItem) {
                    addShortcut(viewItem, null);
                }
            });

            installedAppPkg = null;

        }

        // Taskbar rows are written only during the first load, so later reloads do not add them
        // again.
        if (isAppLoadingFirstTime) {
            addTaskbarAppsToDB(appInfo);
        }

    }





}
