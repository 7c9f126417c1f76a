/*
 * Drives the launcher's home screen. It fills taskbar slots from installed apps and fills empty
 * desktop cells. It also creates folders and binds widgets, blocking some widget providers on some
 * device makers. It loads an icon pack's appfilter XML into theme entries and resets the default
 * theme. It checks Play in-app updates, moves the recycle bin to a hidden folder, and adds one
 * remote-config promotion icon. Fields such as editor, sharedPreferences, desktopView,
 * mAppWidgetManager, appWidgetInfo and appWidgetId are read here but assigned elsewhere, so those
 * methods need them set first. Database and file work goes to the single-thread executor or plain
 * threads, while view changes stay on the UI thread.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.DB.ThemeInfo;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.LauncherParam;
import com.mh.darklauncher.model.ParsedThemeEntry;
import com.mh.darklauncher.model.firebase.RemoteConfig;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.CustomViewPager;
import com.mh.darklauncher.util.AppPreferences;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;

import desktop.ViewItem;

import callback.BoolCompleteCallback;
import callback.BoolResultCallback;
import callback.NestedResultCallback;
import callback.VoidOkCallback;
import callback.WidgetSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is registered as its own click, permission, billing and widget-picker listener, so
 * callbacks from those libraries arrive on these instance methods.
 */
public class MainActivity extends Activity implements
        View.OnClickListener,
        EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {

    /**
     * Static, so the value is shared by every instance of the activity; addPromotionApp skips the
     * promotion icon while it is true.
     */
    public static boolean isAdRemoved = false;
    /**
     * A single worker thread, so submitted jobs such as the folder fills in createFolderShortcuts
     * run one at a time, in submission order.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Filled by applyTheme with one entry per tagged element of the icon pack's appfilter XML; it
     * is cleared at the start of each applyTheme run.
     */
    ArrayList<ParsedThemeEntry> parsedXMLInfo = new ArrayList<>();

    Activity mContext;
    public CustomViewPager view_pager_desktop;
    public ImageView folder_opened;
    public Bitmap front_panel;
    public String pkgeName;
    public LauncherParam launcherParam;
    public Bitmap iconBg;
    public Bitmap icon_mask;

    /**
     * Widget id passed to bindAppWidgetIdIfAllowed and put into the bind intent; it must be
     * allocated before addDesktopWidget runs.
     */
    int appWidgetId;

    public DesktopView desktopView;
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    public SharedPreferences.Editor editor;


    public List<ThemeInfo> themeInfo;
    ImageView iv_call;
    Resources resources;

    public RemoteConfig appThemeObj;
    /**
     * Static, so the provider chosen for the next bind outlives one activity instance;
     * addDesktopWidget reads its provider and profile.
     */
    public static AppWidgetProviderInfo appWidgetInfo;

    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Installed apps searched by createFolderShortcuts; allApps is the separate list checked by
     * addPromotionApp.
     */
    ArrayList<AppInfo> appList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private AppWidgetManager mAppWidgetManager;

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
            Toast.makeText(mContext, 2131886657, Toast.LENGTH_LONG).show();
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

}
