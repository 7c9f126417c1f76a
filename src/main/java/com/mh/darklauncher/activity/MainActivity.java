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
import com.mh.darklauncher.adapters.notification.NotificationListAdapter;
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
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.mh.darklauncher.util.AppPreferences;
import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;
import callback.BoolCompleteCallback;
import callback.BoolResultCallback;
import callback.VoidOkCallback;
import java.io.File;
import org.xmlpull.v1.XmlPullParser;
import android.appwidget.AppWidgetHostView;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import androidx.appcompat.view.ContextThemeWrapper;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.gson.Gson;
import com.mh.darklauncher.R;
import com.mh.darklauncher.model.WidgetItem;
import com.mh.darklauncher.workers.PurchaseVerifyTask;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import util.Triple;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Telephony;
import androidx.annotation.Nullable;
import com.android.billingclient.api.BillingFlowParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mh.darklauncher.background.WallpapersCategoryActivity;
import com.mh.darklauncher.dialogs.AppInstallDialog;
import com.mh.darklauncher.model.firebase.AdsCountResponse;
import com.mh.darklauncher.model.firebase.AppObjectHolder;
import com.mh.darklauncher.notifications.NotificationService;
import com.mh.darklauncher.util.Const;
import android.view.WindowManager;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.material.snackbar.Snackbar;
import com.mh.darklauncher.dialogs.ScreenConfirmDialog;
import android.content.IntentSender;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;
import com.mh.darklauncher.dialogs.ConfirmDialog;
import com.mh.darklauncher.util.IconProvider;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.PopupWindow;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.dialogs.AppPinDialog;
import com.mh.darklauncher.dialogs.IconPickerDialog;
import com.mh.darklauncher.adapters.FolderImageAdapter;
import com.mh.darklauncher.adapters.popup.PopupOptionsAdapter;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.animation.Animation;
import androidx.documentfile.provider.DocumentFile;
import com.android.billingclient.api.BillingClientStateListener;
import desktop.CustomViews.LongPressWidgetView;
import java.io.IOException;
import android.content.ComponentName;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.mh.darklauncher.dialogs.PinDialog;
import com.mh.darklauncher.dialogs.PromotionDialog;
import decoration.OffsetItemDecoration;
import callback.ListResultCallback;
import android.os.Environment;
import android.speech.RecognizerIntent;
import com.mh.darklauncher.dialogs.RecycleBinDialog;
import com.mh.darklauncher.dialogs.WallpaperDialog;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.app.NotificationManager;
import android.os.Handler;
import com.mh.darklauncher.dialogs.NavKeysChoiceDialog;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import com.google.firebase.FirebaseApp;
import com.mh.darklauncher.adapters.notification.NotificationAdapter;
import com.mh.darklauncher.springback.view.SpringBackLayout;
import com.mh.darklauncher.util.NotificationSwipeCallback;
import pub.devrel.easypermissions.AppSettingsDialog;
import android.app.FragmentManager;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import androidx.recyclerview.widget.GridLayoutManager;
import com.mh.darklauncher.dialogs.AppListDialog;
import com.mh.darklauncher.dialogs.RateAppDialog;
import android.app.PendingIntent;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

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
    private NotificationListAdapter notificationAdapter;
    private NotificationAdapter customMediaNotificationAdapter;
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
                LauncherUtils.isWifiOn(mContext, intent, lottieWifi, ll_wifi, findViewById(R.id.tt_forWifi), tv_wifi);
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
     * For example, index 3 uses themeInfo.get(3).getIconName(), while -1 (no row) gives a null
     * icon name and the other boolean flag set to true. Without a theme, the shorter
     * constructor is used.
     */
    private void addAppsToFolder(final AppInfo appDetail, final NestedResultCallback callbackViewItem) {
        if (pkgeName != null) {
            getThemeIconIndex(appDetail, new IntOkCallback() {
                @Override
                public void onOk(int index) {
                    ViewItem vi;
                    if (index >= 0)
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

    /**
     * Maps one app onto a fixed taskbar slot (chrome, message, camera, call, store) and saves it
     * to the database and preferences. The first matching branch wins, so the order of checks
     * matters. For example, "com.google.android.apps.messaging" contains "messaging" and goes to
     * the message slot. An app labelled "Camera" reaches the camera slot only if its package
     * matched neither earlier test. Apps matching no rule leave mTaskbarApp null and nothing is
     * written.
     */
    private void addTaskbarAppsToDB(AppInfo appDetail) {
        TaskBarApp mTaskbarApp = null;
        if (appDetail.pkg.equals("com.android.chrome")){
            // The old row for the slot is deleted before the insert below, so each slot keeps at
            // most one app; a later matching app replaces an earlier one.
            FileExplorerApp.getDatabase().taskBarAppDAO().deleteItem("chrome");
            mTaskbarApp = new TaskBarApp();
            mTaskbarApp.setTaskBarAppPackageTable(appDetail.userId,"chrome",
                    appDetail.pkg, appDetail.activityInfoName,appDetail.label,
                    appDetail.isLocked,appDetail.isCurrentUser);
            // The same package and activity are also stored in preferences under slot-specific
            // keys, so editor must already be set.
            editor.putString("chrome_pkg",appDetail.pkg);
            editor.putString("chrome_info",appDetail.activityInfoName);
            editor.apply();
        }else if (appDetail.pkg.contains("mms") || appDetail.pkg.contains("messaging")){
            FileExplorerApp.getDatabase().taskBarAppDAO().deleteItem("message");
            mTaskbarApp = new TaskBarApp();
            mTaskbarApp.setTaskBarAppPackageTable(appDetail.userId,"message",
                    appDetail.pkg, appDetail.activityInfoName,appDetail.label,
                    appDetail.isLocked,appDetail.isCurrentUser);
            editor.putString("msg_pkg",appDetail.pkg);
            editor.putString("msg_info",appDetail.activityInfoName);
            editor.apply();
        }else if (appDetail.label.equalsIgnoreCase("camera")){
            FileExplorerApp.getDatabase().taskBarAppDAO().deleteItem("camera");
            mTaskbarApp = new TaskBarApp();
            mTaskbarApp.setTaskBarAppPackageTable(appDetail.userId,"camera",
                    appDetail.pkg, appDetail.activityInfoName,appDetail.label,
                    appDetail.isLocked,appDetail.isCurrentUser);
            editor.putString("camera_pkg",appDetail.pkg);
            editor.putString("camera_info",appDetail.activityInfoName);
            editor.apply();
        }else if (appDetail.label.equalsIgnoreCase("phone") ||
                appDetail.label.equalsIgnoreCase("dialler") ||
                appDetail.activityInfoName.toLowerCase().contains("dialer")||
                appDetail.pkg.equalsIgnoreCase("dialer") ||
                appDetail.activityInfoName.equalsIgnoreCase("dialler") ){
            FileExplorerApp.getDatabase().taskBarAppDAO().deleteItem("call");
            mTaskbarApp = new TaskBarApp();
            mTaskbarApp.setTaskBarAppPackageTable(appDetail.userId,"call",
                    appDetail.pkg, appDetail.activityInfoName,appDetail.label,
                    appDetail.isLocked,appDetail.isCurrentUser);
            editor.putString("phone_pkg",appDetail.pkg);
            editor.putString("phone_info",appDetail.activityInfoName);
            editor.apply();
        }else if (appDetail.pkg.equals("com.android.vending")){
            FileExplorerApp.getDatabase().taskBarAppDAO().deleteItem("store");
            mTaskbarApp = new TaskBarApp();
            mTaskbarApp.setTaskBarAppPackageTable(appDetail.userId,"store",
                    appDetail.pkg, appDetail.activityInfoName,appDetail.label,
                    appDetail.isLocked,appDetail.isCurrentUser);
            editor.putString("store_pkg",appDetail.pkg);
            editor.putString("store_info",appDetail.activityInfoName);
            editor.apply();
        }

        // A failing insert is only printed; by then the slot's previous row has already been
        // deleted.
        if (mTaskbarApp != null){
            try {
                FileExplorerApp.getDatabase().taskBarAppDAO().insert(mTaskbarApp);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the new item's fields into the first desktop cell whose type is "AppEmpty", turning
     * that placeholder into the item. Only one cell is filled; if no placeholder exists or the
     * view list is null, the item is dropped silently.
     */
    private void addNewItemToDesktopList(ViewItem mViewItemObj, boolean isUpdate) {
        if (desktopView != null && desktopView.mViews != null){
            for (int i = 0; i< desktopView.mViews.size(); i++){
                if (desktopView.mViews.get(i).type.equals("AppEmpty")){
                    desktopView.mViews.get(i).userId = mViewItemObj.userId;
                    desktopView.mViews.get(i).label = mViewItemObj.label;
                    desktopView.mViews.get(i).rename = mViewItemObj.rename;
                    // Overwriting type means this cell no longer matches "AppEmpty", so the next
                    // call fills the next placeholder.
                    desktopView.mViews.get(i).type = mViewItemObj.type;
                    desktopView.mViews.get(i).pkg = mViewItemObj.pkg;
                    desktopView.mViews.get(i).infoName = mViewItemObj.infoName;
                    desktopView.mViews.get(i).isHidden = mViewItemObj.isHidden;
                    desktopView.mViews.get(i).isLocked = mViewItemObj.isLocked;
                    desktopView.mViews.get(i).noti_count = mViewItemObj.noti_count;
                    desktopView.mViews.get(i).useTheme = mViewItemObj.useTheme;
                    desktopView.mViews.get(i).useMask = mViewItemObj.useMask;
                    desktopView.mViews.get(i).themePackage = mViewItemObj.themePackage;
                    desktopView.mViews.get(i).themeResIdName = mViewItemObj.themeResIdName;
                    desktopView.mViews.get(i).resIdName = mViewItemObj.resIdName;
                    desktopView.mViews.get(i).isCurrentUser = mViewItemObj.isCurrentUser;
                    desktopView.mViews.get(i).pageNo = mViewItemObj.pageNo;
                    // The icon is never copied from the source item; it is rebuilt only when
                    // isUpdate is true, through setBitmapAndText, so with isUpdate false the cell
                    // keeps its old icon.
                    if (isUpdate){
                        desktopView.mViews.get(i).icon = desktopView.setBitmapAndText(desktopView.mViews.get(i)).icon;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Binds the chosen widget provider to appWidgetId. If the launcher may bind directly,
     * configureWidget runs at once. Otherwise the system bind dialog is started with request code
     * 39, and the follow-up depends on that result arriving later.
     */
    private void addDesktopWidget() {
        if (mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, (appWidgetInfo.getProfile()),
                appWidgetInfo.provider, LauncherUtils.getDefaultOptionsForWidget(mContext, appWidgetInfo))) {
            configureWidget();
        } else {
            try {
                Intent intent = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_BIND);
                intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, appWidgetInfo.provider);
                // The provider's user profile is sent too, so widgets from a work profile bind
                // under the right user.
                intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, appWidgetInfo.getProfile());
                startActivityForResult(intent, 39);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a desktop folder from the given packages that are installed. The folder holds at most
     * 20 apps, kept in the order of packagesNameArray, and missing packages are skipped. For
     * example, 3 names of which 2 are in appList give a folder with those 2 apps. With no matches
     * no folder is created, but callback still fires.
     */
    private void createFolderShortcuts(String folderNameLabel, String[] packagesNameArray, VoidOkCallback callback) {
        final ArrayList<AppInfo> foundGames = new ArrayList<>();
        for (String pkgName : packagesNameArray) {
            for (int i = 0; i < appList.size(); i++) {
                // Linear search of appList for each name; the break stops at the first app with
                // that package.
                if (pkgName.equals(appList.get(i).pkg)) {
                    foundGames.add(appList.get(i));
                    break;
                }
            }
            if (foundGames.size() >= 20)
                break;
        }
        if (!foundGames.isEmpty()) {
            DesktopUtils.createDesktopFolder(mContext, desktopView,
                    folderNameLabel,
                    "dir_icon", new BoolCompleteCallback() {
                @Override
                public void onComplete(boolean result) {
                    // The per-app adds run on the executor only while it is still accepting work;
                    // if it was shut down, the folder stays empty.
                    if (!executor.isShutdown() && !executor.isTerminated())
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                for (final AppInfo mAppDetail : foundGames) {
                                    addAppsToFolder(mAppDetail, new NestedResultCallback() {
                                        @Override
                                        public void onResult(ViewItem viewItem) {
                                            DesktopUtils.addToFolder(mContext, folderNameLabel,
                                                    viewItem, null);
                                        }
                                    });
                                }
                            }
                        });
                    // onOk fires right after the job is queued, not after the apps are added, so
                    // the caller must not expect the folder to be full yet.
                    callback.onOk();
                }
            });
        }else {
            callback.onOk();
        }
    }

    /**
     * The call button is hidden only when telephony is reported off and the device also reports no
     * phone radio type; either check alone keeps it visible.
     */
    private void checkAndHideCallBtn() {
        if (!LauncherUtils.isTelephonyEnabled(mContext)){
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = telephonyManager.getPhoneType();
            if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                iv_call.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the result of a widget pick and blocks providers known not to be allowed on some
     * device makers. Because && binds tighter than ||, any provider whose package contains
     * "com.hihonor" is blocked on every maker. The Huawei weather and calendar packages are
     * blocked only when the maker is huawei.
     */
    private void addWidget(AppWidgetProviderInfo widgetViewInfo, int resultCode) {
        try {
            // -1 is the value of Activity.RESULT_OK; only other result codes go on to the checks
            // and addWidgetViews.
            if (resultCode != -1) {
                if (widgetViewInfo != null) {
                    if ((widgetViewInfo.provider.getPackageName().contains("com.huawei.android.totemweather")
                            || widgetViewInfo.provider.getPackageName().contains("com.android.calendar.hap.HolidayRecessContentProvider"))
                            && Build.MANUFACTURER.equalsIgnoreCase("huawei")
                            || (widgetViewInfo.provider.getPackageName().contains("com.hihonor.android.totemweather")
                            && Build.MANUFACTURER.equalsIgnoreCase("honor"))
                            ||  (widgetViewInfo.provider.getPackageName().contains("com.hihonor"))){
                        Toast.makeText(mContext,"Permission denied "
                                +"for this widget", Toast.LENGTH_LONG).show();
                        return;
                    }else if (widgetViewInfo.label.toLowerCase().contains("calendar") &&
                            (Build.MANUFACTURER.equalsIgnoreCase("infinix")
                            || Build.MANUFACTURER.equalsIgnoreCase("tecno"))){
                        Toast.makeText(mContext,"Permission denied "
                                + "for this widget", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // After the widget views are added, the desktop redraws its widgets; the null
                // check covers a desktop view not yet built.
                addWidgetViews(83, resultCode, true, new VoidOkCallback() {
                    @Override
                    public void onOk() {
                        if (desktopView != null){
                            desktopView.refreshWidgets();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from the checks or addWidgetViews ends in a long toast built from a
            // string resource id, not a crash.
            Toast.makeText(mContext, R.string.widget_not_added, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks Play for update info and starts a flexible update when allowed, else an immediate one.
     * The install listener is registered only for the flexible path, because only that path
     * downloads in the background and needs the DOWNLOADED signal to prompt the user.
     */
    private void checkForAppUpdate(){
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        //Create a listener to track request state updates.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(@NonNull InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED)
                    popupSnackbarForCompleteUpdateAndUnregister();
            }
        };

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        appUpdateManager.registerListener(installStateUpdatedListener);
                        startAppUpdateFlexible(appUpdateInfo);

                    }else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        startAppUpdateImmediate(appUpdateInfo);
                    }
                }
            }
        });

    }

    /**
     * Loads the selected icon pack's appfilter XML into parsedXMLInfo and then runs the theme
     * setup. Cached launcher params, the front panel and the icon mask are cleared first, so a
     * failed load leaves them empty rather than holding values from the previous pack.
     */
    private void applyTheme() {
        AppPreferences.setLauncherParamsJson(MainActivity.this,"");
        launcherParam = null;
        front_panel = null;
        icon_mask = null;
        if (!parsedXMLInfo.isEmpty()){
            parsedXMLInfo.clear();
        }
        pkgeName = AppPreferences.getPkgName(mContext);
        if (pkgeName != null) {
            setViewPagerIsCreated();
            // The stored taskbar drawable id is reset so the new pack's taskbar look is worked out
            // again.
            editor.putString("taskbar_drawable_id", null);
            editor.apply();
            PackageManager pm = getPackageManager();
            try {
                resources = pm.getResourcesForApplication(pkgeName);
                // getIdentifier returns 0 when the pack has no appfilter XML, and getXml then
                // throws; the catch below logs it and no theme setup runs.
                int resId = resources.getIdentifier("appfilter", "xml", pkgeName);
                XmlPullParser parser = resources.getXml(resId);

                // These two calls move past the document start and the root element's start, so
                // the loop begins inside the root.
                parser.next();
                parser.next();
                // Loops until END_DOCUMENT, whose constant is 1; START_DOCUMENT is 0, so the test
                // is true for every other event.
                while (parser.next() > XmlPullParser.END_DOCUMENT) {
                    if (parser.getName() != null) {
                        // An element with two or more attributes yields a component-and-drawable
                        // entry from its first two attributes. One with a single attribute yields
                        // a drawable-only entry. End tags report no attributes and add nothing.
                        if (parser.getAttributeCount() > 1) {
                            // Extract data from _xml
                            String componentName = parser.getAttributeValue(0);
                            String drawableName = parser.getAttributeValue(1);
                            Log.d("XML pkg", parser.getName() + ":" + parser.getAttributeValue(0) + ":" + parser.getAttributeValue(1));
                            parsedXMLInfo.add(new ParsedThemeEntry(componentName, drawableName));
                        } else if (parser.getAttributeCount() == 1) {
                            String drawableName = parser.getAttributeValue(0);
                            Log.d("XML pkg", parser.getName() + ":" + parser.getAttributeValue(0));
                            parsedXMLInfo.add(new ParsedThemeEntry(drawableName));
                        }
                        // Consumes the event after each named tag; for a self-closing item this is
                        // its end tag, so the loop resumes at the next item.
                        parser.next();
                    }
                }
                Log.d("XML pkg count", String.valueOf(parsedXMLInfo.size()));
                if (parsedXMLInfo != null) {
                    // On the first launch the setup waits 2000 ms, posted on desktopView, which
                    // must already exist; later launches run it at once.
                    if(AppPreferences.getIsAppLoadingFirstTime(mContext))
                        desktopView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                performThemeSetupActions();
                            }
                        }, 2000);
                    else {
                        performThemeSetupActions();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets to the built-in theme. Taskbar and start-menu color settings are cleared, the theme
     * tables are emptied and icons are reset on a worker thread. The UI is then rebuilt on the
     * main thread. The launcher's own package becomes the icon pack, so the closing applyTheme
     * parses this app's own appfilter XML.
     */
    private void applyDefaultTheme() {

        SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor1.putString("taskbar_color", null);
        editor1.putString("startmenu_color", null);
        editor1.putInt("color_pos", -1);
        editor1.putString("taskbar_height", null);
        editor1.apply();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database work runs off the UI thread; everything that touches views is
                // posted back through runOnUiThread.
                FileExplorerApp.getDatabase().themeInfoDAO().deleteAll();
                FileExplorerApp.getDatabase().themeAppIconsDAO().deleteAll();
                FileExplorerApp.getDatabase().viewItemDao().setDefaultIcons();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // themeInfo is emptied before changeNotiAndStartMenuIcon, so that call
                        // finds no entries and leaves the folder icon unchanged.
                        themeInfo.clear();
                        replaceTaskBarApp();
                        changeNotiAndStartMenuIcon();
                        AppPreferences.setTimeColor(mContext, "#ffffff");
                        setDefaultTaskBarIcons();
                        setViewPagerIsCreated();
                        AppPreferences.setThemeFolderName(mContext,null);
                        AppPreferences.setPkgName(mContext,MainActivity.this.getPackageName());
                        applyTheme();
                        // The old icon background bitmap is recycled and dropped so the default
                        // theme does not draw with it.
                        if (iconBg != null){
                            iconBg.recycle();
                            iconBg = null;
                        }
                        // The same editor is reused after its first apply; these final writes land
                        // only after the whole UI reset has run.
                        editor1.putBoolean("isApplyDefaultTheme", false);
                        editor1.putString("taskbar_drawable_id", null);
                        editor1.apply();
                    }
                });
            }
        }).start();
    }

    /**
     * Resumes update handling when the activity returns; it does nothing unless checkForAppUpdate
     * created appUpdateManager earlier. A flexible update already downloaded triggers the
     * completion prompt, and an immediate update in progress is resumed.
     */
    private void checkNewAppVersionState() {
        if (appUpdateManager != null) {
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(
                            new OnSuccessListener<AppUpdateInfo>() {
                                @Override
                                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                                    //FLEXIBLE:
                                    // If the update is downloaded but not installed,
                                    // notify the user to complete the update.
                                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                        popupSnackbarForCompleteUpdateAndUnregister();
                                    }

                                    //IMMEDIATE:
                                    if (appUpdateInfo.updateAvailability()
                                            == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                        // If an in-app update is already running, resume the update.
                                        startAppUpdateImmediate(appUpdateInfo);
                                    }
                                }
                            });
        }
    }

    /**
     * Runs on its own thread because it touches shared storage. A visible recycle bin is renamed
     * to the hidden ".Recycle Bin" under /sdcard and both paths are rescanned, so media listings
     * drop the old folder and show the new one. If neither exists, the hidden folder is created
     * and scanned.
     */
    private void checkIfRecycleBinExist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (LauncherUtils.getRecycleBin().exists()) {
                    LauncherUtils.getRecycleBin().renameTo(new File("/sdcard", ".Recycle Bin"));
                    LauncherUtils.scanFolder(MainActivity.this, LauncherUtils.getRecycleBin());
                    LauncherUtils.scanFolder(MainActivity.this, LauncherUtils.getHiddenRecycleBin());
                } else {
                    if (!LauncherUtils.getHiddenRecycleBin().exists()) {
                        LauncherUtils.mkDir(MainActivity.this, "/sdcard", ".Recycle Bin");
                        LauncherUtils.scanFolder(MainActivity.this, LauncherUtils.getHiddenRecycleBin());
                    }
                }
            }
        }).start();
    }

    /**
     * Applies the current theme's "computer.this.pc" drawable to folder_opened, with 5 dp padding
     * on the left and right and no background. It needs a stored theme package and a non-empty
     * themeInfo; otherwise nothing changes.
     */
    private void changeNotiAndStartMenuIcon() {
        PackageManager pm = getPackageManager();
        int padding = (int) LauncherUtils.convertDpToPixel(5, this);

        if (AppPreferences.getPkgName(this) != null && themeInfo != null && !themeInfo.isEmpty()) {
            try {
                Resources resourcesForApplication = pm.getResourcesForApplication(AppPreferences.getPkgName(this));
                // The loop does not stop at the first match, so if several entries carry
                // "computer.this.pc", the last one's drawable is the one shown.
                for (int i = 0; i < themeInfo.size(); i++) {
                    if ("computer.this.pc".equals(themeInfo.get(i).getPkgName())) {
                        folder_opened.setImageDrawable(LauncherUtils.drawableToBitmap(mContext, ResourcesCompat.getDrawable(resourcesForApplication, themeInfo.get(i).getDrawableID(), null), false));
                        folder_opened.setPadding(padding, 0, padding, 0);
                        folder_opened.setBackground(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws the app grid only when the desktop view exists, so callers may use it before the
     * desktop is built.
     */
    private void callDesktopRefresh() {
        if (desktopView != null) {
            desktopView.refreshAppGrid(null);
        }
    }

    /**
     * Adds at most one promotion shortcut, for the first ad in the remote config, and only when
     * ads are on and not removed. The shortcut is skipped if the ad's app is already installed or
     * already stored as a desktop ad icon. For example, with promotionAppPkg holding "a" and a
     * remote ad for "b", the key is cleared, and "b" is added if it is neither installed nor
     * stored.
     */
    private void addPromotionApp(){
        try {
            if (appThemeObj != null && !isAdRemoved && AppPreferences.getIsAdEnabled(mContext)){
                boolean isPresent = false;
                for (int i=0; i<allApps.size();i++){
                    if (appThemeObj.getAppAds().getAds().get(0).pkg.equals(allApps.get(i).pkg)){
                        isPresent = true;
                        break;
                    }
                }

                if (!isPresent){
                    // The database is queried only when the app is not installed; a stored
                    // "AppAdIcon" on the Desktop with the same package counts as present.
                    List<DesktopItem> dbList = FileExplorerApp.getDatabase().viewItemDao().getAdsItem("Desktop","AppAdIcon");
                    if (!dbList.isEmpty()){
                        if (dbList.get(0).pkg.equals(appThemeObj.getAppAds().getAds().get(0).pkg)){
                            isPresent = true;
                        }
                    }
                }

                // A saved promotion package that no longer matches the remote ad is cleared, which
                // allows the current ad to be placed.
                if (!sharedPreferences.getString("promotionAppPkg", "").isEmpty()){

                    if (!appThemeObj.getAppAds().getAds().get(0).pkg.equals(sharedPreferences.getString("promotionAppPkg", ""))){
                        editor.putString("promotionAppPkg", "");
                        editor.apply();
                    }
                }

                // A non-empty promotionAppPkg blocks the add, so at most one promotion is placed
                // until the remote ad changes.
                if (!isPresent && sharedPreferences.getString("promotionAppPkg", "").isEmpty()){
                    ViewItem addViewItem = new ViewItem(
                            appThemeObj.getAppAds().getAds().get(0).name,
                            "AppAdIcon",
                            appThemeObj.getAppAds().getAds().get(0).pkg,
                            appThemeObj.getAppAds().getBaseUrl()+appThemeObj.getAppAds().getAds().get(0).image,
                            "1", view_pager_desktop.getCurrentItem());
                    addShortcut(addViewItem, new BoolResultCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (result){
                                callDesktopRefresh();
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches with a minimum interval of 1200 seconds, so a request made within that window is
     * served from cached values. After a successful fetch it activates the values and, once that
     * completes, reads only the requested key. A failed task is ignored without any callback. Because the listener is
     * bound to this activity, it is dropped once the activity stops.
     */
    private void fetchResponse(String key) {
        try {
            mFirebaseRemoteConfig.fetch(1200L).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activate().addOnCompleteListener(MainActivity.this, activated -> {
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
                        });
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
                case "store":
                    pkg = sharedPreferences.getString("store_pkg", "");
                    info = sharedPreferences.getString("store_info", "");
                    name = "store";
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
     * With a theme package, it asks getThemeIconIndex for an index. An index of 0 or above builds
     * a themed icon using that theme entry's icon name, while -1 builds a masked icon with no
     * theme icon name. Without a theme package it builds a plain item. Every path delivers the
     * result on the UI thread and places it on the pager's current page.
     */
    private void getViewItem(AppInfo appDetail, NestedResultCallback viewItemCallback) {
        if (pkgeName != null) {
            getThemeIconIndex(appDetail, new IntOkCallback() {
                @Override
                public void onOk(int index) {
                    ViewItem viewItem;
                    if (index >= 0)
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

    /**
     * Reads the real adapter state rather than a field, so a device with no Bluetooth adapter
     * (null) shows the disabled look. When clicked it plays the Lottie segment between markers
     * ("start" to "mid" when enabled, "mid" to "end" when disabled). Otherwise it only sets the
     * range to the matching marker, so the tile jumps to its resting frame without animating.
     */
    private void isBluetoothOn(boolean isClicked) {
        BluetoothAdapter mBluetooth = BluetoothAdapter.getDefaultAdapter();
        if (mBluetooth != null && mBluetooth.isEnabled()) {
            ll_bluetooth.setBackgroundResource(R.drawable.toggle_bg_on);
            tv_bluetooth_status.setText(mContext.getString(R.string.on));

            if (isClicked) {
                lottieBluetooth.setMinAndMaxFrame("start", "mid", false);
                lottieBluetooth.playAnimation();
            } else {
                lottieBluetooth.setMinAndMaxFrame("mid");
            }

        } else {
            ll_bluetooth.setBackgroundResource(R.drawable.toggle_bg_off);
            tv_bluetooth_status.setText(mContext.getString(R.string.off));

            if (isClicked) {
                lottieBluetooth.setMinAndMaxFrame("mid", "end", false);
                lottieBluetooth.playAnimation();
            } else {
                lottieBluetooth.setMinAndMaxFrame("end");
            }
        }
    }

    /**
     * Same two-branch layout as isBluetoothOn, but driven by the isFlashOn field. The caller must
     * update that field before calling, or the tile shows the old state.
     */
    private void isFlashOn(boolean isClicked) {
        if (isFlashOn) {
            ll_flash.setBackgroundResource(R.drawable.toggle_bg_on);
            tv_flash_status.setText(mContext.getString(R.string.on));

            if (isClicked) {
                lottieFlash.setMinAndMaxFrame("start", "mid", false);
                lottieFlash.playAnimation();
            } else {
                lottieFlash.setMinAndMaxFrame("mid");
            }

        } else {
            ll_flash.setBackgroundResource(R.drawable.toggle_bg_off);
            tv_flash_status.setText(mContext.getString(R.string.off));

            if (isClicked) {
                lottieFlash.setMinAndMaxFrame("mid", "end", false);
                lottieFlash.playAnimation();
            } else {
                lottieFlash.setMinAndMaxFrame("end");
            }
        }
    }

    /**
     * Returns false for any status other than SUCCESS, and shows the Play services error dialog
     * when one exists for that status. makePurchase relies on this to stop before touching
     * billing.
     */
    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            Dialog dialog = googleApiAvailability.getErrorDialog(this, status, 0);
            if (dialog != null) {
                dialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * True only for a WhatsApp notification whose template is empty, or a Gmail notification whose
     * id is exactly "0"; every other package returns false. A null pack, template or id throws
     * when compared.
     */
    private boolean isSameItem(NotificationItem notification) {
        if (notification.pack.equals("com.whatsapp") && notification.template.equals("")) {
            return true;
        } else if (notification.pack.equals("com.google.android.gm") && notification.id.equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * The match is exact and case-sensitive: "Theme" returns false, "theme" returns true. A null
     * label throws NullPointerException, because Java's switch on a String dereferences it.
     */
    private boolean isShowToast(ViewItem dItem) {
        switch (dItem.label) {
            case "Theme":
            case "Trash":
            case "Wallpapers":
            case "Flashlight":
            case "Launcher Settings":
            case "Booster":
            case "Locked Apps":
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns the index of the first cached taskbar entry whose name equals label, or -1 when
     * nothing matches or the database has no rows.
     */
    private int isTaskBarItemExist(String label) {
        if (taskBar_list == null || taskBar_list.isEmpty()) {
            taskBar_list = FileExplorerApp.getDatabase().taskBarAppDAO().getAll();
        }

        if (taskBar_list == null || taskBar_list.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < taskBar_list.size(); i++) {
            if (i >= 0 && i < taskBar_list.size() && taskBar_list.get(i) != null && taskBar_list.get(i).getName() != null && taskBar_list.get(i).getName().equals(label)) {
                // When the matched app is no longer installed, the stored row is reset through
                // setDefaultTaskbarApp. The cached entry is then rewritten from getTaskbarAppInfo,
                // but only when both package and info names come back non-empty; otherwise it
                // keeps its old values. The index is returned either way.
                if (!LauncherUtils.isAppInstalled(mContext, taskBar_list.get(i).getPkg())) {
                    TaskBarApp taskBarApp = FileExplorerApp.getDatabase().taskBarAppDAO().getSingleItem(taskBar_list.get(i).getPkg(), taskBar_list.get(i).isCurrentUser());
                    setDefaultTaskbarApp(taskBarApp);
                    Triple<String, String, String> triple = getTaskbarAppInfo(taskBarApp.getName());
                    String packgeName = triple.getFirst();
                    String infoName = triple.getSecond();
                    String appName = triple.getThird();
                    if (packgeName != null && !packgeName.isEmpty() && infoName != null && !infoName.isEmpty()) {
                        taskBar_list.get(i).setPkg(packgeName);
                        taskBar_list.get(i).setInfoName(infoName);
                        taskBar_list.get(i).setLocked(false);
                        taskBar_list.get(i).setAppName(appName);
                    }
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Skips loading when the activity is finishing or destroyed, because Glide.with on a destroyed
     * activity throws. Any other exception raised while starting the request is only printed.
     */
    final void loadAdImage(final String adsUrl) {
        try {
            if (adsUrl != null && !mContext.isDestroyed() && !mContext.isFinishing()) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(adsUrl)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Zero-sized bitmaps are ignored. A valid one is kept on
                                // desktopView so later redraws can use it, and only the first
                                // "AppAdIcon" view is refreshed before the page is redrawn.
                                if (resource.getWidth() > 0 && resource.getHeight() > 0) {
                                    if (desktopView != null) {
                                        desktopView.adsBitmap = resource;
                                        for (int i = 0; i < desktopView.mViews.size(); i++) {
                                            if (desktopView.mViews.get(i).type.equals("AppAdIcon")) {
                                                desktopView.setBitmapAndText(desktopView.mViews.get(i));
                                                break;
                                            }
                                        }
                                        desktopView.invalidate();
                                    }
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Load Interstitial
    private void loadInterstitial() {
        try {
            // The counter is reset and the timer started before the request, so the timer runs for
            // the whole load. The loading dialog (pd_progressDialog) decides below whether the ad
            // may still appear.
            setCountZero();
            adCountDownTimer.start();
            InterstitialAd.load(this, getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // dismissAdLoadingDialog is passed true on failure and false once the ad has
                    // shown.
                    dismissAdLoadingDialog(true);
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The pending screen is opened first, then the purchase dialog, so the
                            // purchase offer follows the screen the user asked for.
                            openScreenAfterShowingAd();
                            showPurchaseDialog();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            dismissAdLoadingDialog(false);
                        }
                    });
                    // If the loading dialog has already been closed, the loaded ad is dropped
                    // without being shown and the timer is left to finish.
                    if (pd_progressDialog != null && pd_progressDialog.isShowing()) {
                        adCountDownTimer.cancel();
                        interstitialAd.show(mContext);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every desktop page for an "AppIcon" view with the same package as appInfo. The user
     * flag must also match, except for "is_app_uninstall", which clears the icon for every user.
     * Uninstall and hide turn the slot into an empty "AppEmpty" cell, while "is_lock_app" only
     * sets isLocked. Only the first match on each page is changed, because of the break after the
     * redraw.
     */
    private void lockUnlockDesktopApp(AppInfo appInfo, boolean isLock, String type) {
        if (desktopViewPagerAdapter != null && desktopViewPagerAdapter.views != null) {
            for (int i = 0; i < desktopViewPagerAdapter.views.size(); i++) {
                // This local variable hides the desktopView field, so changes here affect each
                // page's own view, not just the current one.
                DesktopView desktopView = desktopViewPagerAdapter.views.get(i);
                if (desktopView != null && desktopView.mViews != null) {
                    for (int j = 0; j < desktopView.mViews.size(); j++) {
                        if (desktopView.mViews.get(j) != null && desktopView.mViews.get(j).type != null && desktopView.mViews.get(j).type.equals("AppIcon") && desktopView.mViews.get(j).pkg != null && appInfo != null && desktopView.mViews.get(j).pkg.equals(appInfo.pkg) && type != null && (type.equals("is_app_uninstall") || desktopView.mViews.get(j).isCurrentUser == appInfo.isCurrentUser)) {
                            switch (type) {
                                case "is_app_uninstall":
                                case "is_hide_app":
                                    desktopView.mViews.get(j).icon = null;
                                    desktopView.mViews.get(j).label = "";
                                    desktopView.mViews.get(j).type = "AppEmpty";
                                    break;
                                case "is_lock_app":
                                    desktopView.mViews.get(j).isLocked = isLock;
                                    break;
                            }
                            desktopView.invalidate();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the lock flag to every stored taskbar row for this package and user. A failed update
     * is printed and the loop moves on to the next row. dialogAppInfo must not be null.
     */
    private void lockUnlockTaskbarItem(AppInfo dialogAppInfo, boolean isLocked) {
        List<TaskBarApp> list = FileExplorerApp.getDatabase().taskBarAppDAO().getItem(dialogAppInfo.pkg, dialogAppInfo.isCurrentUser);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                list.get(i).setLocked(isLocked);
                try {
                    FileExplorerApp.getDatabase().taskBarAppDAO().update(list.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reloads the cache from the database so isTaskBarItemExist and other readers see the new
        // lock state instead of stale objects.
        taskBar_list.clear();
        taskBar_list.addAll(FileExplorerApp.getDatabase().taskBarAppDAO().getAll());
    }

    /**
     * Builds the first-run desktop. Three system icons go on the current page, then WhatsApp,
     * YouTube and Google icons are added only when installed. Next come three folder shortcuts,
     * chained through callbacks so each one is created after the one before it completes.
     */
    private void makeDesktopAppsList() {       desktopItems.clear();
        desktopItems.add(new ViewItem(getString(R.string.recycle_bin), "SystemIcon", "recycle_bin", "computer.recycle.bin", view_pager_desktop.getCurrentItem()));
        changeRecycleBinIcon();

        desktopItems.add(new ViewItem(getString(R.string.theme_label), "SystemIcon", "themes_desktop_icon", "computer.theme", view_pager_desktop.getCurrentItem()));
        desktopItems.add(new ViewItem(getString(R.string.wallpaper), "SystemIcon", "widget_wallpaper", "launcher_wallpaper", view_pager_desktop.getCurrentItem()));

        if (LauncherUtils.isAppInstalled(mContext, "com.whatsapp")) {
            desktopItems.add(new ViewItem("WhatsApp", "AppIcon", "whatsapps", "com.whatsapp", 0, 0));
        }
        if (LauncherUtils.isAppInstalled(mContext, "com.google.android.youtube")) {
            desktopItems.add(new ViewItem("YouTube", "AppIcon", "youtube_icon", "com.google.android.youtube", 0, 0));
        }
        if (LauncherUtils.isAppInstalled(mContext, "com.google.android.googlequicksearchbox")) {
            desktopItems.add(new ViewItem("Google", "AppIcon", "google_icon", "com.google.android.googlequicksearchbox", 0, 0));
        }

        createFolderShortcuts(getString(R.string.games), Const.games, new VoidOkCallback() {
            @Override
            public void onOk() {
                createFolderShortcuts(getString(R.string.google), Const.google_apps, new VoidOkCallback() {
                    @Override
                    public void onOk() {
                        createFolderShortcuts(getString(R.string.social), Const.social_media, new VoidOkCallback() {
                            @Override
                            public void onOk() {
                                // Runs only after the last folder callback, so desktopItems
                                // already holds every icon and folder when it is handed over.
                                DesktopUtils.addItems(mContext, desktopItems, "Desktop", view_pager_desktop.getCurrentItem(), new BoolCompleteCallback() {
                                    @Override
                                    public void onComplete(boolean success) {

                                        addWidgetViews(20, 10008, false, null);

                                        // Uses the laid-out height of desktopView minus 60 dp,
                                        // converted from pixels back to dp as the memory-booster
                                        // widget size. This needs desktopView to be measured
                                        // already; a height of 0 gives a negative size.
                                        int memoryBoosterHeight = (int) LauncherUtils.convertPixelsToDp((desktopView.getHeight() - LauncherUtils.convertDpToPixel(60f, mContext)), mContext);
                                        addWidgetViews(memoryBoosterHeight, 10006, false, null);


                                        // Saving the package name and clearing the first-time flag
                                        // happen here, after the desktop has been built, so this
                                        // setup is not repeated on the next launch.
                                        AppPreferences.setPkgName(mContext, getPackageName());
                                        AppPreferences.setIsAppLoadingFirstTime(mContext, false);
                                        try {
                                            new DefaultLauncherHelper(mContext).launchHomeOrClearDefaultsDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        applyTheme();
                                        callDesktopRefresh();
                                        fetchResponse("app_ads");
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Stops silently when Play services is unavailable, since isGooglePlayServicesAvailable has
     * already shown its own dialog.
     */
    private void makePurchase() {
        if (isGooglePlayServicesAvailable()) {

            try {
                // Checks that this class from the billing library package can be loaded; if either
                // lookup error occurs it shows a toast and returns before any billing call.
                Class.forName("com.android.billingclient.api.zzce");
                Log.d("ClassCheck", "Class exists!");
            } catch (NoClassDefFoundError e) {
                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                    Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                return;
            } catch (ClassNotFoundException e) {
                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                    Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                return;
            }

            // Only the first queried product is offered. The billing response code is read but not
            // used, so results arrive only through the PurchasesUpdatedListener callback.
            if (skuDetailsList != null && !skuDetailsList.isEmpty() && billingClient != null) {
                try {

                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skuDetailsList.get(0))
                            .build());


                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();
                    billingClient.launchBillingFlow(mContext, flowParams).getResponseCode();
                } catch (Exception e) {
                    if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                        Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                    e.printStackTrace();
                }
            } else {
                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                    Toast.makeText(mContext, "Please check your internet and try again later.", Toast.LENGTH_LONG).show();
                }
                // When products are missing or the client is null, it shows the toast and queries
                // product details again, so a later tap can succeed.
                querySKUDetails();
            }
        }
    }

    /**
     * Maps a stored screen key to a ThemesActivity tab: "theme" is tab 0 with request code 18,
     * "lock_screen" is tab 1 with no result, and "more_app" is tab 2 with code 21. The stored
     * value is cleared afterwards, including unknown keys, so it is acted on only once.
     */
    private void openDesiredNotificationActivity() {
        // This local hides the screen field; the field used by openScreenAfterShowingAd is not
        // read or changed here.
        String screen = AppPreferences.getScreen(this);
        if (screen == null || screen.isEmpty()) {
            return;
        }
        switch (screen) {
            case "theme":
                startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("tab_pos", 0), 18);
                break;
            case "lock_screen":
                startActivity(new Intent(this, ThemesActivity.class).putExtra("tab_pos", 1));
                break;
            case "more_app":
                startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("tab_pos", 2), 21);
                break;
        }
        AppPreferences.setScreen(mContext, "");
    }

    private void openMSGApp() {
        try {
            // Sends a plain-text share intent pinned to the default SMS package when one is known.
            // With no default, Android chooses the receiver itself. If nothing can handle the
            // intent, the exception is caught and a toast is shown.
            String defaultMsgApp = Telephony.Sms.getDefaultSmsPackage(mContext);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            if (defaultMsgApp != null) {
                sendIntent.setPackage(defaultMsgApp);
            }
            startActivity(sendIntent);
        } catch (Exception e) {
            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                Toast.makeText(mContext, "Messaging app not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Open Notification Access
    private void openNotificationSettings() {
        try {
            final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
            final String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";
            final String EXTRA_SHOW_FRAGMENT_ARGUMENTS = ":settings:show_fragment_args";

            Intent intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS);
            Bundle bundle = new Bundle();
            // The listener's flattened component name ("package/class") goes in both the extra and
            // the fragment-args bundle, so Settings can point at this app's NotificationService
            // entry.
            String cn = getPackageName() + "/" + NotificationService.class.getName();
            bundle.putString(EXTRA_FRAGMENT_ARG_KEY, cn);
            intent.putExtra(EXTRA_FRAGMENT_ARG_KEY, cn);
            intent.putExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS, bundle);
            startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.activity_enter, R.anim.activity_exit).toBundle());
        } catch (Exception e) {
            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                Toast.makeText(mContext, "Notification service activity not found.\nPlease grant permission manually", Toast.LENGTH_LONG).show();
            }
        }
        // The control center is hidden whether or not the settings screen opened.
        if (ll_control_center.getVisibility() == View.VISIBLE) {
            hideControlCenter();
        }
    }

    private void openScreenAfterShowingAd() {
        // Each destination gets the last touch-down point from desktopView as "x" and "y" extras.
        // Theme, More Apps and Wallpapers expect results with codes 18, 21 and 20, while the lock
        // screen tab is started without one. Any other value opens nothing but is still cleared.
        switch (screen) {
            case "More Apps":
                Intent mIntent = new Intent(this, ThemesActivity.class);
                mIntent.putExtra("tab_pos", 2);
                mIntent.putExtra("x", desktopView.lastTouchDownXY[0]);
                mIntent.putExtra("y", desktopView.lastTouchDownXY[1]);
                startActivityForResult(mIntent, 21);
                break;
            case "Lock screen":
                Intent lockIntent = new Intent(this, ThemesActivity.class);
                lockIntent.putExtra("tab_pos", 1);
                lockIntent.putExtra("x", desktopView.lastTouchDownXY[0]);
                lockIntent.putExtra("y", desktopView.lastTouchDownXY[1]);
                startActivity(lockIntent);
                break;
            case "Theme":
                Intent themeIntent = new Intent(this, ThemesActivity.class);
                themeIntent.putExtra("tab_pos", 0);
                themeIntent.putExtra("x", desktopView.lastTouchDownXY[0]);
                themeIntent.putExtra("y", desktopView.lastTouchDownXY[1]);
                startActivityForResult(themeIntent, 18);
                break;
            case "Wallpapers":
                Intent wallpaperIntent = new Intent(this, WallpapersCategoryActivity.class);
                wallpaperIntent.putExtra("x", desktopView.lastTouchDownXY[0]);
                wallpaperIntent.putExtra("y", desktopView.lastTouchDownXY[1]);
                startActivityForResult(wallpaperIntent, 20);
                break;
            case "Launcher Settings":
                openLauncherSettings();
                break;
        }
        screen = "";
    }

    /**
     * Replaces the shared ad counter only when the parse succeeds. Malformed JSON, a null
     * getAdsCount() or an empty string all leave the previous value; for empty input, Gson returns
     * null and the null check skips the update.
     */
    private void parseAdsCountResponse(String adsCountRes) {
        try {
            Gson gson = new Gson();
            AdsCountResponse adsCountResponse = gson.fromJson(adsCountRes, AdsCountResponse.class);
            if (adsCountResponse != null) {
                adsCount = adsCountResponse.getAdsCount().getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the install dialog only when the first app listed in the response has a package other
     * than this app's own. An empty app list or missing fields throw, and the catch swallows the
     * error, so no dialog appears.
     */
    private void parseAppStatusResponse(String appsStatusResponse) {
        try {
            Gson gson = new Gson();
            AppObjectHolder appObject = gson.fromJson(appsStatusResponse, AppObjectHolder.class);
            if (appObject != null && !appObject.appObj.app.get(0).pkg.equals(getPackageName())) {
                AppInstallDialog appInstallDialog = new AppInstallDialog(mContext, appObject);
                appInstallDialog.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries 1 and 2 of parsedXMLInfo are read as the launcher parameters and the icon list when
     * the pack has them. Requires resources to be the theme package's resources, since every
     * drawable lookup resolves names against them.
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
            if (parsedXMLInfo.size() > 1 && parsedXMLInfo.get(1).pkgName != null && !parsedXMLInfo.get(1).pkgName.isEmpty()
                    && parsedXMLInfo.get(1).pkgName.contains("icon_size_factor")) {
                AppPreferences.setLauncherParamsJson(this, parsedXMLInfo.get(1).pkgName);
            }

            if (parsedXMLInfo.size() > 2 && parsedXMLInfo.get(2).pkgName != null && !parsedXMLInfo.get(2).pkgName.isEmpty()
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

    /**
     * Resolves a task bar icon in order of precedence. An applied icon pack wins (pkgeName
     * installed and themeInfo non-empty). Otherwise a fixed built-in drawable is used for a few
     * package or app names. Failing that, the app's own icon is drawn with 5dp padding, or the
     * badged icon from LauncherApps for another user profile. Every branch converts the drawable
     * to a bitmap before setting it. Failures are logged and leave the view's previous image in
     * place.
     */
    private void setTaskBarIcon(String userId, String pkg, String infoName, ImageView taskBar,
                                String appName, boolean isCurrentUser, String resIdName) {
        if (pkgeName != null && LauncherUtils.isAppInstalled(mContext, pkgeName)) {
            // An icon pack is applied: take the icon from its resources
            if (themeInfo != null && !themeInfo.isEmpty()) {
                // -1 marks "no pack entry found"; it is only read after isApps has been set true.
                int position = -1;
                boolean isApps = false;
                PackageManager packageManager = getPackageManager();
                Resources res = null;
                try {
                    // Pack resources are loaded from the package stored in AppPreferences, not
                    // from pkgeName.
                    String pkgName = AppPreferences.getPkgName(MainActivity.this);
                    res = packageManager.getResourcesForApplication(pkgName);
                    // When the entry stores a drawable resource name, it is looked up by name in
                    // the pack's drawable type and the method stops there. If the drawable fails
                    // to load, the view keeps its old image.
                    if (resIdName != null && !resIdName.isEmpty()) {
                        int ici = getPackageManager().getResourcesForApplication(pkgName).getIdentifier(resIdName, "drawable", pkgName);
                        try {
                            taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, ResourcesCompat.getDrawable(res, ici, null), false));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        // Scans the whole list without breaking, so if several entries match both
                        // the package and the info name, the last one wins.
                        for (int i = 0; i < themeInfo.size(); i++) {
                            if (themeInfo.get(i).getPkgName().equals(pkg) && themeInfo.get(i).getInfo() != null && themeInfo.get(i).getInfo().equals(infoName)) {
                                isApps = true;
                                position = i;
                            }
                        }
                        // The pack has no entry for this activity, so the app's own icon is used,
                        // unpadded, unlike the non-pack path.
                        if (!isApps) {
                            taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, getPackageManager().getApplicationIcon(pkg), false));
                            return;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // The pack or the app is not installed: nothing is set.
                    e.printStackTrace();
                    return;
                }
                // Draws the matched pack drawable. If its id fails to load, the app's own icon is
                // used instead.
                try {
                    taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, ResourcesCompat.getDrawable(res, themeInfo.get(position).getDrawableID(), null), false));
                } catch (Exception e) {
                    try {
                        taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, getPackageManager().getApplicationIcon(pkg), false));
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
                // Returning here keeps the built-in icon branches below from overriding a pack
                // icon.
                return;
            }
        }
        // No usable pack: a few fixed package names get bundled drawables. If getDrawable returns
        // null, the view is left unchanged.
        if (pkg != null && pkg.equals("com.android.chrome")) {
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, R.drawable.google_chrome_black_circle);
            if (drawable != null)
                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, drawable, false));
        } else if (pkg != null && (pkg.contains("mms") || pkg.contains("messaging") || pkg.equals("sms"))) {
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_message_circle);
            if (drawable != null)
                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, drawable, false));
        } else if ((appName != null && appName.equalsIgnoreCase("camera")) || (pkg != null && pkg.equals("camera"))) {
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, R.drawable.camera);
            if (drawable != null)
                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, drawable, false));
        } else if ((appName != null && appName.equalsIgnoreCase("phone")) ||
                (infoName != null && (infoName.toLowerCase().contains("dialler") || infoName.toLowerCase().contains("dial"))) ||
                (pkg != null && (pkg.contains("dialer") || pkg.equals("phone")))) {
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_phone);
            if (drawable != null)
                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, drawable, false));
        } else if (pkg != null && pkg.equals("com.android.vending")) {
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_store);
            if (drawable != null)
                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, drawable, false));
        } else {
            try {
                // 5dp converted to pixels for the current density, e.g. 15px on a density-3
                // screen, applied on both axes by addBitmapPadding.
                int finalPadding = (int) LauncherUtils.convertDpToPixel(5, MainActivity.this);
                // The current user's icons come from this PackageManager. Other profiles go
                // through LauncherApps below.
                if (isCurrentUser) {
                    if ("com.google.android.calendar".equals(pkg)) {
                        // The calendar package always takes its drawable from IconProvider rather
                        // than the package manager.
                        Drawable d = IconProvider.getDrawable(MainActivity.this, "com.google.android.calendar", infoName);
                        taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, LauncherUtils.addBitmapPadding(MainActivity.this, d, finalPadding,finalPadding), false));
                    } else {

                        // With an activity name, that activity's icon is preferred. If the lookup
                        // returns null, or no name is stored, the application icon is used.
                        if (infoName != null && !infoName.isEmpty()) {
                            PackageItemInfo obj = LauncherUtils.getActivityInfo(MainActivity.this, pkg, infoName);
                            if (obj != null) {
                                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, LauncherUtils.addBitmapPadding(MainActivity.this, obj.loadIcon(getPackageManager()), finalPadding, finalPadding), false));
                            } else {
                                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, LauncherUtils.addBitmapPadding(MainActivity.this, getPackageManager().getApplicationIcon(pkg), finalPadding, finalPadding), false));
                            }
                        } else {
                            taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, LauncherUtils.addBitmapPadding(MainActivity.this, getPackageManager().getApplicationIcon(pkg), finalPadding, finalPadding), false));
                        }
                    }
                } else {
                    // Another profile: the first launcher activity of the package for that user
                    // supplies a badged icon at density 0. If the user id is not in
                    // userManagerHashMap, nothing is drawn. An empty activity list throws, and the
                    // catch below absorbs it.
                    LauncherApps mLauncherApps = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    if (mLauncherApps != null) {
                        UserProfile userProfile = userManagerHashMap.get(userId);
                        if (userProfile != null) {
                            List<LauncherActivityInfo> lai = mLauncherApps.getActivityList(pkg, userProfile.getRealHandle());
                            taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, LauncherUtils.addBitmapPadding(MainActivity.this, lai.get(0).getBadgedIcon(0), finalPadding, finalPadding), false));
                        }
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Clears the fragment's paths before it re-reads the drives. This does nothing until myFrag
     * has been set.
     */
    private void showHideDrives() {
        if (myFrag != null) {
            myFrag.removePaths();
            myFrag.getDrives();
        }
    }

    /**
     * Shows the remove-ads confirmation only while the stored flag is true. setFlags then runs
     * 600ms later, posted through rl_viewpager, so rl_viewpager must already exist.
     */
    private void showPurchaseDialog() {
        boolean val = sharedPreferences.getBoolean("showRemoveAdDialog", true);
        if (val) {
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "Remove Ads", "Do you want to remove ads?", editor);
            confirmDialog.showDialog();
            rl_viewpager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFlags();
                }
            }, 600);
        }
    }

    /**
     * Starts a flexible update with request code 35. If the flow cannot start, the shared dialog
     * flag is cleared and the install-state listener is dropped, since no download will report
     * progress.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            isDialogDisplayed = true;
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 35);
        } catch (IntentSender.SendIntentException e) {
            isDialogDisplayed = false;
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }

    /**
     * Same as the flexible start with the same request code, except that a failure leaves any
     * install-state listener registered.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            isDialogDisplayed = true;
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 35);
        } catch (IntentSender.SendIntentException e) {
            isDialogDisplayed = false;
            e.printStackTrace();
        }
    }

    /**
     * Brightness mode 1 is automatic and 0 is manual in Settings.System, so each call flips the
     * mode and plays the matching half of the animation (start to mid for manual, mid to end for
     * auto). Any other value changes nothing. Writing this setting needs the system write-settings
     * permission, otherwise putInt throws.
     */
    private void toggleBrightnessMode() {
        if (getBrightMode() == 1) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            tv_brightness.setText("Manual");
            lottieBrightness.setBackgroundResource(R.drawable.toggle_auto_brightness);
            lottieBrightness.setMinAndMaxFrame("start", "mid", false);
            lottieBrightness.playAnimation();
        } else if (getBrightMode() == 0) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            tv_brightness.setText("Auto");
            lottieBrightness.setBackgroundResource(R.drawable.toggle_manual_brightness);
            lottieBrightness.setMinAndMaxFrame("mid", "end", false);
            lottieBrightness.playAnimation();
        }
    }

    /**
     * The flag is only flipped after setTorchMode returns, so a failure leaves it matching the
     * last known state. isFlashOn(true) is called either way.
     */
    private void turnFlashOnOff() {
        try {
            if (!isFlashOn) {
                mCameraManager.setTorchMode(mCameraId, true);
                isFlashOn = true;
            } else {
                mCameraManager.setTorchMode(mCameraId, false);
                isFlashOn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isFlashOn(true);
    }

    /**
     * Each receiver is unregistered in its own try, so one that was never registered, and throws,
     * does not stop the rest. notiReceiver goes through LocalBroadcastManager because it is a
     * local receiver. The Wi-Fi monitor is released last.
     */
    private void unRegisterAllReceivers() {
        try {
            if (br != null) {
                unregisterReceiver(br);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (batteryChangerReceiver != null) {
                unregisterReceiver(batteryChangerReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (appInstallUninstallBr != null) {
                unregisterReceiver(appInstallUninstallBr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (usbReceiver != null) {
                unregisterReceiver(usbReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (notiReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(notiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiStatusListener != null)
            wifiStatusListener.unregister();
    }

    /**
     * Needs both the manager and the listener; calling it when either is null does nothing.
     */
    private void unregisterInstallStateUpdListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    /**
     * Mobile data counts as on only when a telephony manager exists, a SIM is present and data is
     * enabled. With showAnim, the tile plays the start-to-mid or mid-to-end segment. Without it,
     * the view is limited to the single named marker's range, so it shows the matching state
     * without playing a transition.
     */
    private void updateDataAndHotSpot(boolean showAnim) {
        if (mTelephonyManager != null && mTelephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT &&
                LauncherUtils.isDataOn(mContext)) {
            ll_data.setBackgroundResource(R.drawable.toggle_bg_on);
            ((TextView) findViewById(R.id.tv_data_status)).setText(getString(R.string.on));
            if (showAnim) {
                lottieData.setMinAndMaxFrame("start", "mid", false);
                lottieData.playAnimation();
            } else {
                lottieData.setMinAndMaxFrame("mid");
            }
        } else {
            ll_data.setBackgroundResource(R.drawable.toggle_bg_off);
            ((TextView) findViewById(R.id.tv_data_status)).setText(getString(R.string.off));
            if (showAnim) {
                lottieData.setMinAndMaxFrame("mid", "end", false);
                lottieData.playAnimation();
            } else {
                lottieData.setMinAndMaxFrame("end");
            }
        }
        // The hotspot tile uses the same pair of background resources as the brightness tile, with
        // the same marker logic as mobile data.
        if (LauncherUtils.isHotspotOn(mContext)) {
            lottieHotspot.setBackgroundResource(R.drawable.toggle_manual_brightness);
            if (showAnim) {
                lottieHotspot.setMinAndMaxFrame("start", "mid", false);
                lottieHotspot.playAnimation();
            } else {
                lottieHotspot.setMinAndMaxFrame("mid");
            }
        } else {
            lottieHotspot.setBackgroundResource(R.drawable.toggle_auto_brightness);
            if (showAnim) {
                lottieHotspot.setMinAndMaxFrame("mid", "end", false);
                lottieHotspot.playAnimation();
            } else {
                lottieHotspot.setMinAndMaxFrame("end");
            }
        }
    }

    /**
     * Runs the database read on a new thread and looks up desktop rows for the notification's
     * package in the "Desktop" container. When incrementCount is false, it only performs the
     * query. Otherwise the palette source is picked from the first row: the app's own bitmap when
     * the row does not use a theme, or the pack drawable named by themeResIdName when a theme
     * package is set, falling back to the app bitmap if that lookup throws. Palette generates
     * asynchronously and hands the result to updateItemNotiColor.
     */
    private void updateDesktopAppIcons(final boolean incrementCount, NotificationItem noti) {
        final NotificationItem finalNoti = noti;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DesktopItem> viewItem = FileExplorerApp.getDatabase().viewItemDao().getItemByPkg(finalNoti.pack, "Desktop");
                if (incrementCount) {
                    try {
                        if (viewItem != null && !viewItem.isEmpty()) {
                            ViewItem mViewItem = DesktopUtils.convertViewItemDBToViewItem(viewItem.get(0));
                            if (!viewItem.get(0).useTheme) {
                                try {
                                    Palette.from(LauncherUtils.getAppsBitmap(mContext, mViewItem)).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            updateItemNotiColor(viewItem, palette);
                                        }
                                    });
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                            } else if (mViewItem.themeResIdName != null && mViewItem.themePackage != null && !mViewItem.themePackage.isEmpty()) {
                                try {
                                    int ici = getPackageManager().getResourcesForApplication(AppPreferences.getPkgName(mContext)).getIdentifier(mViewItem.themeResIdName, "drawable", AppPreferences.getPkgName(mContext));
                                    Palette.from(DesktopUtils.drawableToBitmap(mContext, DesktopUtils.getBitmapFromPKG(mContext, mViewItem.themePackage, ici), true)).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            updateItemNotiColor(viewItem, palette);
                                        }
                                    });
                                } catch (Exception e42) {
                                    e42.printStackTrace();
                                    Palette.from(LauncherUtils.getAppsBitmap(mContext, mViewItem)).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            updateItemNotiColor(viewItem, palette);
                                        }
                                    });
                                }
                            } else {
                                try {
                                    Palette.from(LauncherUtils.getAppsBitmap(mContext, mViewItem)).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            updateItemNotiColor(viewItem, palette);
                                        }
                                    });
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            }
                        }
                        tempNoti = finalNoti;
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * For every row, this increments noti_count and sets notiColor to the palette's light vibrant
     * color, defaulting to red, then saves the row on the executor. It then posts a UI pass that,
     * on each desktop page, badges only the first AppIcon whose package and user flag match, once
     * for each row processed. Example: two rows for one package cause two UI passes, each adding 1
     * to that page's first matching icon.
     */
    private void updateItemNotiColor(List<DesktopItem> viewItem, Palette finalPalette) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < viewItem.size(); i++) {
                        viewItem.get(i).noti_count += 1;
                        viewItem.get(i).notiColor = finalPalette.getLightVibrantColor(Color.RED);
                        try {
                            FileExplorerApp.getDatabase().viewItemDao().update(viewItem.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Copied into a local so the UI runnable sees this row even after the loop
                        // moves on.
                        DesktopItem currentItem = viewItem.get(i);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (desktopViewPagerAdapter != null) {
                                    if (desktopViewPagerAdapter.views != null) {
                                        for (int i = 0; i < desktopViewPagerAdapter.views.size(); i++) {
                                            DesktopView desktopView = desktopViewPagerAdapter.views.get(i);
                                            if (desktopView != null && desktopView.mViews != null) {
                                                for (int vi = 0; vi < desktopView.mViews.size(); vi++) {
                                                    if (desktopView.mViews.get(vi) != null && desktopView.mViews.get(vi).type.equals("AppIcon")) {
                                                        ViewItem viewItem = desktopView.mViews.get(vi);
                                                        if (viewItem.pkg.equals(currentItem.pkg) && viewItem.isCurrentUser == currentItem.isCurrentUser) {
                                                            viewItem.noti_count += 1;
                                                            viewItem.notiColor = finalPalette.getLightVibrantColor(Color.RED);
                                                            desktopView.invalidate();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Copies every field of noti onto the entry already at index rather than replacing it, so
     * anything holding that object sees the new values. index must be valid for notiList.
     */
    private void updateNotificationItem(ArrayList<NotificationItem> notiList, NotificationItem noti, int index) {
        notiList.get(index).senderIcon = noti.senderIcon;
        notiList.get(index).icon = noti.icon;
        notiList.get(index).actions = noti.actions;
        notiList.get(index).pendingIntent = noti.pendingIntent;
        notiList.get(index).tv_title = noti.tv_title;
        notiList.get(index).tv_text = noti.tv_text;
        notiList.get(index).pack = noti.pack;
        notiList.get(index).postTime = noti.postTime;
        notiList.get(index).count = noti.count;
        notiList.get(index).bigText = noti.bigText;
        notiList.get(index).app_name = noti.app_name;
        notiList.get(index).isClearable = noti.isClearable;
        notiList.get(index).color = noti.color;
        notiList.get(index).picture = noti.picture;
        notiList.get(index).id = noti.id;
        notiList.get(index).template = noti.template;
        notiList.get(index).key = noti.key;
        notiList.get(index).groupKey = noti.groupKey;
        notiList.get(index).isAppGroup = noti.isAppGroup;
        notiList.get(index).isGroup = noti.isGroup;
        notiList.get(index).isOngoing = noti.isOngoing;
        notiList.get(index).isGroupConversation = noti.isGroupConversation;
        notiList.get(index).showChronometer = noti.showChronometer;
        notiList.get(index).progress = noti.progress;
        notiList.get(index).progressMax = noti.progressMax;
        notiList.get(index).progressIndeterminate = noti.progressIndeterminate;
    }

    /**
     * Runs on the UI thread because setTaskBarIcon touches the ImageView. An index of -1 means no
     * stored entry: the default package is drawn as the current user, with an empty user id, an
     * empty info name and no pack resource name. Example: finalIndex 2 draws taskBar_list.get(2)
     * with its own user, activity and theme resource name.
     */
    private void updateTaskBarIcon(int finalIndex, String defaultPkg, ImageView iv, String appName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int pos = finalIndex;
                if (pos != -1) {
                    setTaskBarIcon(taskBar_list.get(pos).getUserId(), taskBar_list.get(pos).getPkg(),
                            taskBar_list.get(pos).getInfoName(), iv,
                            taskBar_list.get(pos).getAppName(), taskBar_list.get(pos).isCurrentUser(), taskBar_list.get(pos).themeResIdName);
                } else {
                    setTaskBarIcon("", defaultPkg, "", iv, appName, true, null);
                }
            }
        });
    }

    // Looks up the id of a resource of the android system package.
    public static int getSystemResourceId(String resType, String resName) {
        Resources res = Resources.getSystem();
        int resId = res.getIdentifier(resName, resType, "android");
        // getIdentifier returns 0 when no such resource exists, so that 0 is turned into an
        // exception and callers never receive an id of 0.
        if (resId == 0) {
            throw new Resources.NotFoundException("Cannot find '" + resType + "' for '" + resName + "', " +
                    "or this resource currently is not available for API " + Build.VERSION.SDK_INT);
        }
        return resId;
    }

    /**
     * While isMarginAdded is false this gives the fragment layout a 15 dp top and right margin.
     * Otherwise it resets all four margins to 0.
     */
    public void addMarginToFragmentLayout() {
        // The cast needs fragment_layout to be laid out inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_layout.getLayoutParams();
        if (!isMarginAdded) {
            params.setMargins(0, DesktopUtils.convertDpToPixel(this, 15), DesktopUtils.convertDpToPixel(this, 15), 0);
            fragment_layout.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            fragment_layout.setLayoutParams(params);
        }
    }

    public void addShortcut(ViewItem item, BoolResultCallback callback) {
        if (item != null) {
            // Ad icons skip the duplicate check. They are written through addUpdateAdItem, then
            // appended to the local list and their image is loaded once the write finishes.
            if (item.type.equals("AppAdIcon")) {
                DesktopUtils.addUpdateAdItem(mContext, item, "Desktop", new VoidOkCallback() {
                    @Override
                    public void onOk() {
                        addNewItemToDesktopList(item, false);
                        loadAdImage(item.url);
                    }
                });
            } else {
                // If the executor has stopped, nothing is queued and the callback is never called.
                if (!executor.isShutdown() && !executor.isTerminated()) {
                    executor.submit(() -> {
                        // Locking on the shared DAO object makes the duplicate lookup and this
                        // decision run one at a time with any other block that locks the same DAO.
                        synchronized (FileExplorerApp.getDatabase().viewItemDao()) {
                            List<DesktopItem> itemList = FileExplorerApp.getDatabase().viewItemDao().getItemByLabel(item.label, "Desktop", item.type, item.pageNo);
                            if (!itemList.isEmpty()) {
                                for (DesktopItem item1 : itemList) {
                                    // The query narrows rows by label, the "Desktop" container,
                                    // type and page. A row counts as a duplicate only when its
                                    // label matches exactly and it has the same isCurrentUser
                                    // value.
                                    if (item1.getLabel().equals(item.label) && item1.isCurrentUser == item.isCurrentUser) {
                                        mContext.runOnUiThread(() -> {
                                            if (isShowToast(item)) {
                                                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                                    Toast.makeText(mContext, R.string.already_on_desktop, Toast.LENGTH_SHORT).show();
                                            }
                                            if (callback != null)
                                                callback.onResult(false);
                                        });
                                        // Returning from the lambda ends the task here, so a
                                        // duplicate is never inserted.
                                        return;
                                    }
                                }
                            }

                            // The insert goes back to the UI thread and uses the pager's current
                            // page, not item.pageNo.
                            mContext.runOnUiThread(() -> {
                                ArrayList<ViewItem> list = new ArrayList<>();
                                list.add(item);
                                DesktopUtils.addItems(mContext, list, "Desktop", view_pager_desktop.getCurrentItem(), isAdded -> {
                                    if (isAdded) {
                                        // The second argument is true here but false on the ad
                                        // path, so desktop list entries are added differently for
                                        // the two kinds of item.
                                        addNewItemToDesktopList(item, true);
                                        if (desktopView != null) {
                                            desktopView.invalidate();
                                        }
                                        if (isShowToast(item)) {
                                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                                Toast.makeText(mContext, getString(R.string.shortcut_added), Toast.LENGTH_SHORT).show();
                                        }
                                        if (callback != null)
                                            callback.onResult(true);
                                    } else {
                                        // The failure message depends on whether the desktop
                                        // already holds views: one string for a non-empty desktop,
                                        // another for an empty one.
                                        if (!desktopView.mViews.isEmpty()) {
                                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                                Toast.makeText(mContext, getString(R.string.shortcut_no_space), Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                                Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                        }
                                        if (callback != null) {
                                            callback.onResult(false);
                                        }
                                    }
                                });
                            });
                        }
                    });
                }
            }
        } else {
            // A null item is reported as not added right away, without touching the database.
            if (callback != null)
                callback.onResult(false);
        }
    }

    /**
     * Builds a single widget item with both portrait (xP, yP) and landscape (xL, yL) coordinates,
     * so it can be placed after a rotation, then saves it and forwards the save callback.
     */
    public void addWidgetViews(int heightDp, int appWidgetId, boolean isSystem, VoidOkCallback callback) {
        ArrayList<ViewItem> itemArrayList = new ArrayList<>();
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayMetrics metrics1 = new DisplayMetrics();
        // getMetrics gives the app's usable display area and getRealMetrics gives the full
        // display. realHeight is only used as the portrait width when the device is currently in
        // landscape.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics1);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        int minDps;
        // minDps is the distance kept from the right edge: 240 dp for widget id 10007 and 150 dp
        // otherwise. For example, if 150 dp converts to 450 px on a 1080-px-wide portrait screen,
        // xP becomes 1080 - 450 = 630.
        if (appWidgetId == 10007) {
            minDps = 240;
        } else {
            minDps = 150;
        }
        int realHeight = metrics1.heightPixels;
        ViewItem item = new ViewItem();
        int orientation = getResources().getConfiguration().orientation;

        if (!isSystem) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait, widget id 10006 sits 30 dp from the left and gets no landscape
                // coordinates, so xL and yL keep the ViewItem defaults.
                if (appWidgetId == 10006) {
                    item.xP = DesktopUtils.convertDpToPixel(this, 30);
                } else {
                    item.xP = width - DesktopUtils.convertDpToPixel(this, minDps);
                }
                item.yP = DesktopUtils.convertDpToPixel(this, heightDp);
                if (appWidgetId != 10006) {
                    // When the screen rotates the axes swap, so the portrait height is used as the
                    // landscape width when placing the item against the right edge.
                    item.xL = height - DesktopUtils.convertDpToPixel(this, minDps);
                    item.yL = DesktopUtils.convertDpToPixel(this, heightDp);
                }
            } else {
                if (appWidgetId == 10006) {
                    // In landscape, id 10006 is placed 250 dp from the right edge using the
                    // LauncherUtils conversion, which returns a float that is truncated to int,
                    // and it gets no portrait coordinates.
                    item.xL = (int) (width - LauncherUtils.convertDpToPixel(250, mContext));
                } else {
                    item.xL = width - DesktopUtils.convertDpToPixel(this, minDps);
                }
                item.yL = DesktopUtils.convertDpToPixel(this, heightDp);
                if (appWidgetId != 10006) {
                    // In landscape, the full-display height stands in for the portrait width, so
                    // the stored portrait x is measured from the right edge of the rotated screen.
                    item.xP = realHeight - DesktopUtils.convertDpToPixel(this, minDps);
                    item.yP = DesktopUtils.convertDpToPixel(this, heightDp);
                }
            }
            item.type = "AppWidget";
            item.pageNo = view_pager_desktop.getCurrentItem();
            item.parentFolder = "Widgets";
            item.isSystemWidget = false;
            item.widgetId = appWidgetId;
        } else {
            // System widgets always get both coordinate pairs, using the current width and height
            // swapped according to the orientation.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                item.xP = width - DesktopUtils.convertDpToPixel(this, minDps);
                item.yP = DesktopUtils.convertDpToPixel(this, heightDp);
                item.xL = height - DesktopUtils.convertDpToPixel(this, minDps);
                item.yL = DesktopUtils.convertDpToPixel(this, heightDp);
            } else {
                item.xP = height - DesktopUtils.convertDpToPixel(this, minDps);
                item.yP = DesktopUtils.convertDpToPixel(this, heightDp);
                item.xL = width - DesktopUtils.convertDpToPixel(this, minDps);
                item.yL = DesktopUtils.convertDpToPixel(this, heightDp);
            }
            item.type = "AppWidget";
            item.pageNo = view_pager_desktop.getCurrentItem();
            item.parentFolder = "Widgets";
            item.isSystemWidget = true;
            // Without a widget manager, the dp size fields stay at the ViewItem defaults.
            if (mAppWidgetManager != null) {
                AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
                float width1 = LauncherUtils.convertPixelsToDp(info.minWidth, mContext);
                float height1 = LauncherUtils.convertPixelsToDp(info.minHeight, mContext);

                // Both sides are kept at 150 dp or more. For example, a provider minWidth that
                // converts to 110 dp is stored as 150, while 250 dp is kept as is.
                item.widgetWidthDp = (int) Math.max(width1, 150);
                item.widgetHeightDp = (int) Math.max(height1, 150);
            }
            item.widgetId = appWidgetId;
        }
        itemArrayList.add(item);
        // The item is written as a one-element list, and the caller's callback runs only after the
        // save reports done.
        DesktopUtils.saveWidgets(mContext, itemArrayList, new VoidOkCallback() {
            @Override
            public void onOk() {
                if (callback != null) {
                    callback.onOk();
                }
            }
        });
    }

    /**
     * Shows a themed message box with one neutral "OK" button that only closes it.
     */
    void alert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        builder.setMessage(msg);
        builder.setNeutralButton("OK", null);
        // Showing a dialog while the activity is finishing can throw, so finishing is checked
        // first and any exception from show() is caught and printed.
        if (!isFinishing())
            try {
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Rebuilds desktop state at startup. Some steps run at once on the UI thread, others are
     * queued on the executor or posted with a delay, so they do not all finish in the order they
     * are written.
     */
    void arrangeDesktopItemsList() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The flash feature is checked on the executor, while the camera service and
                    // callback are set up back on the UI thread.
                    boolean isFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFlash) {
                                mCameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
                                try {
                                    // The first camera id is taken. If listing fails, mCameraId
                                    // keeps its previous value, but the torch callback is still
                                    // registered below.
                                    mCameraId = mCameraManager.getCameraIdList()[0];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                torchCallback = new CameraManager.TorchCallback() {
                                    @Override
                                    public void onTorchModeChanged(@NonNull String cameraId, boolean enabled) {
                                        super.onTorchModeChanged(cameraId, enabled);
                                        isFlashOn = enabled;
                                    }
                                };
                                // A null handler makes the torch callback run on the looper of the
                                // calling thread, which is the main thread here.
                                mCameraManager.registerTorchCallback(torchCallback, null);
                            }
                        }
                    });
                }
            });
        }
        // The list is cleared before the first-run or normal path refills it.
        desktopItems.clear();

        // First-run path: fetch remote data, make sure the recycle bin folder exists, seed two
        // default gestures, and only then build the desktop app list.
        if (AppPreferences.getIsAppLoadingFirstTime(mContext)) {
            fetchResponse("appMarket3");
            try {
                File mFile = LauncherUtils.getHiddenRecycleBin();
                if (!mFile.exists()) {
                    // Above Android Q (API 29) the bin is a visible "Recycle Bin" under Documents.
                    // On older versions it is a dot-prefixed folder at the root of the SD card.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        LauncherUtils.mkDir(this, "/sdcard/Documents", "Recycle Bin");
                    } else {
                        LauncherUtils.mkDir(this, "/sdcard", ".Recycle Bin");
                    }
                }

                if (!executor.isShutdown() && !executor.isTerminated()) {
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            GestureData data = new GestureData();
                            data.setGestureData("Swipe down", "function", "Expand status bar");
                            try {
                                // Each insert has its own try block, so if the first gesture fails
                                // to insert, the second is still attempted.
                                FileExplorerApp.getDatabase().gestureDataDAO().insert(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GestureData data2 = new GestureData();
                            data2.setGestureData("Swipe up", "function", "Open app drawer");
                            try {
                                FileExplorerApp.getDatabase().gestureDataDAO().insert(data2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // makeDesktopAppsList is posted from the same task after both
                                    // inserts, so the app list is built only once the gesture rows
                                    // have been attempted.
                                    makeDesktopAppsList();
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            checkIfRecycleBinExist();
            // The flag is set before the inserts are queued, so the default gestures are not added
            // again on later launches even if these inserts fail or never run.
            if (!AppPreferences.getIsUpdatedGestureSettings(mContext)) {
                AppPreferences.setIsUpdatedGestureSettings(mContext, true);
                if (!executor.isShutdown() && !executor.isTerminated()) {
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            GestureData data = new GestureData();
                            data.setGestureData("Swipe down", "function", "Expand status bar");
                            try {
                                FileExplorerApp.getDatabase().gestureDataDAO().insert(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GestureData data2 = new GestureData();
                            data2.setGestureData("Swipe up", "function", "Open app drawer");
                            try {
                                FileExplorerApp.getDatabase().gestureDataDAO().insert(data2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        }

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // Only the first stored desktop ad item's URL is loaded. If there are no rows,
                    // nothing is loaded.
                    List<DesktopItem> items = FileExplorerApp.getDatabase().viewItemDao().getAdsItem("Desktop", "AppAdIcon");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!items.isEmpty()) {
                                loadAdImage(items.get(0).url);
                            }
                        }
                    });
                }
            });
        }
        if (desktopView != null) {
            // Widget resizing is switched off only after the grid refresh reports done.
            desktopView.refreshAppGrid(new VoidOkCallback() {
                @Override
                public void onOk() {
                    desktopView.disableWidgetResize();
                }
            });
        }
        // The theme request is used only once. It is cleared with commit(), which writes
        // synchronously, before the apply is scheduled one second later.
        if (sharedPreferences.getBoolean("applyTheme", false)) {
            editor.putBoolean("applyTheme", false);
            editor.commit();
            rl_viewpager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyTheme();
                }
            }, 1000);
        }

        // Five seconds after setup, the page indicator is hidden and the orientation lock is
        // handed back to the user's setting.
        rl_viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndicatorView.setVisibility(View.INVISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }, 5000);

        registerAllReceivers();
        // The refresh-on-start request is consumed only on launches that are not the first. It
        // sets the refresh-grid preference before calling refreshGridViewSize.
        if (AppPreferences.getRefreshGridOnStart(mContext) && !AppPreferences.getIsAppLoadingFirstTime(mContext)) {
            AppPreferences.setRefreshGridOnStart(mContext, false);
            AppPreferences.setRefreshGrid(mContext, true);
            refreshGridViewSize();
        }
    }

    /**
     * Animates the tapped task bar icon and shows the options popup for it 80 dp above the bottom
     * edge. setFlags runs 600 ms after the popup closes.
     */
    public void changeAppPopup(View anchor, AppInfo appDetail) {
        anchor.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.icon_tap));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_options, null, false);

        // The true argument makes the popup focusable, so it takes input and is dismissed by a
        // touch outside it or by Back.
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setAnimationStyle(R.style.PopupAnimation);
        RecyclerView optionsMenuList = popupView.findViewById(R.id.optionsMenuList);
        // The adapter gets the popup so a chosen option can close it. Its choice comes back
        // through changeAppPopupClickListener.
        PopupOptionsAdapter adapter = new PopupOptionsAdapter(mContext, appDetail, "change_app_taskbar_popup", popup);
        optionsMenuList.setAdapter(adapter);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, (int) LauncherUtils.convertDpToPixel(80, mContext));
        anchor.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rl_viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFlags();
                    }
                }, 600);
            }
        });
    }

    /**
     * Dispatches a task bar popup option. Type 0 opens the app, type 1 picks a replacement app,
     * type 2 changes the icon, and type 3 copies the app onto the desktop. Any other type does
     * nothing.
     */
    public void changeAppPopupClickListener(AppInfo appDetail, int type, boolean isTaskBar) {
        switch (type) {
            case 0:
                // Only these five labels are opened. Any other label falls through without any
                // action.
                switch (appDetail.label) {
                    case "message":
                        // A locked app opens the PIN dialog instead of launching.
                        if (appDetail.isLocked) {
                            new AppPinDialog(mContext, "taskbar_app");
                        } else {
                            openMessageApp();
                        }
                        break;
                    case "call":
                        if (appDetail.isLocked) {
                            new AppPinDialog(mContext, "taskbar_app");
                        } else {
                            openCallApp();
                        }
                        break;
                    case "store":
                        if (appDetail.isLocked) {
                            new AppPinDialog(mContext, "taskbar_app");
                        } else {
                            openStoreApp();
                        }
                        break;
                    case "chrome":
                        if (appDetail.isLocked) {
                            new AppPinDialog(mContext, "taskbar_app");
                        } else {
                            openChromeApp();
                        }
                        break;
                    case "camera":
                        if (appDetail.isLocked) {
                            new AppPinDialog(mContext, "taskbar_app");
                        } else {
                            openCameraApp();
                        }
                        break;
                }
                break;
            case 1:
                Intent changeApp = new Intent(mContext, AppsListActivity.class).putExtra("name", appDetail.label)
                        .putExtra("isTaskBar", isTaskBar);
                // The replacement choice comes back as an activity result with request code 11.
                // The extras carry the label being replaced and whether it belongs to the task
                // bar.
                startActivityForResult(changeApp, 11);
                break;
            case 2:
                // An icon pack must be chosen and theme icons loaded before the picker can open.
                // Otherwise a long toast is shown.
                if (AppPreferences.getPkgName(mContext) == null || themeAppIcons.isEmpty()) {
                    Toast.makeText(mContext, getString(R.string.apply_icon_pack_first), Toast.LENGTH_LONG).show();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The position lookup runs on a new thread. The bounds check then also
                            // covers a -1 "not found" result and a list that changed size in the
                            // meantime.
                            int pos = isTaskBarItemExist(appDetail.label);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (pos >= 0 && pos < taskBar_list.size()) {
                                        new IconPickerDialog(mContext, taskBar_list.get(pos)).showDialog();
                                    }
                                }
                            });
                        }
                    }).start();
                }
                break;
            case 3:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The task bar row is read by label off the UI thread. A missing row shows
                        // a toast instead of adding anything.
                        TaskBarApp item = FileExplorerApp.getDatabase().taskBarAppDAO()
                                .getItemByName(appDetail.label);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (item != null) {
                                    AppInfo app = DesktopUtils.convertTaskBarAppToAppDetail(item, view_pager_desktop.getCurrentItem());
                                    getViewItem(app, new NestedResultCallback() {
                                        @Override
                                        public void onResult(ViewItem result) {
                                            // When the task bar app uses a themed icon, the
                                            // desktop copy takes the same icon and turns masking
                                            // off. addShortcut then runs its duplicate check and
                                            // shows its own toasts.
                                            String iconPack = item.themeResIdName;
                                            if (iconPack != null) {
                                                result.themeResIdName = iconPack;
                                                result.useMask = false;
                                            }
                                            addShortcut(result, null);
                                        }
                                    });
                                } else {
                                    Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    /**
     * Shows a three-column grid of folder images with 10 dp spacing and padding. The click
     * listener is given the dialog so it can close it after updating viewItem.
     */
    public void changeFolderIconDialog(ViewItem viewItem) {
        AlertDialog.Builder customizeAppDialog;
        customizeAppDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        AlertDialog dialog = customizeAppDialog.create();
        GridView gridView = new GridView(this);
        gridView.setAdapter(new FolderImageAdapter(this));
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing((int) LauncherUtils.convertDpToPixel(10, this));
        gridView.setPadding((int) LauncherUtils.convertDpToPixel(10, this),
                (int) LauncherUtils.convertDpToPixel(10, this),
                (int) LauncherUtils.convertDpToPixel(10, this),
                (int) LauncherUtils.convertDpToPixel(10, this));
        gridView.setOnItemClickListener(new FolderIconClickListener(this, viewItem, dialog));

        dialog.setView(gridView);
        dialog.setTitle("Change Icon");
        dialog.show();
        // The dismiss listener is attached after show(), which still works because it fires on any
        // later dismissal and restores flags with setFlags.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setFlags();
            }
        });
    }

    /**
     * Asks checkIfEmpty whether the bin holds anything, then on the executor stores the filled or
     * empty recycle-bin icon, matched by the localized recycle_bin label, and finally marks the
     * pager created and refreshes the desktop on the UI thread so the stored icon is drawn.
     */
    public void changeRecycleBinIcon() {
        checkIfEmpty(result -> {
            if (!executor.isShutdown() && !executor.isTerminated()) {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The callback gives true for an empty bin, so false selects the
                            // filled icon.
                            if (!result) {
                                FileExplorerApp.getDatabase().viewItemDao().updateRecycleBinIcon(getString(R.string.recycle_bin), "SystemIcon", "recycle_bin_filled", "rec_fill");
                            } else {
                                FileExplorerApp.getDatabase().viewItemDao().updateRecycleBinIcon(getString(R.string.recycle_bin), "SystemIcon", "recycle_bin", "rec_empty");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setViewPagerIsCreated();
                                callDesktopRefresh();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Rechecks five taskbar slots on the executor, handing updateTaskBarIcon whether the item
     * exists plus its package or keyword, ImageView and label; the opened-folder image below is
     * set at once on the calling thread and does not wait for that work.
     */
    public void changeTaskBarIcons() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(() -> {
                // Background work here
                updateTaskBarIcon(isTaskBarItemExist("chrome"), "com.android.chrome", iv_chrome, "Chrome");
                updateTaskBarIcon(isTaskBarItemExist("call"), "phone", iv_call, "Phone");
                updateTaskBarIcon(isTaskBarItemExist("message"), "sms", iv_msgs, "Messages");
                updateTaskBarIcon(isTaskBarItemExist("store"), "com.android.vending", iv_store, "Play Store");
                updateTaskBarIcon(isTaskBarItemExist("camera"), "camera", iv_camera, "Camera");
            });
        }
        folder_opened.setImageDrawable(LauncherUtils.drawableToBitmap(mContext, ContextCompat.getDrawable(mContext, R.drawable.folder_opened), false));
    }

    /**
     * Lists the hidden recycle bin on a new thread. Without either permission set the bin is
     * reported empty, and a null listing (missing or unreadable directory) also counts as empty,
     * so only a readable bin with at least one entry yields false.
     */
    public void checkIfEmpty(BoolResultCallback resultCallback) {
        new Thread(() -> {
            File recyclebin = LauncherUtils.getHiddenRecycleBin();
            boolean isEmpty = true;
            if (LauncherUtils.hasPermissions(mContext, STORAGE_PERMISSION) || LauncherUtils.hasPermissions(mContext, STORAGE_PERMISSION_33)) {
                File[] fileList = recyclebin.listFiles();
                if (fileList == null) {
                    isEmpty = true;
                } else {
                    isEmpty = fileList.length == 0;
                }
            }
            final boolean result = isEmpty;
            // The callback always runs on the UI thread, whichever branch produced the result.
            runOnUiThread(() -> resultCallback.onResult(result));
        }).start();
    }

    /**
     * With notifications present, hides the empty-state text and lets the shortcuts area wrap its
     * content if the notification list is visible. With none, the text is shown only when
     * notification access is enabled and the hidden controls are collapsed; otherwise visibility
     * is left as it was.
     */
    public void checkIfNotiPresent() {
        if (!notificationList.isEmpty()) {
            tv_noNotification.setVisibility(View.GONE);
            if (rv_notifications.getVisibility() == View.VISIBLE) {
                ll_shortcuts.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            if (LauncherUtils.checkNotificationEnabled(mContext) && ll_hidden_controls.getVisibility() == View.GONE) {
                tv_noNotification.setVisibility(View.VISIBLE);
            }
        }
    }

    public void clearNoti(final String name, final String pkg, final boolean isRemoveNoti) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(new Runnable() {
            @Override
            public void run() {
                final List<DesktopItem> viewItem;
                // Runs on the executor thread; only items with noti_count above zero are written
                // back, so already-cleared entries cause no database update.
                viewItem = FileExplorerApp.getDatabase().viewItemDao().getItemByPkg(name, pkg, "Desktop");
                if (!viewItem.isEmpty()) {
                    for (int i = 0; i < viewItem.size(); i++) {
                        final DesktopItem item = viewItem.get(i);
                        if (item != null) {
                            if (item.noti_count > 0) {
                                viewItem.get(i).noti_count = 0;
                                try {
                                    FileExplorerApp.getDatabase().viewItemDao().update(viewItem.get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Each updated item posts its own UI pass over every pager page,
                                // zeroing the first AppIcon on that page whose pkg and
                                // isCurrentUser both match; a view with a different isCurrentUser
                                // flag keeps its badge.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (desktopViewPagerAdapter != null && desktopViewPagerAdapter.views != null) {
                                            for (int j = 0; j < desktopViewPagerAdapter.views.size(); j++) {
                                                DesktopView desktopView = desktopViewPagerAdapter.views.get(j);
                                                if (desktopView != null && desktopView.mViews != null) {
                                                    for (int k = 0; k < desktopView.mViews.size(); k++) {
                                                        // Each view is null-checked before comparison, and
                                                        // type must equal "AppIcon" exactly, so other view
                                                        // types with the same package are ignored.
                                                        if (desktopView.mViews.get(k) != null && desktopView.mViews.get(k).type.equals("AppIcon") && desktopView.mViews.get(k).pkg.equals(item.pkg) && desktopView.mViews.get(k).isCurrentUser == (item.isCurrentUser)) {
                                                            desktopView.mViews.get(k).noti_count = 0;
                                                            desktopView.invalidate();
                                                            // Stops at the first match on a page, so a second
                                                            // icon of the same app on that page keeps its
                                                            // in-memory count.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                    // Removal keys on the package, whether or not the app has a desktop icon.
                    if (isRemoveNoti) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Walks backwards so remove(j) never shifts an index still to be
                                // visited; each removed entry is also cancelled through
                                // NotificationService when an instance exists.
                                for (int j = (notificationList.size() - 1); j >= 0; j--) {
                                    if (notificationList.get(j).pack.equals(pkg)) {
                                        if ((NotificationService.getInstance() != null)) {
                                            NotificationService.getInstance().cancelNotificationById(notificationList.get(j).key);
                                        }
                                        notificationList.remove(j);
                                    }
                                }
                                // One full refresh after all removals, then the empty-state text
                                // is re-evaluated against the shortened list.
                                notificationAdapter.notifyDataSetChanged();
                                checkIfNotiPresent();
                            }
                        });
                    }
            }
        });}
    }

    /**
     * Works from the stored appWidgetInfo and appWidgetId: with no provider or no configure
     * activity the widget is added directly, otherwise the host launches the provider's configure
     * screen for a result with request code 15.
     */
    public void configureWidget() {
        if (mAppWidgetManager == null) {
            initAppWidget();
        }
        if (appWidgetInfo == null || appWidgetInfo.configure == null) {
            addWidget(appWidgetInfo, appWidgetId);
        } else {
            try {
                mAppWidgetHost.startAppWidgetConfigureActivityForResult(this, appWidgetId, 0, 15, null);
            } catch (SecurityException e) {
                Toast.makeText(mContext, R.string.widget_failure, Toast.LENGTH_LONG).show();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the widget machinery if either manager or host is missing. An id with no provider
     * returns the container unchanged; otherwise a host view filling the container is added to it
     * and the same container is returned.
     */
    public View createWidget(int appWidgetID, LinearLayout ll_widget) {
        if (mAppWidgetManager == null || mAppWidgetHost == null) {
            initAppWidget();
        }

        final AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(appWidgetID);
        if ((info == null)) {
            return ll_widget;
        }

        // The cast relies on mAppWidgetHost producing LongPressWidgetView instances; any other
        // view type would throw ClassCastException here.
        final LongPressWidgetView hostView = (LongPressWidgetView) mAppWidgetHost.createView(this, appWidgetID, info);
        hostView.setAppWidget(appWidgetID, info);

        hostView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Hands every touch to desktopView.systemWidgetTouch but returns false, so the widget
        // still receives and handles the event itself.
        hostView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                desktopView.systemWidgetTouch(v, event);
                return false;
            }
        });

        ll_widget.addView(hostView);
        return ll_widget;
    }

    /**
     * Recursively empties a directory, then deletes it. Above Android 10 it goes through
     * DocumentFile access and turns each child URI back into a path for recursion and scanning;
     * older versions use java.io directly. Every deleted file is passed to LauncherUtils.scanFiles
     * afterwards.
     */
    public void deleteDirectoryAndFile(File file) {
        if (file.exists()) {
            // SDK_INT greater than Q means Android 11 and later; Android 10 itself takes the
            // java.io branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                DocumentFile dirFile = LauncherUtils.getSubDirectoryDocumentFile(mContext,file);
                if (dirFile != null) {
                    DocumentFile[] files = dirFile.listFiles();
                    for (DocumentFile currentFile : files) {
                        String currentPath = com.mh.darklauncher.util.StorageUtils.getFullPathFromTreeUri(currentFile.getUri(),mContext);
                        // A child whose path cannot be resolved is skipped and left in place.
                        if (currentPath != null){
                            File file_obj = new File(currentPath);
                            if (currentFile.isDirectory()){
                                deleteDirectoryAndFile(file_obj);
                            }else{
                                currentFile.delete();
                                LauncherUtils.scanFiles(this, file_obj);
                            }
                        }
                    }
                }
            }
            else{
                File[] files = file.listFiles();
                // listFiles returns null for a plain file or an unreadable directory; returning
                // here also skips the self-deletion step below, so this branch never deletes a
                // plain file passed in.
                if (files == null) {
                    return;
                }
                for (File currentFile : files) {
                    if (currentFile.isDirectory()) {
                        deleteDirectoryAndFile(currentFile);
                    } else {
                        try {
                            // forceDelete throws IOException when the file cannot be removed; that
                            // is logged and the scan still runs for the file.
                            org.apache.commons.io.FileUtils.forceDelete(currentFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        LauncherUtils.scanFiles(this, currentFile);
                    }
                }
            }
            // The hidden recycle bin itself is kept and only its contents are cleared; the check
            // compares names only, so any folder with the same name is kept as well.
            if (!file.getName().equals(LauncherUtils.getHiddenRecycleBin().getName())) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // Without a writable DocumentFile the directory is left in place, though it is
                    // still scanned.
                    DocumentFile documentFile = LauncherUtils.getDocumentFileIfAllowedToWrite(file, mContext);
                    if (documentFile != null) {
                        documentFile.delete();
                    }
                } else
                    file.delete();
                LauncherUtils.scanFiles(this, file);
            }
        }
    }

    /**
     * Dismisses only a dialog that exists, is showing and belongs to an activity that is not
     * finishing; anything still thrown, such as a detached window, is logged.
     */
    public void dismissProgressDialog() {
        try {
            if (pd_progressDialog != null && pd_progressDialog.isShowing() && !isFinishing()) {
                pd_progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call opens the browser, behind a PIN dialog when the file manager is locked; once
     * a fragment exists, later calls toggle between desktop and browser by the pager's visibility.
     * A pager in the INVISIBLE state matches neither branch, so nothing happens.
     */
    public void fileExplorerClick() {
        if (myFrag == null) {
            if (AppPreferences.getLockFileManager(this)) {
                new AppPinDialog(this, null, "file_manager_pin").showDialog();
            } else {
                fragmentTransaction("Home", "");
                hideDesktop();
            }
        } else {
            if (rl_viewpager.getVisibility() == View.VISIBLE) {
                hideDesktop();
            } else if (rl_viewpager.getVisibility() == View.GONE) {
                showDesktop();
            }
        }
    }

    /**
     * Requests an interstitial, then swaps a new FileListFragment carrying name and path into
     * fragment_layout and pushes it on the back stack. commitAllowingStateLoss lets the commit go
     * through after state has been saved, though the transaction is then not kept if the activity
     * is recreated.
     */
    public void fragmentTransaction(String name, String path) {
        View linearLayout;
        requestNewInterstitial();
        linearLayout = findViewById(R.id.fragment_layout);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        myFrag = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("path", path);
        myFrag.setArguments(bundle);
        fragmentTransaction.replace(linearLayout.getId(), myFrag, "fragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns SCREEN_BRIGHTNESS_MODE; when the setting cannot be read it logs and returns 0, the
     * same value as SCREEN_BRIGHTNESS_MODE_MANUAL.
     */
    public int getBrightMode() {
        try {
            return Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);

        } catch (Exception e) {
            Log.d("tag", e.toString());
        }
        return 0;
    }

    /**
     * Sets the seek bar's maximum in three steps: 255 for OnePlus or Sony, 1023 on API 29 or later
     * unless the model starts with IN20, otherwise the framework's configured maximum with 255 as
     * fallback. The minimum comes from the framework's configured minimum, falling back to 0.
     */
    public void getMaxMin() {
        final String MANUFACTURER_ONE_PLUS = "oneplus";
        final String MANUFACTURER_SONY = "sony";
        String manufacturer = Build.MANUFACTURER;
        boolean isOnePlus = manufacturer.equalsIgnoreCase(MANUFACTURER_ONE_PLUS);
        boolean isSony = manufacturer.equalsIgnoreCase(MANUFACTURER_SONY);
        // The non-short-circuit | evaluates both flags, giving the same result as ||.
        if (isOnePlus | isSony) {
            max = 255;
        } else {
            // A model starting with IN20 on API 30 fails this test and falls through to the
            // resource lookup instead of getting 1023.
            boolean isHighBrightModeSupportedOnAndroid10 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && !(Build.MODEL.startsWith("IN20"));
            if (isHighBrightModeSupportedOnAndroid10) {
                max = 1023;
            } else {
                try {
                    //default max value for android
                    @SuppressLint("DiscouragedApi") int resourceId = getSystemResourceId("integer", "config_screenBrightnessSettingMaximum");
                    max = Resources.getSystem().getInteger(resourceId);
                } catch (Exception e) {
                    max = 255;
                }
            }
        }
        sb_brightness.setMax(max);
        try {
            //default min value for android
            @SuppressLint("DiscouragedApi") int resourceId = getSystemResourceId("integer", "config_screenBrightnessSettingMinimum");
            min = Resources.getSystem().getInteger(resourceId);
        } catch (Exception e) {
            min = 0;
        }
        // setMin exists only from API 26, so older devices keep the seek bar floor at 0 while min
        // still holds the value read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb_brightness.setMin(min);
        }
    }

    /**
     * Reloads all theme rows on a background thread, then on the UI thread picks the first row
     * whose package and non-null info equal the app's pkg and activityInfoName. The callback gets
     * that index, or -1 when nothing matches.
     */
    public void getThemeIconIndex(AppInfo appDetail, IntOkCallback callbackIndex) {
        // themeInfo must already be non-null; it is emptied here and later replaced by the list
        // from the background thread.
        themeInfo.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                themeInfo = FileExplorerApp.getDatabase().themeInfoDAO().getAll();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int sel_icon_index = -1;
                        for (int i = 0; i < themeInfo.size(); i++) {
                            if (themeInfo.get(i).getPkgName().equals(appDetail.pkg) && (themeInfo.get(i).getInfo()!=null && (themeInfo.get(i).getInfo().equals(appDetail.activityInfoName)))) {
                                sel_icon_index = i;
                                break;
                            }
                        }
                        callbackIndex.onOk(sel_icon_index);
                    }
                });
            }
        }).start();
    }

    /**
     * Acts only when the panel is visible: it is set GONE while the slide-up animation plays, and
     * after 300 ms the finished animation is cleared from the view.
     */
    public void hideControlCenter() {
        if (ll_control_center.getVisibility() == View.VISIBLE) {
            ll_control_center.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_to_top);
            ll_control_center.startAnimation(animation);
            ll_control_center.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_control_center.clearAnimation();
                }
            }, 300);
        }
    }

    /**
     * Hides the bottom bar, then reveals fragment_layout in a circle centred on the bar's
     * horizontal middle at its top edge; width and Y still hold the last laid-out values because
     * layout has not rerun yet.
     */
    public void hideDesktop() {
        bottom_layer.setVisibility(View.GONE);
        LauncherUtils.openWithCircularRevealFragment(fragment_layout, rl_viewpager, bottom_layer.getWidth() / 2, (int) bottom_layer.getY());
    }

    public void increaseCount() {
        // Pre-increment, so the first call stores 1.
        int adCount = ++count;
        AppPreferences.setAdCount(mContext, adCount);
    }

    /**
     * Creates the manager and a host with id 14 and starts listening so hosted widgets receive
     * updates; any failure is logged and leaves the fields as they were.
     */
    public void initAppWidget() {
        try {
            mAppWidgetManager = AppWidgetManager.getInstance(this);
            mAppWidgetHost = new DesktopWidgetHost(this, 14);
            mAppWidgetHost.startListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initializeBilling() {
        if (billingClient == null) {
            // The client is built once and reused; enablePendingPurchases is required by the
            // billing builder before build succeeds.
            billingClient = BillingClient.newBuilder(mContext).enablePendingPurchases().setListener(this).build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // OK loads past purchases and product details; any other response code falls back
                // to loadData.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getPurchasedItems();
                    querySKUDetails();
                } else {
                    loadData();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Reads the global airplane setting and sets the toggle background. With b true it plays the
     * transition (on: start to mid, off: mid to end); with b false it jumps to the resting marker,
     * mid for on and end for off.
     */
    public void isAirplaneModeOn(boolean b) {
        boolean isAirplaneOn = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        if (isAirplaneOn) {
            lottieAirplane.setBackgroundResource(R.drawable.toggle_bg_on);
            if (b) {
                lottieAirplane.setMinAndMaxFrame("start", "mid", false);
                lottieAirplane.playAnimation();
            } else
                lottieAirplane.setMinAndMaxFrame("mid");
        } else {
            lottieAirplane.setBackgroundResource(R.drawable.toggle_bg_off);
            if (b) {
                lottieAirplane.setMinAndMaxFrame("mid", "end", false);
                lottieAirplane.playAnimation();
            } else
                lottieAirplane.setMinAndMaxFrame("end");
        }
    }

    /**
     * Flips auto-rotate. For example, a stored 0 gives isRotationOn false, so rotation is enabled,
     * the on background is set and mid to end plays; a stored 1 disables it and plays start to
     * mid.
     */
    public void isAutoRotateOn() {
        isRotationOn = Settings.System
                .getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (!isRotationOn) {
            LauncherUtils.setAutoOrientationEnabled(mContext, true);
            lottieRotate.setBackgroundResource(R.drawable.toggle_bg_on);
            lottieRotate.setMinAndMaxFrame("mid", "end", false);
            lottieRotate.playAnimation();
        } else {
            LauncherUtils.setAutoOrientationEnabled(mContext, false);
            lottieRotate.setBackgroundResource(R.drawable.toggle_bg_off);
            lottieRotate.setMinAndMaxFrame("start", "mid", false);
            lottieRotate.playAnimation();
        }
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled; a null
     * LocationManager leaves both flags false, and any exception takes the off path with the off
     * background.
     */
    public void isLocationOn(boolean b) {
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;
            boolean network_enabled = false;
            if (lm != null) {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            if (!gps_enabled && !network_enabled) {
                lottieLocation.setBackgroundResource(R.drawable.toggle_bg_off);
                if (b) {
                    lottieLocation.setMinAndMaxFrame("mid", "end", false);
                    lottieLocation.playAnimation();
                } else
                    lottieLocation.setMinAndMaxFrame("mid", "end", false);
            } else {
                lottieLocation.setBackgroundResource(R.drawable.toggle_bg_on);
                if (b) {
                    lottieLocation.setMinAndMaxFrame("start", "mid", false);
                    lottieLocation.playAnimation();
                } else
                    lottieLocation.setMinAndMaxFrame("start", "mid", false);
            }
        } catch (Exception e) {
            lottieLocation.setBackgroundResource(R.drawable.toggle_bg_off);
            if (b) {
                lottieLocation.setMinAndMaxFrame("mid", "end", false);
                lottieLocation.playAnimation();
            } else
                lottieLocation.setMinAndMaxFrame("mid", "end", false);
        }
    }

    /**
     * Sets the rotate toggle without animation from LauncherUtils.isRotationOn: the end marker
     * with the on background, or the mid marker with the off background.
     */
    public void isRotationOn() {
        if (LauncherUtils.isRotationOn(this)) {
            lottieRotate.setBackgroundResource(R.drawable.toggle_bg_on);
            lottieRotate.setMinAndMaxFrame("end");
        } else {
            lottieRotate.setBackgroundResource(R.drawable.toggle_bg_off);
            lottieRotate.setMinAndMaxFrame("mid");
        }
    }

    /**
     * Apps of other profiles are resolved through userManagerHashMap by their userId key.
     * Current-user apps try the package's default launch intent first, then an explicit component,
     * and if neither works they show a PromotionDialog with the warning drawable.
     */
    public void launchApp(String packageName, String infoName, String userId, boolean isCurrentUser) {
        if (!isCurrentUser) { // apps of other profiles (e.g. work) are started through LauncherApps
            // A null infoName leaves the component null, and it is passed to startMainActivity as
            // it is.
            ComponentName cn = (infoName != null) ? new ComponentName(packageName, infoName) : null;
            LauncherApps mLauncher = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
            UserProfile current = userManagerHashMap.get(userId);
            // Does nothing when the key is missing, for example while a reload has emptied the
            // map.
            if (current != null)
                mLauncher.startMainActivity(cn, current.getRealHandle(), null, null);

        } else {

            if (packageName == null) {
                Toast.makeText(mContext, getString(R.string.str_info_app_not_found), Toast.LENGTH_LONG).show();
                return;
            }
            // getLaunchIntentForPackage returns null when the package has no launcher entry or is
            // not installed, which is what the explicit-component fallback covers.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null && infoName != null) {
                intent = new Intent();
                intent.setComponent(new ComponentName(packageName, infoName));    // Set intent
            }
            if (intent != null) {
                // Start failures such as an activity that no longer exists are swallowed, so the
                // click has no visible effect.
                try {
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            } else {
                PromotionDialog promotionDialog = new PromotionDialog(this, packageName, R.drawable.warning, "", true);
                promotionDialog.showDialog();
            }
        }
    }

    /**
     * A package with exactly two dot-separated parts, or an entry with no activity name, goes
     * through launchApp. For example "com.example" splits into 2 parts. Any other entry, such as
     * "com.example.app" with an activity name, is started directly by its component.
     */
    public void launchTaskBarApp(int position) {
        try {
            if (taskBar_list.get(position).getPkg().split("\\.").length == 2 || taskBar_list.get(position).getInfoName() == null || taskBar_list.get(position).getInfoName().isEmpty()) {
                launchApp(taskBar_list.get(position).getPkg(), taskBar_list.get(position).getInfoName(), taskBar_list.get(position).getUserId(), taskBar_list.get(position).isCurrentUser());
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(taskBar_list.get(position).getPkg(), taskBar_list.get(position).getInfoName()));
                startActivity(intent);
            }
            // Only reached when the launch did not throw; a bad position or a failed start skips
            // the count.
            increaseCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The position refers to appList, which may be a search-filtered subset, not the full app
     * list.
     */
    public void listClickListener(int position) {
        try {
            AppInfo appDetails = appList.get(position);
            // these entries are started directly by their component
            if (appDetails.label.equals("Contacts") || appDetails.label.equals("Dialler") || appDetails.label.equals("Phone") || appDetails.label.equals("Voice search") || appDetails.label.equals("Google")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(appDetails.pkg, appDetails.activityInfoName));
                startActivity(intent);
            } else
                launchApp(appDetails.pkg, appDetails.activityInfoName, appDetails.userId, appDetails.isCurrentUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the text fires the TextWatcher with empty input, which restores the full sorted
        // list in appList.
        searchBar.setText("");
    }

    /**
     * The id picks the menu action: 0 uninstall, 1 desktop shortcut, 2 hide or unhide, 3 lock or
     * unlock, 4 system app details. Any other id does nothing.
     */
    public void listLongClickShowPopup(final AppInfo appDetail, int id, final int position) {
        switch (id) {
            case 0:
                // A locked app must pass the PIN check in AppPinDialog with the "uninstall_app"
                // action before it is removed.
                if (appDetail.isLocked) {
                    AppPinDialog appPinDialog = new AppPinDialog(mContext, appDetail, -1, "uninstall_app", null);
                    appPinDialog.showDialog();
                } else {
                    appToBeDeleted = appDetail;
                    uninstallApp(appDetail.pkg, null);
                }
                searchBar.clearFocus();
                break;


            case 1:
                // getViewItem answers through a callback, so the shortcut is added only when the
                // ViewItem is ready.
                getViewItem(appDetail, new NestedResultCallback() {
                    @Override
                    public void onResult(ViewItem viewItem) {
                        addShortcut(viewItem, null);
                    }
                });

                break;


            case 2:
                if (!appDetail.isHidden) {
                    // Hiding requires an app PIN. If none has been set, a PinDialog in "set_pin"
                    // mode opens instead and nothing is hidden.
                    String pin = AppPreferences.getAppPin(mContext);
                    if (!pin.isEmpty()) {
                        // Removed from the visible list at once, so it disappears before the
                        // database write and the reload have finished.
                        appList.remove(position);

                        final HiddenAppPackage hiddenAppPackageTable = new HiddenAppPackage();
                        hiddenAppPackageTable.setHiddenAppPackageTable(appDetail.label, appDetail.pkg,appDetail.isCurrentUser);
                        // The database insert and the reload of hiddenApps run on a new thread,
                        // off the UI thread; the app list is reloaded after them, so it leaves
                        // the app out.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FileExplorerApp.getDatabase().hiddenAppPackageDAO().insert(hiddenAppPackageTable);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The cache is reloaded from the database even if the insert
                                // threw, so it always mirrors the stored rows.
                                hiddenApps.clear();
                                hiddenApps.addAll(FileExplorerApp.getDatabase().hiddenAppPackageDAO().getAll());
                                loadApps(null);
                            }
                        }).start();

                        hideDesktopShortcuts(appDetail);
                    } else {
                        PinDialog pinDialog = new PinDialog(mContext, "set_pin");
                        pinDialog.showDialog();
                    }
                } else {
                    // Unhiding first deletes the package's desktop items, passing
                    // "exclude_locked_folder", then deletes the hidden record keyed by package and
                    // profile flag, refreshes hiddenApps and reloads the app list.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileExplorerApp.getDatabase().viewItemDao().deleteItemByPkg(appDetail.pkg, "exclude_locked_folder");
                            FileExplorerApp.getDatabase().hiddenAppPackageDAO().deleteItem(appDetail.pkg, appDetail.isCurrentUser);
                            hiddenApps.clear();
                            hiddenApps.addAll(FileExplorerApp.getDatabase().hiddenAppPackageDAO().getAll());
                            loadApps(null);
                        }
                    }).start();
                }
                break;

            case 3:
                // Locking also requires an existing PIN; the list position goes to AppPinDialog
                // together with the "lock_app" action.
                if (!appDetail.isLocked) {
                    String pin = AppPreferences.getAppPin(mContext);
                    if (!pin.isEmpty()) {
                        AppPinDialog appPinDialog = new AppPinDialog(mContext, appDetail, position, "lock_app", null);
                        appPinDialog.showDialog();
                    } else {
                        PinDialog pinDialog = new PinDialog(mContext, "set_pin");
                        pinDialog.showDialog();
                    }
                } else {
                    AppPinDialog appPinDialog = new AppPinDialog(mContext, appDetail, position, "unlock_app", null);
                    appPinDialog.showDialog();
                }
                break;

            case 4:
                try {
                    // Opens the per-app settings screen for the URI "package:<pkg>". If that fails
                    // it falls back to the general application list, and if that also fails it
                    // shows a toast.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + appDetail.pkg));
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    } catch (Exception ignored) {
                        Toast.makeText(mContext, getString(R.string.settings_not_found), Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }

    /**
     * Rebuilds the app lists from the system. Only Boolean.TRUE in isAppInstall, together with a
     * pending promotionAppPkg, starts the promotion follow-up; null or false only reloads.
     */
    public void loadApps(Boolean isAppInstall) {
        if (!isThreadWorking) {
            isAppLoadingFirstTime = AppPreferences.getIsAppLoadingFirstTime(mContext);
            isThreadWorking = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The shared lists and maps are emptied before they are rebuilt, so
                        // nothing is left over from a previous load or a removed profile.
                        if (apps != null)
                            apps.clear();
                        if (allApps != null)
                            allApps.clear();
                        if (!userManagerHashMap.isEmpty())
                            userManagerHashMap.clear();
                        if (!appDetailHashMap.isEmpty())
                            appDetailHashMap.clear();

                        UserManager mUserManager = (UserManager) getSystemService(Context.USER_SERVICE);
                        LauncherApps mLauncher = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
                        if (mUserManager != null) {
                            // Get list of all user profiles e.g. current, work
                            List<UserHandle> profiles = mUserManager.getUserProfiles();
                            // get Installed Apps for each profile
                            for (UserHandle profile : profiles) {
                                // Wraps each profile handle with its serial number; launchApp
                                // later uses the real handle kept in it.
                                UserProfile current = new UserProfile(mUserManager.getSerialNumberForUser(profile), profile);

                                if (mLauncher != null) {
                                    // Inside this loop the local apps hides the field; it holds
                                    // the launchable activities of one profile only.
                                    List<LauncherActivityInfo> apps = mLauncher.getActivityList(null, profile);
                                    for (LauncherActivityInfo app : apps) {
                                        ApplicationInfo appInfo = app.getApplicationInfo();

                                        // Builds the key "(none)://<package>/<activity>", then
                                        // adds the profile suffix. For example, com.example.mail
                                        // with activity com.example.mail.Main gives
                                        // "(none)://com.example.mail/com.example.mail.Main" before
                                        // the suffix.
                                        String userId = current.addUserSuffixToString("(none)://" + appInfo.packageName + '/' + app.getName(), '/');

                                        AppInfo appDetail = new AppInfo();
                                        appDetail.userId = userId;
                                        appDetail.label = app.getLabel().toString();
                                        appDetail.pkg = appInfo.packageName;
                                        appDetail.activityInfoName = app.getName();
                                        appDetail.isSorted = false;
                                        appDetail.isCurrentUser = current.isCurrentUser();

                                        // Prepare user manager profile and appDetail map
                                        userManagerHashMap.put(userId, current);
                                        // By this point the userId already maps to its profile in
                                        // userManagerHashMap, which launchApp needs for
                                        // non-current-user apps.
                                        addAppsToList(appDetail);

                                    }
                                }
                            }

                        }
                        // Sorting runs on the worker thread; only copying the result into appList
                        // happens on the UI thread.
                        final ArrayList<AppInfo> sortedAppList = LauncherUtils.sortAppsAlphabetically(apps);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // appList is changed only here, on the UI thread, just before
                                // notifyDataSetChanged, so the adapter never sees a half-filled
                                // list.
                                appList.clear();
                                appList.addAll(sortedAppList);
                                if (startMenuGridAdapter != null)
                                    startMenuGridAdapter.notifyDataSetChanged();

                                // The guard is released only after the results are published, so a
                                // new load cannot clear the lists while these are being shown.
                                isThreadWorking = false;

                                if (isAppInstall != null && isAppInstall && promotionAppPkg != null) {
                                    // The package is copied and the field cleared first, so a
                                    // later load does not repeat the promotion handling.
                                    final String installedPkg = promotionAppPkg;
                                    promotionAppPkg = null;
                                    // Skips the follow-up when the executor no longer accepts
                                    // work.
                                    if (!executor.isShutdown() && !executor.isTerminated()) {
                                        executor.submit(new Runnable() {
                                            @Override
                                            public void run() {
                                                ViewItem promotionViewItem = null;

                                                // Takes the first loaded entry with the installed
                                                // package, as an "AppIcon" placed on the current
                                                // desktop page.
                                                for (int i = 0; i < apps.size(); i++) {
                                                    if (apps.get(i) != null && installedPkg.equals(apps.get(i).pkg)) {
                                                        promotionViewItem = new ViewItem(apps.get(i).label, "AppIcon", apps.get(i).pkg, apps.get(i).activityInfoName, apps.get(i).isHidden, view_pager_desktop.getCurrentItem());
                                                        break;
                                                    }
                                                }

                                                if (promotionViewItem != null) {
                                                    // Looks for a desktop placeholder of type
                                                    // "AppAdIcon" for the package. Only the first match
                                                    // is updated to the real icon, and the desktop is
                                                    // then refreshed on the UI thread.
                                                    List<DesktopItem> desktopItemList = FileExplorerApp.getDatabase().viewItemDao().getAdItemByPkg(promotionViewItem.pkg, "AppAdIcon");
                                                    if (!desktopItemList.isEmpty()) {
                                                        desktop.Util.DesktopUtils.updateDBItem(desktopItemList.get(0), promotionViewItem);

                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                callDesktopRefresh();
                                                            }
                                                        });
                                                    }


                                                    String promotionPkg = promotionViewItem.pkg;

                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Runs only while ads are enabled. It starts the
                                                            // LauncherUtils alarm, turns the flag off so this
                                                            // happens once, and saves the package under
                                                            // "promotionAppPkg".
                                                            if (AppPreferences.getIsAdEnabled(mContext)) {
                                                                LauncherUtils.startAlarm(mContext, 1L, true);
                                                                AppPreferences.setIsAdEnabled(mContext, false);
                                                                editor.putString("promotionAppPkg", promotionPkg);
                                                                editor.apply();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }

                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    void loadData() {
        // A saved ad-free flag skips the consent flow entirely.
        isAdRemoved = getPreferences(MODE_PRIVATE).getBoolean("isAdRemoved", false);

        if (isAdRemoved) {
            removeAds();
        } else {
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();

            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            // A form is loaded only when the consent service reports that one is
                            // available; loadForm is moved onto the UI thread. Update failures are
                            // ignored.
                            if (consentInformation.isConsentFormAvailable()) {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadForm();
                                    }
                                });

                            }
                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                        }
                    });
        }
    }

    /**
     * Keeps the loaded form in consentForm and shows it only while consent status is REQUIRED. The
     * dismiss callback reads the status but does not use it, and load failures are ignored.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm) {
                        MainActivity.this.consentForm = consentForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            consentInformation.getConsentStatus();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(@NonNull FormError formError) {
                    }
                }
        );
    }

    /**
     * Connects the search bar to appList and sets up the grid. The TextWatcher uses
     * startMenuGridAdapter without a null check, so the adapter created at the end of this method
     * must exist before any text is typed.
     */
    public void loadListView() {
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty queries are upper-cased and passed to getFilteredList; empty text
                // restores the full sorted list.
                if (!s.toString().isEmpty()) {
                    getFilteredList(s.toString().toUpperCase());
                } else {
                    final ArrayList<AppInfo> sortedAppList = LauncherUtils.sortAppsAlphabetically(apps);
                    appList.clear();
                    appList.addAll(sortedAppList);
                    startMenuGridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Enter hides the keyboard and drops focus. Returning false leaves the key event
                // unconsumed, so normal handling continues.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    LauncherUtils.hideSoftKeyboard(mContext, searchBar);
                    searchBar.clearFocus();
                }
                return false;
            }
        });

        // A tap requests focus, and the focus listener below then shows the soft keyboard.
        searchBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchBar.requestFocus();
            }
        });

        searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean isFocused) {
                if (isFocused) {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });


        recyclerView_apps.setHasFixedSize(false);


        // The grid size is set before the spacing decoration and the adapter are attached.
        setRecyclerViewGridSize();
        recyclerView_apps.addItemDecoration(new OffsetItemDecoration(this, R.dimen.grid_view_spacing));

        // The adapter receives the same list and map instances that loadApps fills, so their
        // in-place updates reach the grid after notifyDataSetChanged.
        startMenuGridAdapter = new AppListAdapter(mContext, appList, userManagerHashMap, appDetailHashMap);
        recyclerView_apps.setAdapter(startMenuGridAdapter);

    }

    /**
     * Runs on a new thread. It marks the appList entry at position as locked, so the position must
     * still match the list. It then updates desktop lock state, the "Locked Apps" folder and the
     * taskbar, stores a LockedApp row, reloads lockedApps, and finally refreshes the desktop and
     * grid on the UI thread.
     */
    public void lockApp(AppInfo appDetail, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                appList.get(position).isLocked = true;
                DesktopUtils.lockUnlockDesktopApp(appDetail.label, appDetail.pkg, appDetail.isCurrentUser, true);
                getViewItem(appDetail, new NestedResultCallback() {
                    @Override
                    public void onResult(ViewItem viewItem) {
                        DesktopUtils.getData(mContext, "Locked Apps", view_pager_desktop.getCurrentItem(), new ListResultCallback() {
                            @Override
                            public void onResult(ArrayList<ViewItem> viewItemList) {
                                // The folder is capped: with 19 items the app is added, with 20 it
                                // is skipped.
                                if (viewItemList.size() < 20)
                                    DesktopUtils.addToFolder(mContext, "Locked Apps", viewItem, null);

                            }
                        });
                    }
                });
                lockUnlockTaskbarItem(appDetail, true);
                LockedApp lockedApp = new LockedApp();
                lockedApp.setLockedAppPackageTable(appDetail.label, appDetail.pkg, appDetail.isCurrentUser);
                // An insert failure is only logged; lockedApps is still reloaded from whatever the
                // database holds.
                try {
                    FileExplorerApp.getDatabase().lockedAppPackageDAO().insert(lockedApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lockedApps.clear();
                lockedApps.addAll(FileExplorerApp.getDatabase().lockedAppPackageDAO().getAll());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lockUnlockDesktopApp(appDetail,true,"is_lock_app");
                        startMenuGridAdapter.notifyDataSetChanged();
                        callDesktopRefresh();
                    }
                });
            }
        }).start();
    }

    /**
     * Dispatches on requestCode; result codes are checked per branch. Some branches act whatever
     * the result is, for example the settings reload, the recycle bin dialog, the delayed network
     * refresh and the widget add for request code 39.
     */
    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Taskbar slot update. It acts only on RESULT_OK (-1) and only when the intent marks
            // itself with isTaskBar. It then upserts a TaskBarApp row keyed by the name extra.
            case 11:
                if (resultCode == -1 && data != null && data.getBooleanExtra("isTaskBar", false)) {
                    if (!executor.isShutdown() && !executor.isTerminated())
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                // Looks up an existing row by name. A match is updated in place,
                                // otherwise a new row is inserted, so a name never gets two rows
                                // from this path.
                                TaskBarApp taskBarApp = FileExplorerApp.getDatabase().taskBarAppDAO().getItemByName(data.getStringExtra("name"));
                                if (taskBarApp != null) {
                                    taskBarApp.setUserId(data.getStringExtra("userId"));
                                    taskBarApp.setName(data.getStringExtra("name"));
                                    taskBarApp.setPkg(data.getStringExtra("pkg"));
                                    taskBarApp.setInfoName(data.getStringExtra("activity_info"));
                                    taskBarApp.setAppName(data.getStringExtra("appName"));
                                    taskBarApp.setLocked(data.getBooleanExtra("isLocked", false));
                                    taskBarApp.setCurrentUser(data.getBooleanExtra("isCurrentUser", true));
                                    // An updated row always has themeResIdName reset to null,
                                    // along with the other values taken from the intent.
                                    taskBarApp.themeResIdName = null;
                                    try {
                                        // Update and insert each have their own try, so a failing
                                        // write is only logged and the UI refresh below still
                                        // runs.
                                        FileExplorerApp.getDatabase().taskBarAppDAO().update(taskBarApp);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    TaskBarApp taskBarApp1 = new TaskBarApp();
                                    taskBarApp1.setTaskBarAppPackageTable(data.getStringExtra("userId"), data.getStringExtra("name"), data.getStringExtra("pkg"), data.getStringExtra("activity_info"), data.getStringExtra("appName"), data.getBooleanExtra("isLocked", false), data.getBooleanExtra("isCurrentUser", true));
                                    try {
                                        FileExplorerApp.getDatabase().taskBarAppDAO().insert(taskBarApp1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Posted only after the write has finished, so replaceTaskBarApp
                                // reads the new row. It runs on the UI thread because it rebuilds
                                // views.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        replaceTaskBarApp();
                                    }
                                });
                            }
                        });
                }
                break;
            // Settings result. The app list reload depends on a preference flag rather than on
            // resultCode. The flag is cleared after loadApps, so a later return does not reload
            // again.
            case 12:
                if (AppPreferences.getReloadApps(mContext)) {
                    isShowHiddenApp = AppPreferences.getShowHiddenApps(MainActivity.this);
                    loadApps(null);
                    AppPreferences.setReloadApps(mContext, false);
                }
                // Each extra flag is tested on its own, so one settings result can apply a default
                // theme, a desktop grid change, an app grid change and ad removal together.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (data.getExtras() != null) {
                            if (data.getExtras().getBoolean("isApplyDefaultTheme")) {
                                applyDefaultTheme();
                            }
                        }
                        if (data.getExtras() != null) {
                            if (data.getExtras().getBoolean("isDesktopGridSizeChange")) {
                                // Theme icon background and mask are reloaded only when a theme
                                // package and its resources are loaded. The margin, grid size and
                                // taskbar icons are then updated in that order.
                                if (pkgeName != null && resources != null) {
                                    getThemeIconBgAndMask();
                                }
                                setDesktopViewTopMargin();
                                refreshGridViewSize();
                                changeTaskBarIcons();
                            }
                        }
                        if (data.getExtras() != null) {
                            if (data.getExtras().getBoolean("isAppGridSizeChange")) {
                                // Grid size is applied first. The adapter then recomputes its icon
                                // width and redraws, so existing cells take the new size.
                                setRecyclerViewGridSize();
                                if (startMenuGridAdapter != null) {
                                    startMenuGridAdapter.setIv_width();
                                    startMenuGridAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        if (data.getExtras() != null) {
                            if (data.getExtras().getBoolean("isRemoveAds")) {
                                onRemoveAdButtonClicked();
                            }
                        }
                    }
                }
                break;

            // Wallpaper picked from an intent whose data path is read straight from the Uri. The
            // previous bitmap is recycled before decoding, and the desktop pager is shown again if
            // it was hidden behind the fragment layout.
            case 2404:
                if (resultCode == Activity.RESULT_OK) {
                    String picturePath;
                    if (data != null) {
                        if (data.getData() != null)
                            picturePath = data.getData().getPath();
                        else
                            picturePath = null;
                        if (scaledImage != null) {
                            scaledImage.recycle();
                            scaledImage = null;
                        }
                        if (picturePath != null) {
                            scaledImage = LauncherUtils.ifRotationRequired(picturePath, false, mContext);
                            if (rl_viewpager.getVisibility() == View.GONE) {
                                rl_viewpager.setVisibility(View.VISIBLE);
                                fragment_layout.setVisibility(View.GONE);
                                folder_opened.setBackgroundResource(0);
                            }
                            if (scaledImage != null) {
                                // From Android N onward a WallpaperDialog is shown with the
                                // bitmap; on older versions the bitmap is set as the background
                                // directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    WallpaperDialog wallpaperDialog = new WallpaperDialog(mContext, scaledImage, null);
                                    wallpaperDialog.showDialog();
                                } else {
                                    setBackground(scaledImage, 0);
                                }
                            } else {
                                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
                // The screen orientation goes back to SCREEN_ORIENTATION_USER three seconds later,
                // even when the pick failed or was cancelled.
                rl_viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }, 3000);
                break;

            // Widget configuration result. On RESULT_OK the widget is added using the id from the
            // intent, which defaults to -1 when absent. The manager is initialised first if
            // needed.
            case 15:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

                    if (mAppWidgetManager == null)
                        initAppWidget();

                    if (mAppWidgetManager != null) {
                        // This local variable hides the static appWidgetInfo field; addWidget
                        // receives the descriptor for the returned id.
                        AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
                        addWidget(appWidgetInfo, appWidgetId);

                    }

                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    // On cancel, an id that was actually returned is deleted from the host.
                    // Without this, the id would stay allocated without a widget.
                    int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    if (appWidgetId != -1 && mAppWidgetHost != null) {
                        mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                    }

                }
                break;

            // Theme screen result: the default theme is applied only when the returned bundle asks
            // for it.
            case 18:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.getBoolean("isApplyDefaultTheme"))
                        applyDefaultTheme();
                }
                break;
            // Storage tree access for the file explorer. A persistable read and write grant is
            // taken on the returned Uri. Then the fragment's current directory is checked again,
            // and the pending SD card task resumes only if access now covers it.
            case 19:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    data.getFlags();
                    if (uri != null) {
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (myFrag != null) {
                            if (LauncherUtils.isUriPermissionGranted(mContext, myFrag.currentDir)) {
                                if(myFrag!=null)
                                {
                                    myFrag.completeSDCardsTask();
                                }
                            } else {
                                // Access still not covering the current directory, or a non-OK
                                // result, shows a toast and empties pendingTask, so the fragment
                                // does not retry the same task.
                                Toast.makeText(MainActivity.this, R.string.give_sdcard_permission, Toast.LENGTH_LONG).show();
                                if (myFrag != null) {
                                    myFrag.pendingTask = "";
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(MainActivity.this, R.string.give_sdcard_permission, Toast.LENGTH_LONG).show();
                    if (myFrag != null) {
                        myFrag.pendingTask = "";
                    }
                }
                break;
            // Persistable Uri grant with no further action.
            case 42:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    int takeFlags = data.getFlags();
                    // takePersistableUriPermission accepts only the read and write grant bits, so
                    // other flags are masked out. For example, read plus the persistable flag
                    // leaves just the read bit.
                    takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    if (uri != null)
                        getContentResolver().takePersistableUriPermission(uri, takeFlags);
                }
                break;
            // Same grant as request code 42. Then the explorer relists its current directory, but
            // only when the fragment and its adapter exist.
            case 43:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    int takeFlags = data.getFlags();
                    takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    if (myFrag != null)
                        if (myFrag.adapter != null)
                            myFrag.listContents(myFrag.currentDir);
                }
                break;
            // After the grant attempt, the recycle bin dialog opens whatever the result code.
            case 44:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    int takeFlags = data.getFlags();
                    takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                }
                new RecycleBinDialog(this, desktopView).showDialog();
                break;
            // Widget refresh on OK. Request code 47 also refreshes the widgets shown in the view
            // pager.
            case 46:
                if (resultCode == Activity.RESULT_OK) {
                    if (desktopView != null)
                        desktopView.refreshWidgets();
                }
                break;
            case 47:
                if (resultCode == Activity.RESULT_OK) {
                    if (desktopView != null)
                        desktopView.refreshWidgets();
                    setViewPagerWidgetRefresh();
                }
                break;

            // The system settings write permission is checked again on return, since the user may
            // have left it off. The follow-up runs only if it was granted.
            case 23:
                if (LauncherUtils.checkSystemWritePermission(mContext))
                    isAutoRotateOn();
                break;

            // When getBrightMode returns 1, the mode is toggled before setBrightness runs.
            case 24:
                if (LauncherUtils.checkSystemWritePermission(mContext)) {
                    if (getBrightMode() == 1)
                        toggleBrightnessMode();
                    setBrightness();
                }
                break;

            // Request codes 25 and 26 both call updateDataAndHotSpot(false) two seconds later,
            // posted on the pager view's message queue.
            case 25:
                rl_viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateDataAndHotSpot(false);
                    }
                }, 2000);
                break;

            case 26:
                rl_viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateDataAndHotSpot(false);
                    }
                }, 2000);
                break;

            // Location state is rechecked with false after returning from the location request.
            case 27:
                isLocationOn(false);
                break;

            // Storage permission result, checked against the granted permissions rather than
            // resultCode. Either permission set is enough.
            case 28:
                if (LauncherUtils.hasPermissions(mContext, STORAGE_PERMISSION) || LauncherUtils.hasPermissions(mContext, STORAGE_PERMISSION_33)) {
                    checkIfRecycleBinExist();
                    changeRecycleBinIcon();
                    // Each standard folder (documents, movies, pictures, downloads, music) is
                    // created under /sdcard only if it is missing, so repeated grants leave
                    // existing folders alone.
                    if (!LauncherUtils.getDocumentsFolder().exists()) {
                        LauncherUtils.mkDir(mContext, "/sdcard", LauncherUtils.getDocumentsFolder().getName());
                    }
                    if (!LauncherUtils.getVideosFolder().exists()) {
                        LauncherUtils.mkDir(mContext, "/sdcard", Environment.DIRECTORY_MOVIES);
                    }
                    if (!LauncherUtils.getPicturesFolder().exists()) {
                        LauncherUtils.mkDir(mContext, "/sdcard", Environment.DIRECTORY_PICTURES);
                    }

                    if (!LauncherUtils.getDownloadsFolder().exists()) {
                        LauncherUtils.mkDir(mContext, "/sdcard", Environment.DIRECTORY_DOWNLOADS);
                    }
                    if (!LauncherUtils.getMusicFolder().exists()) {
                        LauncherUtils.mkDir(mContext, "/sdcard", Environment.DIRECTORY_MUSIC);
                    }
                    // The music widget is prepared again now that storage can be read.
                    if (mMusicWidget != null) {
                        mMusicWidget.prepareWidget();
                    }
                    // A file manager launch waiting for permission runs now. A PIN dialog comes
                    // first only when no explorer fragment exists and the file manager lock
                    // preference is on. If a fragment already exists, the PIN is skipped.
                    if (attributes != null) {
                        if (myFrag == null) {
                            if (AppPreferences.getLockFileManager(MainActivity.this)) {
                                AppPinDialog pinDialog = new AppPinDialog(MainActivity.this, attributes, "file_manager_pin");
                                pinDialog.showDialog();
                            } else {
                                fragmentTransaction(attributes.name, attributes.pkg);
                                hideDesktop();
                            }
                        } else {
                            fragmentTransaction(attributes.name, attributes.pkg);
                            hideDesktop();
                        }
                        attributes = null;
                    }

                } else {
                    Toast.makeText(MainActivity.this, "Required permission is not granted.!", Toast.LENGTH_LONG).show();
                }

                break;

            case 29:
                if (mMusicWidget != null)
                    mMusicWidget.prepareWidget();
                break;

            // Apps picked for a named desktop folder are added on the executor. Each app is
            // queried by label within that folder, then added through addAppsToFolder and
            // DesktopUtils.addToFolder.
            case 32:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();

                    if (extras != null) {
                        ArrayList<AppInfo> appInfoArrayList = extras.getParcelableArrayList("selectedApps");
                        String folder_name = extras.getString("folderName");

                        if (folder_name != null && appInfoArrayList != null && !executor.isShutdown() && !executor.isTerminated()) {
                            executor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    for (final AppInfo appInfo : appInfoArrayList) {
                                        List<DesktopItem> viewItems = FileExplorerApp.getDatabase().viewItemDao().getItemByLabel(appInfo.label, folder_name, "AppIcon", -1);
                                        if (!viewItems.isEmpty()) {
                                            boolean isFound = false;
                                            for (DesktopItem viewItem : viewItems) {
                                                // A duplicate needs the same label and the same
                                                // isCurrentUser value. For example, if the folder
                                                // already holds Camera for the current user, picking
                                                // Camera from another profile (isCurrentUser false)
                                                // still adds a second item.
                                                if (viewItem.label.equals(appInfo.label) && viewItem.isCurrentUser == appInfo.isCurrentUser) {
                                                    isFound = true;
                                                    break;
                                                }
                                            }
                                            if (!isFound) {
                                                addAppsToFolder(appInfo, new NestedResultCallback() {
                                                    @Override
                                                    public void onResult(ViewItem item) {
                                                        DesktopUtils.addToFolder(mContext, folder_name, item, null);
                                                    }
                                                });
                                            }

                                        } else {
                                            addAppsToFolder(appInfo, new NestedResultCallback() {
                                                @Override
                                                public void onResult(ViewItem item) {
                                                    DesktopUtils.addToFolder(mContext, folder_name, item, null);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                break;


            // Update flow result: the dialog flag is cleared, and the install state listener is
            // unregistered when the user did not accept.
            case 35:
                isDialogDisplayed = false;
                if (resultCode != RESULT_OK) {
                    unregisterInstallStateUpdListener();
                }
                break;
            // Voice search. The first recognised phrase is URL-encoded, so "dark mode" becomes
            // "dark+mode", and opened as a web search with ACTION_VIEW.
            case 37:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The outer catch shows a toast for a null or empty result list, or when
                        // no activity can view the search Uri.
                        try {
                            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                            String searchQuery = results.get(0);
                            String encodedQuery = null;
                            try {
                                encodedQuery = URLEncoder.encode(searchQuery, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            Uri webpage = Uri.parse("https://www.google.com/search?q=" + encodedQuery);
                            startActivity(new Intent(Intent.ACTION_VIEW, webpage));
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            // After the bind dialog the widget goes on as a direct bind does: its configure screen,
            // or straight onto the page; resultCode is not checked.
            case 39:
                configureWidget();
                break;
            case 1243:
                // Uninstall confirmed. Cleanup runs only if the app has both a package and an
                // activity name. The listener callback and the theme check below run on the UI
                // thread right away, without waiting for the thread.
                if (resultCode == RESULT_OK) {
                    // The background work keeps its own reference, since the field is cleared there
                    final AppInfo appToBeDeleted = this.appToBeDeleted;
                    if (appToBeDeleted != null && appToBeDeleted.pkg != null && appToBeDeleted.activityInfoName != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Desktop items and gesture data are deleted in separate try
                                // blocks, so a failure in one still lets the other and the taskbar
                                // reset run.
                                try {
                                    FileExplorerApp.getDatabase().viewItemDao().deleteItemByPkg(appToBeDeleted.pkg, appToBeDeleted.activityInfoName, appToBeDeleted.isCurrentUser);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    FileExplorerApp.getDatabase().gestureDataDAO().deleteItemByPkg(appToBeDeleted.pkg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The taskbar entry for this package and user is passed to
                                // setDefaultTaskbarApp before the UI refresh below.
                                TaskBarApp app = FileExplorerApp.getDatabase().taskBarAppDAO().getSingleItem(appToBeDeleted.pkg, appToBeDeleted.isCurrentUser);
                                setDefaultTaskbarApp(app);

                                // Posted to the UI thread because it changes desktop and taskbar
                                // views. The background work continues with the lock cleanup
                                // without waiting for it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lockUnlockDesktopApp(appToBeDeleted, true, "is_app_uninstall");
                                        replaceTaskBarApp();
                                    }
                                });
                                // For a locked app, its taskbar item is unlocked and its lock row
                                // is deleted. Then lockedApps is rebuilt from the database so the
                                // in-memory list matches it.
                                if (appToBeDeleted.isLocked) {
                                    lockUnlockTaskbarItem(appToBeDeleted, false);
                                    FileExplorerApp.getDatabase().lockedAppPackageDAO().deleteItem(appToBeDeleted.pkg, appToBeDeleted.isCurrentUser);
                                    lockedApps.clear();
                                    lockedApps.addAll(FileExplorerApp.getDatabase().lockedAppPackageDAO().getAll());
                                }
                                MainActivity.this.appToBeDeleted = null;
                            }
                        }).start();

                    }
                    if (onViewItemClickListener != null) {
                        onViewItemClickListener.onItemClick(0, 0);
                        onViewItemClickListener = null;
                    }
                    // If the uninstalled package was the applied theme, pkgeName now names a
                    // missing app, and the default theme is restored.
                    if (pkgeName != null) {
                        if (!LauncherUtils.isAppInstalled(mContext, pkgeName)) {
                            applyDefaultTheme();
                        }
                    }
                }

                break;
            // Gallery image pick. Unlike request code 2404, the path is resolved with
            // getPathFromUri, and the screen orientation is not reset afterwards.
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri selectedImageUri = data.getData();

                        if (selectedImageUri != null) {
                            String imagePath = LauncherUtils.getPathFromUri(mContext, selectedImageUri);
                            if (scaledImage != null) {
                                scaledImage.recycle();
                                scaledImage = null;
                            }
                            if (imagePath != null) {
                                scaledImage = LauncherUtils.ifRotationRequired(imagePath, false, mContext);
                                if (rl_viewpager.getVisibility() == View.GONE) {
                                    rl_viewpager.setVisibility(View.VISIBLE);
                                    fragment_layout.setVisibility(View.GONE);
                                    folder_opened.setBackgroundResource(0);
                                }
                                if (scaledImage != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        WallpaperDialog wallpaperDialog = new WallpaperDialog(mContext, scaledImage, null);
                                        wallpaperDialog.showDialog();
                                    } else {
                                        setBackground(scaledImage, 0);
                                    }
                                } else {
                                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }

                }
                break;

        }

    }

  
  @Override
  public void onBackPressed() {
    // Expanded and half-expanded both count as open; collapsing also wipes the search text.
    if (bottomSheetBehavior != null && (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED)) {
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      if (searchBar != null) {
        searchBar.setText("");
      }
    } else if (this.fragment_layout != null && fragment_layout.getVisibility() ==View.VISIBLE) {
      // Leaving multi-select clears both flags and every file's mark, then refreshes the whole
      // list at once.
      if(myFrag != null && myFrag.adapter != null && myFrag.adapter.isSelectable) {
        myFrag.adapter.isSelectable = false;
        myFrag.adapter.selectAll = false;
        for (int i = 0; i < myFrag.adapter.files.size(); i++) {
          myFrag.adapter.files.get(i).setIsSelected(false);
        }
        myFrag.adapter.notifyDataSetChanged();
      } else if(myFrag != null && myFrag.folderpath != null &&
          myFrag.folderpath .getText().toString().equals(getString(R.string.more_apps))) {
        myFrag.setHomeDirectory();
      } else if(myFrag != null && myFrag.folderpath != null &&
          !myFrag.folderpath.getText().toString().equals(getString(R.string.internal_storage))) {
        myFrag.goToPreviousDirectory();
      } else {
        showDesktop();
      }
    }
  }

  
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.ll_wifi) {
      // Settings.Panel exists from API 29, so older releases toggle Wi-Fi directly.
      if (Build.VERSION.SDK_INT >= 29) {
        Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
        startActivity(panelIntent);
      } else {
        LauncherUtils.wifiOnOff(mContext, lottieWifi, ll_wifi, findViewById(R.id.tt_forWifi), tv_wifi);
      }
    } else if (id == R.id.ll_data) {
      if (Build.VERSION.SDK_INT >= 29) {
        Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        startActivity(panelIntent);
      } else {
        // The explicit data usage component may be absent; the roaming settings action is tried
        // next, and a toast shows only if both fail.
        try {
          Intent intent = new Intent();
          intent.setComponent(new ComponentName("com.android.settings",
              "com.android.settings.Settings$DataUsageSummaryActivity"));
          startActivityForResult(intent, 26);
        } catch (Exception e) {
          try {
            startActivityForResult(new Intent("android.settings.DATA_ROAMING_SETTINGS"), 26);
          } catch (Exception ee) {
            Toast.makeText(MainActivity.this, getString(R.string.settings_not_found), Toast.LENGTH_LONG).show();
          }
        }
      }
    } else if (id == R.id.ll_bluetooth) {
      // From API 33 the Bluetooth settings screen opens instead of a direct toggle.
      if (Build.VERSION.SDK_INT >= 33) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(i);
      } else {
        LauncherUtils.bluetoothOnOff(mContext);
      }
    } else if (id == R.id.ll_hotspot) {
      // Any failure to start the tethering component, including ActivityNotFoundException, ends in
      // the same toast.
      try {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        intent.setComponent(cn);
        startActivityForResult(intent, 25);
      } catch (Exception ignored) {
        Toast.makeText(MainActivity.this, getString(R.string.settings_not_found), Toast.LENGTH_LONG).show();
      }
    } else if (id == R.id.ll_airplane) {
      // On API 29 and above this tile opens the same connectivity panel as the mobile data tile.
      if (Build.VERSION.SDK_INT >= 29) {
        Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        startActivity(panelIntent);
      } else {
        LauncherUtils.airplaneMode(mContext);
      }
    } else if (id == R.id.ll_flash) {
      turnFlashOnOff();
    } else if (id == R.id.ll_location) {
      // A missing location screen is only logged; no toast is shown.
      try {
        startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 27);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
    } else if (id == R.id.ll_rotate) {
      // Changing system settings needs write permission; without it the permission menu opens with
      // code 23, or 24 for brightness below.
      if (LauncherUtils.checkSystemWritePermission(mContext)) {
        isAutoRotateOn();
      } else {
        LauncherUtils.openAndroidPermissionsMenu(mContext, 23);
      }
    } else if (id == R.id.ll_brightness) {
      if (LauncherUtils.checkSystemWritePermission(mContext)) {
        toggleBrightnessMode();
      } else {
        LauncherUtils.openAndroidPermissionsMenu(mContext, 24);
      }
    } else if (id == R.id.ll_sound) {
      try {
        // Ringer changes need notification policy access; without it the user is sent to that
        // access screen, and a null manager does nothing.
        NotificationManager n = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (n != null) {
          if (n.isNotificationPolicyAccessGranted()) {
            LauncherUtils.changeSoundMode(MainActivity.this, lottieSound, tv_sound, true);
          } else {
            Intent u = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            startActivity(u);
          }
        }
      } catch (Exception e) {
        Toast.makeText(MainActivity.this, getString(R.string.settings_not_found), Toast.LENGTH_LONG).show();
      }
    } else if (id == R.id.ll_settings) {
      lottieSettings.playAnimation();
      // Delaying 500 ms lets the Lottie animation play before the settings screen covers the
      // activity.
      rl_viewpager.postDelayed(new Runnable() {
        @Override
        public void run() {
          try {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
          } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Settings not found", Toast.LENGTH_SHORT).show();
          }
        }
      }, 500);
    } else if (id == R.id.ll_background) {
      lottieBackground.playAnimation();
      rl_viewpager.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Code here will run in UI thread
          screen = "Wallpapers";
          requestNewInterstitial();
        }
      }, 500);
    } else if (id == R.id.nav_keys_button) {
      new NavKeysChoiceDialog(this).showDialog();
    } else if (id == R.id.iv_clearAll) {
      // Posting defers the clear-all work to the next pass of the main looper.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          // Animation delay, staggered by 100 ms per visible item
          int index = 300;
          // Walking backwards keeps remove(i) from shifting items not yet visited.
          for (int i = notificationList.size() - 1; i >= 0; i--) {
            if (notificationList.get(i).isClearable) {
              clearNoti(notificationList.get(i).app_name, notificationList.get(i).pack, false);
              // Visible rows animate out with growing delays; for example, three visible clearable
              // rows get 300, 400 and 500 ms. Rows without a holder are off screen and are removed
              // at once.
              RecyclerView.ViewHolder holder = rv_notifications.findViewHolderForAdapterPosition(i);
              if(holder != null) {
                View view = holder.itemView;
                notificationAdapter.setAnimation(view, i, index);
                index += 100;
              } else {
                notificationList.remove(i);
                notificationAdapter.notifyDataSetChanged();
              }
            }
          }
          // The service may not be running; when it is, it cancels the notifications it holds.
          if(NotificationService.getInstance() != null) {
            NotificationService.getInstance().cancelNotifications();
          }
        }
      });
    }
  }

    /**
     * Order matters in this method. Preferences come before super.onCreate. Views are looked up
     * only after setContentView. ll_shortcuts is measured twice before the panel is hidden.
     * Adapters take the shared notification lists before their RecyclerViews get layout managers
     * and swipe handling. The database load is submitted before remote-config fetches and
     * loadApps. The theme and widget steps wait 1 s, giving the background load a head start, and
     * the battery refresh waits a further 2 s.
     */
    @SuppressLint({"WrongViewCast", "ClickableViewAccessibility"})
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = MainActivity.this;
        window = getWindow();
        pkgeName = AppPreferences.getPkgName(mContext);


        // The static flag is checked here, so recreating the activity does not repeat the update
        // check once the flag is true.
        if (!isDialogDisplayed) {
            checkForAppUpdate();
        }
        viewPagerCount = AppPreferences.getPageCount(mContext);
        myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        setFlags();
        initializeBilling();

        // Total 500 ms with an empty 100 ms tick; only onFinish does any work, once the timer is
        // started elsewhere.
        countDownCCTimer = new CountDownTimer(500, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (!isControlCenterRunning) {
                    // The timer can finish after the activity begins finishing or is destroyed, so
                    // the toast is shown only while it is still alive.
                    if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                        Toast.makeText(mContext, "Enable control center service", Toast.LENGTH_LONG).show();
                    }
                } else {
                    isControlCenterRunning = false;
                }
            }
        };
        // Five-second limit; when it finishes, dismissAdLoadingDialog(true) is called whether or
        // not anything else has closed the dialog.
        adCountDownTimer = new CountDownTimer(5000, 500) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                dismissAdLoadingDialog(true);
            }
        };
        // Reruns setFlags on every system UI visibility change, so whatever window flags it
        // applies are restored after the system changes the bars.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setFlags();
            }
        });

        ll_shortcuts = findViewById(R.id.ll_shortcuts);
        dummy_view = findViewById(R.id.dummy_view);
        ll_hidden_controls = findViewById(R.id.ll_hidden_controls);
        rl_brightness = findViewById(R.id.rl_brightness);
        sb_brightness = findViewById(R.id.sb_brightness);
        tv_noNotification = findViewById(R.id.tv_noNotification);

        rv_notifications = findViewById(R.id.rv_notifications);
        iv_clearAll = findViewById(R.id.iv_clearAll);
        rl_noti_clear = findViewById(R.id.rl_noti_clear);
        rl_enable_noti = findViewById(R.id.rl_enable_noti);
        rl_search = findViewById(R.id.rl_search);

        rv_media_notifications = findViewById(R.id.rv_media_notifications);

        rv_indicator = findViewById(R.id.rv_indicator);
        // Snapping makes each fling of the media list settle on one whole item, like pages;
        // rv_indicator is attached later to show the current position.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_media_notifications);

        pageIndicatorView = findViewById(R.id.pageIndicatorView);

        // Measure the shortcuts panel collapsed, then with the hidden controls shown
        LauncherUtils.measureLayout(ll_shortcuts);
        // First measurement, taken while the hidden controls and brightness row keep their layout
        // visibility.
        halfHeight = ll_shortcuts.getHeight();


        // Both rows are shown only long enough to measure the expanded height, then set back to
        // GONE below so the panel starts collapsed.
        ll_hidden_controls.setVisibility(View.VISIBLE);
        rl_brightness.setVisibility(View.VISIBLE);
        LauncherUtils.measureLayout(ll_shortcuts);
        fullHeight = ll_shortcuts.getHeight();
        ll_hidden_controls.setVisibility(View.GONE);
        rl_brightness.setVisibility(View.GONE);


        initializeIndicatorCountDownTimer();
        // Looks up the same id already bound to sb_brightness above, so the field is unchanged.
        sb_brightness = findViewById(R.id.sb_brightness);

        setDesktopViewTopMargin();
        getMaxMin();
        initializeProgressDialog();

        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, 0, true);

        view_pager_desktop = findViewById(R.id.view_pager_desktop);
        // The page limit equals the adapter's page count. With 3 pages, every page stays attached
        // instead of being destroyed when the user swipes away from it.
        desktopViewPagerAdapter = new DesktopPagerAdapter(this, true);
        // Set the adapter on the ViewPager
        view_pager_desktop.setAdapter(desktopViewPagerAdapter);
        // Set the off-screen page limit
        view_pager_desktop.setOffscreenPageLimit(desktopViewPagerAdapter.getCount());
        view_pager_desktop.addOnPageChangeListener(new PageChangeListener(this));


        tv_wifi = findViewById(R.id.tv_wifi);
        tv_bluetooth_status = findViewById(R.id.tv_bluetooth_status);
        tv_flash_status = findViewById(R.id.tv_flash_status);
        tv_brightness = findViewById(R.id.tv_brightness);
        topViewDrawing = findViewById(R.id.topViewDrawing);
        ll_startMenu = findViewById(R.id.ll_startMenu);
        ll_control_center = findViewById(R.id.ll_control_center);
        bottom_layer = findViewById(R.id.bottom_layer);
        rl_viewpager = findViewById(R.id.rl_viewpager);


        fragment_layout = findViewById(R.id.fragment_layout);

        iv_msgs = findViewById(R.id.iv_msgs);
        iv_call = findViewById(R.id.iv_call);
        iv_chrome = findViewById(R.id.iv_chrome);
        iv_store = findViewById(R.id.iv_store);
        iv_camera = findViewById(R.id.iv_camera);
        folder_opened = findViewById(R.id.folder_opened);
        tv_sound = findViewById(R.id.tv_sound);


        recyclerView_apps = findViewById(R.id.rv_apps);


        searchBar = findViewById(R.id.et_search);

        lottieData = findViewById(R.id.lottieData);
        ll_data = findViewById(R.id.ll_data);
        LauncherUtils.setLottieAnimColor(lottieData, Color.WHITE);

        lottieWifi = findViewById(R.id.lottieWifi);
        ll_wifi = findViewById(R.id.ll_wifi);
        LauncherUtils.setLottieAnimColor(lottieWifi, Color.WHITE);

        lottieBluetooth = findViewById(R.id.lottieBluetooth);
        ll_bluetooth = findViewById(R.id.ll_bluetooth);
        LauncherUtils.setLottieAnimColor(lottieBluetooth, Color.WHITE);


        lottieFlash = findViewById(R.id.lottieFlash);
        ll_flash = findViewById(R.id.ll_flash);
        LauncherUtils.setLottieAnimColor(lottieFlash, Color.WHITE);

        lottieSound = findViewById(R.id.lottieSound);
        LinearLayout ll_sound = findViewById(R.id.ll_sound);
        LauncherUtils.setLottieAnimColor(lottieSound, Color.WHITE);

        lottieSettings = findViewById(R.id.lottieSettings);
        LinearLayout ll_settings = findViewById(R.id.ll_settings);
        LauncherUtils.setLottieAnimColor(lottieSettings, Color.WHITE);

        lottieAirplane = findViewById(R.id.lottieAirplane);
        LinearLayout ll_airplane = findViewById(R.id.ll_airplane);
        LauncherUtils.setLottieAnimColor(lottieAirplane, Color.WHITE);

        lottieRotate = findViewById(R.id.lottieRotate);
        LinearLayout ll_rotate = findViewById(R.id.ll_rotate);
        LauncherUtils.setLottieAnimColor(lottieRotate, Color.WHITE);

        lottieLocation = findViewById(R.id.lottieLocation);
        LinearLayout ll_location = findViewById(R.id.ll_location);
        LauncherUtils.setLottieAnimColor(lottieLocation, Color.WHITE);

        lottieBackground = findViewById(R.id.lottieBackground);
        LinearLayout ll_background = findViewById(R.id.ll_background);
        LauncherUtils.setLottieAnimColor(lottieBackground, Color.WHITE);

        lottieHotspot = findViewById(R.id.lottieHotspot);
        LinearLayout ll_hotspot = findViewById(R.id.ll_hotspot);
        LauncherUtils.setLottieAnimColor(lottieHotspot, Color.WHITE);

        lottieBrightness = findViewById(R.id.lottieBrightness);
        LinearLayout ll_brightness = findViewById(R.id.ll_brightness);
        LauncherUtils.setLottieAnimColor(lottieBrightness, Color.WHITE);

        // The monitor receives the Wi-Fi tile's animation, container and two text views so it can
        // update them itself.
        wifiStatusListener = new WifiStatusMonitor(mContext, this.lottieWifi, ll_wifi,
                findViewById(R.id.tt_forWifi), tv_wifi);

        // Every tile and the clear-all icon share one click handler, this activity's onClick,
        // which must tell them apart by view.
        ll_wifi.setOnClickListener(this);
        ll_bluetooth.setOnClickListener(this);
        ll_flash.setOnClickListener(this);
        ll_sound.setOnClickListener(this);
        ll_settings.setOnClickListener(this);
        ll_airplane.setOnClickListener(this);
        ll_rotate.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        ll_background.setOnClickListener(this);
        ll_hotspot.setOnClickListener(this);
        ll_brightness.setOnClickListener(this);
        ll_data.setOnClickListener(this);
        iv_clearAll.setOnClickListener(this);

        SpringBackLayout nestedScrollView = findViewById(R.id.spring_back_layout);
        nestedScrollView.setClipToOutline(true);

        // Each adapter holds the shared list itself, so later changes to notificationList or
        // mediaNotificationList appear once the adapter is notified.
        notificationAdapter = new NotificationListAdapter(mContext, notificationList);
        rv_notifications.setAdapter(notificationAdapter);
        rv_notifications.setHasFixedSize(true);

        customMediaNotificationAdapter = new NotificationAdapter(mContext, mediaNotificationList);
        rv_media_notifications.setHasFixedSize(true);
        rv_media_notifications.setAdapter(customMediaNotificationAdapter);
        rv_media_notifications.setVisibility(View.GONE);

        rv_indicator.attachToRecyclerView(rv_media_notifications);


        // super.scrollVerticallyBy returns the distance actually consumed, so dx - scrolled is the
        // part the list could not scroll. For dx = 30 and scrolled = 10, overscroll is 20 and the
        // direction becomes -1; for dx = -25 and scrolled = 0 it becomes 1. Zero overscroll leaves
        // the previous direction unchanged.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext) {
            @Override
            public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                int scrolled = super.scrollVerticallyBy(dx, recycler, state);
                int overscroll = dx - scrolled;
                if (overscroll > 0) {
                    rv_notifications.overScrollDirection = -1;
                } else if (overscroll < 0) {
                    rv_notifications.overScrollDirection = 1;
                }
                return scrolled;
            }
        };

        rv_notifications.setLayoutManager(layoutManager1);

        // Swipe directions are RIGHT only and drag directions are 0, so items can be swiped away
        // but not reordered.
        NotificationSwipeCallback swipeCallback = new NotificationSwipeCallback(0, ItemTouchHelper.RIGHT, new NotificationSwipeCallback.SwipeListener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
                // The bounds check guards against a position that no longer fits the list. The
                // system notification is cancelled only while the service instance exists, but the
                // local row is removed either way.
                if (position >= 0 && position < notificationList.size()) {
                    if (NotificationService.getInstance() != null)
                        NotificationService.getInstance().cancelNotificationById(notificationList.get(position).key);
                    notificationList.remove(position);
                    // Rebinds the whole list rather than animating one removal.
                    notificationAdapter.notifyDataSetChanged();
                }
            }
        }, rv_notifications);

        // Attach the swipe callback to the RecyclerView
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(rv_notifications);

        ToggleButton cb_enable_not = findViewById(R.id.cb_enable_not);

        // The toggle acts as a button: checking it opens the settings screen and unchecks it at
        // once. The resulting callback with isChecked false does nothing.
        cb_enable_not.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openNotificationSettings();
                    cb_enable_not.setChecked(false);
                }
            }
        });


        LauncherUtils.changeSoundMode(this, lottieSound, tv_sound, false);

        // One listener instance receives touches from the panel and from every tile, so any state
        // it keeps is shared by all of them.
        controlCenterTouchListener = new ShortcutsTouchListener(mContext);
        ll_control_center.setOnTouchListener(controlCenterTouchListener);
        ll_shortcuts.setOnTouchListener(controlCenterTouchListener);
        ll_wifi.setOnTouchListener(controlCenterTouchListener);
        ll_bluetooth.setOnTouchListener(controlCenterTouchListener);
        ll_flash.setOnTouchListener(controlCenterTouchListener);
        ll_data.setOnTouchListener(controlCenterTouchListener);
        ll_airplane.setOnTouchListener(controlCenterTouchListener);
        ll_sound.setOnTouchListener(controlCenterTouchListener);
        ll_settings.setOnTouchListener(controlCenterTouchListener);
        ll_background.setOnTouchListener(controlCenterTouchListener);
        ll_rotate.setOnTouchListener(controlCenterTouchListener);
        ll_location.setOnTouchListener(controlCenterTouchListener);
        ll_brightness.setOnTouchListener(controlCenterTouchListener);
        ll_hotspot.setOnTouchListener(controlCenterTouchListener);


        // The same sharing for the dock: the bottom layer, the five app icons and the folder view
        // all report to one BottomTouchListener.
        desktop.CustomViews.BottomTouchListener bottomTouchListener = new desktop.CustomViews.BottomTouchListener(mContext);
        bottom_layer.setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_call).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_msgs).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_chrome).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_store).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_camera).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.folder_opened).setOnTouchListener(bottomTouchListener);

        // A peek height of 0 hides the collapsed sheet completely; the second argument animates
        // the change.
        bottomSheetBehavior = BottomSheetBehavior.from(ll_startMenu);
        bottomSheetBehavior.setPeekHeight(0, true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View arg0, float slideOff) {
                // The blur scales linearly with the slide: an offset of 0.4 gives setBlur(20), and
                // a fully open sheet gives 50.
                setBlur((int) (50 * slideOff));
                // Above 0.1 the views crossfade. At 0.6 the dock and desktop are at alpha 0.4 and
                // the search bar and app list at 0.6. Between 0.01 and 0.1 the alphas keep their
                // last values.
                if (slideOff > 0.1) {
                    if (bottom_layer != null) {
                        bottom_layer.setAlpha(1 - slideOff);
                    }

                    if (desktopView != null) {
                        desktopView.setAlpha(1 - slideOff);
                    }

                    if (rl_search != null) {
                        rl_search.setAlpha(slideOff);
                    }
                    if (recyclerView_apps != null) {
                        recyclerView_apps.setAlpha(slideOff);
                    }
                }
                // Near-closed offsets snap every alpha back to the resting state, clearing any
                // value left over from the crossfade.
                if (slideOff < 0.01) {

                    if (bottom_layer != null) {
                        bottom_layer.setAlpha(1f);
                    }

                    if (desktopView != null) {
                        desktopView.setAlpha(1f);
                    }

                    if (rl_search != null) {
                        rl_search.setAlpha(0f);
                    }
                    if (recyclerView_apps != null) {
                        recyclerView_apps.setAlpha(0f);
                    }
                }

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int slideState) {
                if (slideState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (searchBar != null) {
                        searchBar.setText("");
                    }
                    if (startMenuGridAdapter != null) {
                        if (startMenuGridAdapter.popupWindowLongPress != null) {
                            startMenuGridAdapter.popupWindowLongPress.dismiss();
                            startMenuGridAdapter.popupWindowLongPress = null;
                        }
                    }

                    ll_startMenu.setVisibility(View.GONE);
                    LauncherUtils.hideSoftKeyboard(mContext, searchBar);


                } else if (slideState == BottomSheetBehavior.STATE_EXPANDED) {
                    ll_startMenu.setVisibility(View.VISIBLE);
                    if (startMenuGridAdapter != null) {
                        if (startMenuGridAdapter.popupWindowLongPress != null) {
                            startMenuGridAdapter.popupWindowLongPress.dismiss();
                            startMenuGridAdapter.popupWindowLongPress = null;
                        }
                    }
                } else if (slideState == BottomSheetBehavior.STATE_DRAGGING) {
                    if (startMenuGridAdapter != null) {
                        if (startMenuGridAdapter.popupWindowLongPress != null) {
                            startMenuGridAdapter.popupWindowLongPress.dismiss();
                            startMenuGridAdapter.popupWindowLongPress = null;
                        }
                    }
                }
            }
        });


        // Submitting to a shut-down executor throws RejectedExecutionException, so the task is
        // queued only while the executor still accepts work.
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(() -> {

                // Each load has its own try block, so one failing table shows its own message
                // without stopping the loads after it.
                try {
                    themeInfo = FileExplorerApp.getDatabase().themeInfoDAO().getAll();
                } catch (Exception e) {
                    LauncherUtils.showToast(mContext, "Theme loading failed. Restart App");
                }
                try {
                    if (FileExplorerApp.getDatabase().themeAppIconsDAO() != null) {
                        themeAppIcons.clear();
                        themeAppIcons.addAll(FileExplorerApp.getDatabase().themeAppIconsDAO().getAll());
                    }
                } catch (Exception e) {
                    LauncherUtils.showToast(mContext, "Theme icon loading failed. Restart App");
                }

                try {
                    hiddenApps.addAll(FileExplorerApp.getDatabase().hiddenAppPackageDAO().getAll());
                } catch (Exception e) {
                    LauncherUtils.showToast(mContext, "Hidden app loading failed. Restart App");
                }

                try {
                    lockedApps.addAll(FileExplorerApp.getDatabase().lockedAppPackageDAO().getAll());
                } catch (Exception e) {
                    LauncherUtils.showToast(mContext, "Locked app loading failed. Restart App");
                }

                // Queued from the same background task, so it runs only after all four loads have
                // finished or failed; an exception here is only logged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            changeNotiAndStartMenuIcon();
                            replaceTaskBarApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            });
        }


        FirebaseApp.initializeApp(this);

        // If getInstance throws, mFirebaseRemoteConfig stays null and the failure is only logged.
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first key is fetched at once and the second one second later on rl_viewpager's
        // queue.
        fetchResponse("appMarket3");


        rl_viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchResponse("app_status_dark");
            }
        }, 1000);

        // The hidden-app preference is read before loadApps(null) is called.
        isShowHiddenApp = AppPreferences.getShowHiddenApps(this);

        loadApps(null);
        checkAndHideCallBtn();
        isBluetoothOn(false);
        isAirplaneModeOn(false);

        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //After touch
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is applied only with write-settings permission. Otherwise the
                // permission screen opens with code 24, and the released slider position is not
                // stored in brightness.
                if (LauncherUtils.checkSystemWritePermission(mContext)) {
                    brightness = seekBar.getProgress();
                    setBrightness();
                } else {
                    LauncherUtils.openAndroidPermissionsMenu(mContext, 24);
                }

            }
        });

        // After 100 ms, if the sheet is already expanded while the dock is still visible, the dock
        // is hidden, the search row is shown and its text cleared.
        rl_viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottom_layer.getVisibility() == View.VISIBLE) {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottom_layer.setVisibility(View.GONE);
                        findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
                        if (searchBar != null) {
                            searchBar.setText("");
                        }
                    }
                }
            }
        }, 100);


        // A stored theme package that is no longer installed triggers the default theme before the
        // delayed resource lookup runs.
        if (pkgeName != null && !LauncherUtils.isAppInstalled(mContext, pkgeName)) {
            applyDefaultTheme();
        }
        rl_viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pkgeName != null) {
                    try {
                        resources = getPackageManager().getResourcesForApplication(pkgeName);
                        // An empty list skips this check, but a list with one entry makes get(1)
                        // throw. The catch below then also skips getThemeIconBgAndMask.
                        if (!parsedXMLInfo.isEmpty() && parsedXMLInfo.get(1).pkgName != null && !parsedXMLInfo.get(1).pkgName.isEmpty() && parsedXMLInfo.get(1).pkgName.contains("icon_size_factor")) {
                            AppPreferences.setLauncherParamsJson(mContext, parsedXMLInfo.get(1).pkgName);
                        }
                        getThemeIconBgAndMask();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // These run in a fixed order on the UI thread 1 s after onCreate, after the theme
                // step whether or not it succeeded.
                openDesiredNotificationActivity();
                count = AppPreferences.getAdCount(mContext);
                loadListView();
                initAppWidget();
                // mTelephonyManager is assigned only here, so it is null for the first second.
                mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                getBrightness();
                // Nested delay: the battery refresh runs about 3 s after onCreate, giving
                // batteryIntent and the widgets time to be set.
                rl_viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (batteryWidget != null && batteryIntent != null) batteryWidget.batteryInfo(batteryIntent);
                        if (materialBatteryWidget != null && batteryIntent != null) materialBatteryWidget.batteryInfo(batteryIntent);
                    }
                }, 2000);
                // Desktop items are arranged last in the delayed step, after the list, widget and
                // brightness setup.
                arrangeDesktopItemsList();
            }
        }, 1000);


    }

    @Override
    protected void onDestroy() {
        unRegisterAllReceivers();
        // The torch callback is unregistered only when both the manager and the callback exist.
        // Any exception is logged so the rest of the teardown still runs.
        try {
            if (mCameraManager != null && torchCallback != null)
                mCameraManager.unregisterTorchCallback(torchCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is nulled after the release so that every null check on mMusicWidget skips the
        // released widget.
        if (mMusicWidget != null) {
            mMusicWidget.releaseMediaPlayer();
            mMusicWidget = null;
        }
        // The superclass teardown runs last, after this activity's own receivers, callbacks and
        // player are released.
        super.onDestroy();
    }

    /**
     * Routes a desktop tap. Items that are apps, or that carry a time, launch an app, behind a PIN
     * if locked. Every other item is matched by name to a built-in action, and unmatched names
     * open the file manager. toastMsg is used only by the promotion dialog shown when a launch
     * fails.
     */
    public void onItemClickListener(AppItem attributes, String toastMsg) {
        if (attributes.isApp || attributes.time != null) {
            // Only an ad icon's item carries a time: its package is the promotion that the next
            // install completes (loadApps).
            if (attributes.time != null) promotionAppPkg = attributes.pkg;
            try {
                if (attributes.isLocked) {
                    new AppPinDialog(MainActivity.this, attributes, "app_pin_desktop").showDialog();
                } else {
                    // For this fixed set of names, a stored class name is started directly as an
                    // explicit component instead of going through launchApp. That path does not
                    // call clearNoti.
                    if (attributes.name.equals("Contacts") || attributes.name.equals("Dialler") || attributes.name.equals("Phone") || attributes.name.equals("Voice search") || attributes.name.equals("Google")) {
                        if (attributes.infoName == null || attributes.infoName.isEmpty()) {
                            launchApp(attributes.pkg, attributes.infoName, attributes.userId, attributes.isCurrentUser);
                            clearNoti(attributes.name, attributes.pkg, true);
                        } else {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(attributes.pkg, attributes.infoName));
                            startActivity(intent);
                        }
                    } else {
                        launchApp(attributes.pkg, attributes.infoName, attributes.userId, attributes.isCurrentUser);
                        clearNoti(attributes.name, attributes.pkg, true);
                    }
                }
            } catch (Exception e) {
                // Any exception from the launch paths above, including a missing activity, falls
                // back to a promotion dialog for the item's package.
                new PromotionDialog(MainActivity.this, attributes.pkg, R.drawable.poki_kids_cover, toastMsg, true).showDialog();
            }
            // Counted for every app-type tap, including locked items that only show the PIN dialog
            // and launches that failed.
            increaseCount();
        } else {
            switch (attributes.name) {
                case "Theme":
                case "Launcher Settings":
                case "Wallpapers":
                    screen = attributes.name;
                    requestNewInterstitial();
                    break;
                case "Flashlight":
                    turnFlashOnOff();
                    break;
                case "Booster":
                    // freeMemory supplies the message to show, and a null result shows no toast.
                    // The RAM widget is refreshed afterwards so its figures follow the freed
                    // memory.
                    String msg = LauncherUtils.freeMemory(MainActivity.this);
                    if (msg != null && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    if (ramWidget != null)
                        ramWidget.memoryInfo(MainActivity.this);
                    break;
                // Trash has no branch of its own and takes the same path as any unmatched name.
                case "Trash":
                default:
                    // Any other desktop item opens in the file manager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // When a permission is missing, the item is stored and the method returns.
                        // onPermissionsGranted with request code 28 later finishes the open. The
                        // legacy branch below works the same way.
                        if (!LauncherUtils.hasPermissions(mContext, STORAGE_PERMISSION_33)) {
                            EasyPermissions.requestPermissions(
                                    mContext,
                                    mContext.getString(R.string.access_permission),
                                    28,
                                    STORAGE_PERMISSION_33);
                            this.attributes = attributes;
                            return;
                        }
                    } else {
                        if (!LauncherUtils.hasPermissions(this, STORAGE_PERMISSION)) {
                            EasyPermissions.requestPermissions(
                                    this,
                                    getString(R.string.access_permission),
                                    28,
                                    STORAGE_PERMISSION);
                            this.attributes = attributes;
                            return;
                        }
                    }

                    // This is the same three-way decision as the replay in onPermissionsGranted,
                    // so a change to one should be made to both.
                    if (myFrag == null) {
                        if (AppPreferences.getLockFileManager(MainActivity.this))
                            new AppPinDialog(MainActivity.this, attributes, "file_manager_pin").showDialog();
                        else {
                            fragmentTransaction(attributes.name, attributes.pkg);
                            hideDesktop();
                        }
                    } else {
                        fragmentTransaction(attributes.name, attributes.pkg);
                        hideDesktop();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a notification-driven launch before the deferred theme check below.
        openDesiredNotificationActivity();
        // The flag is cleared and committed before the delayed call is posted, so a second intent
        // arriving within the delay finds it false and schedules nothing.
        if (sharedPreferences.getBoolean("applyTheme", false)) {
            editor.putBoolean("applyTheme", false);
            editor.commit();
            // Posting through rl_viewpager runs applyTheme on the UI thread one second later.
            rl_viewpager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyTheme();
                }
            }, 1000);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanently denied permission can no longer be requested, so the app-settings dialog
        // is offered instead. Otherwise a plain toast reports the denial.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.CustomDialogTheme).build().show();
        else
            Toast.makeText(this.mContext, "Required permission is not granted.!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Dispatches on the request code given to EasyPermissions. Code 28 is the storage request
        // made in onItemClickListener.
        switch (requestCode) {
            case 38:
                // From TIRAMISU on, this opens the system Bluetooth settings screen. Earlier
                // releases call bluetoothOnOff instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                } else
                    LauncherUtils.bluetoothOnOff(mContext);
                break;
            case 28:
                // EasyPermissions can report a partial grant, so the full set is re-checked here.
                // Either set counts, which covers releases on both sides of TIRAMISU.
                if (LauncherUtils.hasPermissions(mContext, STORAGE_PERMISSION) || LauncherUtils.hasPermissions(mContext, STORAGE_PERMISSION_33)) {
                    checkIfRecycleBinExist();
                    changeRecycleBinIcon();
                    // Each standard folder is created under /sdcard only when it is missing, so
                    // repeated grants leave existing folders untouched.
                    if (!LauncherUtils.getDocumentsFolder().exists())
                        LauncherUtils.mkDir(this.mContext, "/sdcard", LauncherUtils.getDocumentsFolder().getName());
                    if (!LauncherUtils.getVideosFolder().exists())
                        LauncherUtils.mkDir(this.mContext, "/sdcard", Environment.DIRECTORY_MOVIES);
                    if (!LauncherUtils.getPicturesFolder().exists())
                        LauncherUtils.mkDir(this.mContext, "/sdcard", Environment.DIRECTORY_PICTURES);
                    if (!LauncherUtils.getDownloadsFolder().exists())
                        LauncherUtils.mkDir(this.mContext, "/sdcard", Environment.DIRECTORY_DOWNLOADS);
                    if (!LauncherUtils.getMusicFolder().exists())
                        LauncherUtils.mkDir(this.mContext, "/sdcard", Environment.DIRECTORY_MUSIC);
                    if (mMusicWidget != null)
                        mMusicWidget.prepareWidget();
                    // Replays the item deferred in onItemClickListener, then clears it so a later
                    // grant does not reopen the file manager.
                    if (attributes != null) {
                        if (myFrag == null) {
                            if (AppPreferences.getLockFileManager(MainActivity.this))
                                new AppPinDialog(MainActivity.this, attributes, "file_manager_pin").showDialog();
                            else {
                                fragmentTransaction(attributes.name, attributes.pkg);
                                hideDesktop();
                            }
                        } else {
                            fragmentTransaction(attributes.name, attributes.pkg);
                            hideDesktop();
                        }
                        attributes = null;
                    }
                }
                break;
            case 29:
                if (mMusicWidget != null)
                    mMusicWidget.prepareWidget();
                break;
            case 31:
                LauncherUtils.openGallery(MainActivity.this);
                if (mMusicWidget != null)
                    mMusicWidget.prepareWidget();
                break;
            case 30:
                changeRecycleBinIcon();
                fileExplorerClick();
                if (mMusicWidget != null)
                    mMusicWidget.prepareWidget();
                break;
            case 22:
                // Re-checks the audio permission because this callback may carry only part of the
                // requested set. If it is still missing, a toast is shown instead of preparing the
                // widget.
                if (LauncherUtils.hasPermissions(mContext, AUDIO_PERMISSION)) {
                    if (mMusicWidget != null)
                        mMusicWidget.prepareWidget();
                } else
                    Toast.makeText(this.mContext, "Required permission is not granted.!", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Only an OK response with a non-null list is processed. Every other response code is
        // dropped without action.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    public void onRemoveAdButtonClicked() {
        // When ads are already removed, only an error alert is shown. Otherwise a connected
        // billing client starts the purchase at once, and a missing or disconnected client leads
        // to initializeBilling instead.
        if (isAdRemoved) {
            alert("Error: " + getString(R.string.ad_removed));
        } else {
            if (billingClient != null && billingClient.isReady()) {
                makePurchase();
            } else {
                initializeBilling();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns these raw results into the onPermissionsGranted and
        // onPermissionsDenied calls above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAddWidget) {
            // The host is created if it does not exist yet, because allocateAppWidgetId needs it.
            // The flag is cleared afterwards so later resumes do not add another widget.
            if (mAppWidgetHost == null)
                initAppWidget();
            appWidgetId = mAppWidgetHost.allocateAppWidgetId();
            addDesktopWidget();
            isAddWidget = false;
        }
        // Memory and storage widgets are refreshed on every resume so they show current values
        // after time spent in other apps.
        if (ramWidget != null)
            ramWidget.memoryInfo(this);
        if (materialRAMWidget != null)
            materialRAMWidget.memoryInfo(this);
        if (storageWidget != null)
            storageWidget.updateStorageWidget();
        if (materialStorageWidget != null)
            materialStorageWidget.updateStorageWidget();

        if (!isDialogDisplayed)
            checkNewAppVersionState();
    }

    @Override
    public void onWidgetSelect(int itemPosition, int position) {
        // Assumes mAppWidgetHost already exists. itemPosition and position must both be in range,
        // or the list get calls throw.
        this.appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        appWidgetInfo = packageMap.get(itemPosition).widgetItems.get(position).info;
        addDesktopWidget();
    }

    public void openCallApp() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The task-bar lookup runs off the UI thread. Its result, where -1 means no pinned
                // call entry, is then acted on in the UI thread runnable.
                int pos = isTaskBarItemExist("call");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pos != -1) {
                            if (taskBar_list.get(pos).isLocked())
                                new AppPinDialog(mContext, pos, "taskbar_app").showDialog();
                            else
                                launchTaskBarApp(pos);
                        } else {
                            try {
                                String pkg = sharedPreferences.getString("phone_pkg", "");
                                String className = sharedPreferences.getString("phone_info", "");
                                // Both stored values must be non-empty. A half-filled pair falls
                                // back to the dialer intent with an empty tel: URI.
                                if (!pkg.isEmpty() && !className.isEmpty()) {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(pkg, className));
                                    MainActivity.this.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:"));
                                    MainActivity.this.startActivity(intent);
                                }
                            } catch (Exception e) {
                                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                    Toast.makeText(mContext, ("Telephone app not found"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        thread.start();
        // Runs right after the thread starts, before the lookup completes, so the count rises even
        // when nothing ends up opening.
        increaseCount();
    }

    /**
     * Follows the same pattern as openCallApp: a pinned task-bar entry first, then the stored
     * camera_pkg, and LauncherUtils.openCamera when none is stored.
     */
    public void openCameraApp() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int pos = isTaskBarItemExist("camera");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pos != -1) {
                            if (taskBar_list.get(pos).isLocked())
                                new AppPinDialog(mContext, pos, "taskbar_app").showDialog();
                            else
                                launchTaskBarApp(pos);
                        } else {
                            try {
                                if (!sharedPreferences.getString("camera_pkg", "").isEmpty())
                                    startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(sharedPreferences.getString("camera_pkg", ""))));
                                else
                                    LauncherUtils.openCamera(mContext);
                            } catch (Exception e) {
                                // Any exception from the launch attempt, such as a package with no
                                // launch intent, ends in this toast when the activity is still
                                // alive.
                                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                    Toast.makeText(mContext, ("Camera is not available"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        thread.start();
        increaseCount();
    }

    /**
     * With no pinned entry, this launches a fixed package, and any failure shows a promotion
     * dialog for that same package.
     */
    public void openChromeApp() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int pos = isTaskBarItemExist("chrome");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pos != -1) {
                            if (taskBar_list.get(pos).isLocked())
                                new AppPinDialog(mContext, pos, "taskbar_app").showDialog();
                            else
                                launchTaskBarApp(pos);
                        } else {
                            try {
                                startActivity(new Intent(getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.android.chrome")));
                            } catch (Exception e) {
                                new PromotionDialog(mContext, "com.android.chrome", R.drawable.google_chrome_black_circle, "", true).showDialog();
                            }
                        }
                    }
                });
            }
        });
        thread.start();
        increaseCount();
    }

    public void openLauncherSettings() {
        Intent intent1 = new Intent(mContext, LauncherSettingsActivity.class);
        // Passes the last desktop touch point as the x and y extras. The result comes back under
        // request code 12.
        intent1.putExtra("x", desktopView.lastTouchDownXY[0]);
        intent1.putExtra("y", desktopView.lastTouchDownXY[1]);
        startActivityForResult(intent1, 12);
    }

    public void openMessageApp() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int pos = isTaskBarItemExist("message");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pos != -1) {
                            if (taskBar_list.get(pos).isLocked())
                                new AppPinDialog(mContext, pos, "taskbar_app").showDialog();
                            else
                                launchTaskBarApp(pos);
                        } else {
                            try {
                                // msg_pkg falls back to a fixed messaging package when none is
                                // stored. Any exception here hands over to openMSGApp.
                                Intent msgIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(sharedPreferences.getString("msg_pkg", "com.google.android.apps.messaging"));
                                startActivity(msgIntent);
                            } catch (Exception e) {
                                openMSGApp();
                            }
                        }
                    }
                });
            }
        });
        thread.start();
        increaseCount();
    }

    public void openStoreApp() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the same task-bar-first lookup as the other open*App methods, then a fixed
                // store package. If neither works, the not-available toast is shown.
                int pos = isTaskBarItemExist("store");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pos != -1) {
                            if (taskBar_list.get(pos).isLocked())
                                new AppPinDialog(mContext, pos, "taskbar_app").showDialog();
                            else
                                launchTaskBarApp(pos);
                        } else {
                            try {
                                startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.android.vending")));
                            } catch (Exception e) {
                                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                    Toast.makeText(mContext, ("Play store is not available"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        thread.start();
        increaseCount();
    }

    public void openSystemSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this.mContext, "Settings not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Synchronized on the activity so two refreshes cannot interleave their page setups. Nothing
     * happens unless the refresh preference is set.
     */
    public synchronized void refreshGridViewSize() {
        if (AppPreferences.getRefreshGrid(mContext)) {
            int totalPage = AppPreferences.getPageCount(mContext);
            int curItem = 0;
            for (int pageNo = 0; pageNo < totalPage; pageNo++)
                DesktopUtils.setDefaultPositions(mContext, "Desktop", pageNo, new PageSetupCallback(this, curItem++));
            // Cleared once every page has been passed to setDefaultPositions, so later calls do
            // nothing until the preference is set again.
            AppPreferences.setRefreshGrid(mContext, false);
        }
    }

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
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(usbReceiver, usbPermissionFilter, Context.RECEIVER_NOT_EXPORTED);
            else registerReceiver(usbReceiver, usbPermissionFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(br, systemIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            else registerReceiver(br, systemIntentFilter);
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
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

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

    /**
     * Uses rv_media_notifications, rv_indicator, iv_clearAll and both adapters without null
     * checks, so the views and adapters must be set up before the first call.
     */
    public void updateNotificationList(Intent intent) {
        Calendar calendar = Calendar.getInstance();
        CharSequence substName = intent.getCharSequenceExtra("substName");
        CharSequence subText = intent.getCharSequenceExtra("subText");
        CharSequence titleBig = intent.getCharSequenceExtra("titleBig");
        CharSequence summaryText = intent.getCharSequenceExtra("summaryText");
        CharSequence infoText = intent.getCharSequenceExtra("info_text");
        CharSequence conversation_title = intent.getCharSequenceExtra("conversation_title");
        int progressMax = intent.getIntExtra("progressMax", 0);
        int progress = intent.getIntExtra("progress", 0);
        boolean progressIndeterminate = intent.getBooleanExtra("progressIndeterminate", false);
        boolean showChronometer = intent.getBooleanExtra("showChronometer", false);
        boolean isGroupConversation = intent.getBooleanExtra("isGroupConversation", false);
        boolean isAppGroup = intent.getBooleanExtra("isAppGroup", false);
        boolean isGroup = intent.getBooleanExtra("isGroup", false);
        boolean isOngoing = intent.getBooleanExtra("isOngoing", false);


        String tag = intent.getStringExtra("tag");
        // Tag and template fall back to empty strings, so the later tag.toLowerCase() and
        // template.equals calls always have a non-null receiver.
        if(tag == null) tag = "";
        int uId = intent.getIntExtra("uId", 0);
        String template = intent.getStringExtra("template");
        if (template == null) template = "";

        String key = intent.getStringExtra("id");
        String group_key = intent.getStringExtra("group_key");
        // Without a group key the notification forms its own group. For example, id "k1" with no
        // "group_key" or "key" extras gives group_key and sortKey both "k1", so it is treated as a
        // top-level card.
        if (group_key == null) group_key = key;
        String sortKey = intent.getStringExtra("key");
        if (sortKey == null) sortKey = key;

        String app_packageName = intent.getStringExtra("package");
        String app_name = intent.getStringExtra("appName");
        CharSequence head = intent.getCharSequenceExtra("title");
        if(head == null) head = "";
        CharSequence text = intent.getCharSequenceExtra("text");
        if(text == null) text = "";
        CharSequence bigText = intent.getCharSequenceExtra("bigText");
        if(bigText == null) bigText = "";
        // Starts from a color resource when no "color" extra is sent, then passes either value
        // through getIconColor.
        int color = intent.getIntExtra("color", getResources().getColor(R.color.notification_default));
        color = getIconColor(color);
        boolean isClearable = intent.getBooleanExtra("isClearable", true);
        boolean isAdded = intent.getBooleanExtra("isAdded", true);
        // Without a post time, the current time in milliseconds is used.
        long postTime = intent.getLongExtra("postTime", calendar.getTime().getTime());

        Bitmap icon = getBitmapFromByteArray(intent.getByteArrayExtra("icon"));
        Bitmap largeIcon = getBitmapFromByteArray(intent.getByteArrayExtra("largeIcon"));
        Bitmap bigPicture = getBitmapFromByteArray(intent.getByteArrayExtra("picture"));
        PendingIntent pendingIntent = intent.getParcelableExtra("pendingIntent");
        ArrayList actions = null;
        // If reading the actions list throws, actions stays null and the card is built without
        // actions.
        try {
            actions = intent.getParcelableArrayListExtra("actions");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isAdded) {
            NotificationItem notification = new NotificationItem(
                    key,
                    icon,
                    largeIcon,
                    head,
                    text,
                    0,
                    app_packageName,
                    postTime,
                    pendingIntent,
                    actions,
                    bigText,
                    app_name,
                    isClearable,
                    color,
                    bigPicture,
                    group_key,
                    sortKey,
                    isGroupConversation,
                    isAppGroup,
                    isGroup,
                    isOngoing,
                    tag,
                    uId,
                    template,
                    substName,
                    subText,
                    titleBig,
                    infoText,
                    progressMax,
                    progress,
                    progressIndeterminate,
                    summaryText,
                    showChronometer,
                    conversation_title
            );

            boolean isForMainNotificationList = false;

            // A notification counts as new when its id differs from tempNoti's or it was posted at
            // least a whole second later. A gap of 999 ms converts to 0 seconds and is treated as
            // a repeat; 1500 ms converts to 1 and is treated as new.
            if (tempNoti == null || !tempNoti.id.equals(notification.id) || TimeUnit.MILLISECONDS.toSeconds(notification.postTime - tempNoti.postTime) >= 1) {
                isForMainNotificationList = true;
            }

            desktopItems.clear();
            updateDesktopAppIcons(isForMainNotificationList, notification);
            ArrayList<NotificationItem> notificationList = null;
            // MediaStyle cards go to the media list and show the carousel with its indicator;
            // every other template uses the main list.
            if (notification.template != null && notification.template.equals("MediaStyle")) {
                notificationList = mediaNotificationList;
                rv_media_notifications.setVisibility(View.VISIBLE);
                rv_indicator.setVisibility(View.VISIBLE);
            } else notificationList = this.notificationList;

            boolean notificationExists = false;
            int existingNotificationPosition = -1;
            // The loop does not stop at the first match, so if several cards share the group key,
            // the last one is updated.
            for (int i = 0; i < notificationList.size(); i++) {
                if (notificationList.get(i).groupKey.equals(group_key)) {
                    notificationExists = true;
                    existingNotificationPosition = i;
                }
            }

            // A grouped child (key differs from group key) is merged into its card unless it is MediaStyle
            boolean isNewCard = true;
            // For example, sortKey "g|1" with group_key "g" is a child, while a child that is
            // MediaStyle still counts as a card of its own.
            if (!group_key.equals(sortKey)) {
                if (notification.template == null || !notification.template.equals("MediaStyle")) {
                    isNewCard = false;
                }
            }
            if (!notificationExists) {
                // Apps whose name contains the excluded string only get a new card for MediaStyle
                // notifications; their other notifications are dropped.
                if (!notification.app_name.contains("SoundCloud") || notification.template.equals("MediaStyle"))
                    notificationList.add(notification);
            } else {
                // Clearable state and progress are always copied onto the existing card, even when
                // the rest of the update is filed as a child.
                notificationList.get(existingNotificationPosition).isClearable = isClearable;
                notificationList.get(existingNotificationPosition).progress = progress;
                notificationList.get(existingNotificationPosition).progressMax = progressMax;
                notificationList.get(existingNotificationPosition).progressIndeterminate = progressIndeterminate;

                // Replaces the card's content when the update is top-level, uses InboxStyle, or
                // has a tag containing "summary". Otherwise the child is stored in keyMap under
                // its sortKey, unless isSameItem reports that it is already present.
                if (isNewCard || notification.template.equals("InboxStyle") || notification.tag.toLowerCase().contains("summary")) {
                    updateNotificationItem(notificationList, notification, existingNotificationPosition);
                } else {
                    if (!isSameItem(notification)) {
                        notificationList
                                .get(existingNotificationPosition).keyMap.put(sortKey, notification);
                    }
                }
            }
        } else {
            // Removal matches on the sort key. Both loops run backwards so that removing an entry
            // does not shift the next unchecked index.
            clearNoti(app_name, app_packageName, false);
            for (int i = notificationList.size() - 1; i >= 0; i--) {
                notificationList.get(i).keyMap.remove(sortKey);
                if (notificationList.get(i).key.equals(sortKey)) {
                    notificationList.remove(i);
                }
            }
            for (int i = mediaNotificationList.size() - 1; i >= 0; i--) {
                if (mediaNotificationList.get(i).key.equals(sortKey)) {
                    mediaNotificationList.remove(i);
                }
            }
        }
        // The carousel is hidden again once the last media card is gone, whether it was removed
        // here or never added.
        if (mediaNotificationList.isEmpty()) {
            rv_media_notifications.setVisibility(View.GONE);
            rv_indicator.setVisibility(View.GONE);
        }
        // This refers to the main list field, because the local list chosen above is out of scope
        // here.
        if (!notificationList.isEmpty()) iv_clearAll.setVisibility(View.VISIBLE);
        else iv_clearAll.setVisibility(View.INVISIBLE);

        // Adapters are notified only after both lists are final for this update, so each redraw
        // sees the finished data.
        checkIfNotiPresent();
        customMediaNotificationAdapter.notifyDataSetChanged();
        notificationAdapter.notifyDataSetChanged();

        changeNotiAndStartMenuIcon();
    }

    /**
     * Accepting the rationale dialog triggers no extra action here.
     */
    @Override
    public void onRationaleAccepted(int i) {

    }

    /**
     * Denying the rationale is ignored as well; the permission is simply not requested again from
     * this callback.
     */
    @Override
    public void onRationaleDenied(int i) {

    }
}
