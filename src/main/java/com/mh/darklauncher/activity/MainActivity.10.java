/*
 * Receives the results of activities and system screens this launcher started, and applies each
 * result to the desktop, taskbar, wallpaper, widgets, file explorer and theme. onActivityResult
 * switches on the request code, reads extras from the returned intent and updates fields or views
 * directly. Database work runs off the UI thread, either on the single-thread executor or on a new
 * thread, and view refreshes are then posted back with runOnUiThread. Several branches use fields
 * that must already hold values when the result arrives, such as attributes, appToBeDeleted,
 * appWidgetInfo with appWidgetId, myFrag and pkgeName. Each branch either consumes those fields or
 * clears them so they act only once.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mh.darklauncher.DB.LockedApp;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.AppListAdapter;
import com.mh.darklauncher.dialogs.AppPinDialog;
import com.mh.darklauncher.dialogs.RecycleBinDialog;
import com.mh.darklauncher.dialogs.WallpaperDialog;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import desktop.CustomViews.DesktopView;
import desktop.CustomViews.DesktopWidgetHost;
import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;
import desktop.widgets.MusicWidget;
import desktop.ViewItem;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import listener.ViewItemClickListener;
import pub.devrel.easypermissions.EasyPermissions;

import callback.NestedResultCallback;
import callback.WidgetSelectListener;

public class MainActivity extends Activity implements
          View.OnClickListener, EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener{

    /**
     * Static widget descriptor that the request code 39 branch passes to addWidget together with
     * the instance field appWidgetId. The request code 15 branch declares a local variable of the
     * same name, which hides this field there.
     */
    public static AppWidgetProviderInfo appWidgetInfo;
    /**
     * Legacy storage permission pair. The request code 28 branch accepts either this set or
     * STORAGE_PERMISSION_33 as enough to go on.
     */
    public static String[] STORAGE_PERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Media read permissions checked as the alternative to STORAGE_PERMISSION in the request code
     * 28 branch.
     */
    public static String[] STORAGE_PERMISSION_33 = {"android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
    /**
     * Static flag, so it is shared by every instance of the activity. The request code 35 branch
     * resets it to false whatever the result code.
     */
    private static boolean isDialogDisplayed = false;

    /**
     * App whose uninstall result is handled by request code 1243. The background thread clears it
     * as its last step, so it stays readable until that work has finished.
     */
    public AppInfo appToBeDeleted;
    /**
     * Widget id used only by the request code 39 branch. The request code 15 branch reads its id
     * from the intent into a local variable instead.
     */
    int appWidgetId;
    /**
     * Item waiting for storage permission before the file manager opens. The request code 28
     * branch consumes it once and then sets it to null, so a later permission result does not
     * reopen it.
     */
    AppItem attributes;
    /**
     * Can be null; the widget refresh branches check for that before use, and the recycle bin
     * dialog receives it as it is.
     */
    public DesktopView desktopView;
    /**
     * Its background is cleared when a picked wallpaper brings the desktop pager back into view.
     */
    public ImageView folder_opened;
    public LinearLayout fragment_layout;
    /**
     * Host whose allocated widget id is deleted when widget configuration is cancelled.
     */
    private DesktopWidgetHost mAppWidgetHost;
    /**
     * Created lazily: the request code 15 branch calls initAppWidget when this is still null.
     */
    private AppWidgetManager mAppWidgetManager;
    Activity mContext;
    /**
     * File explorer fragment; null means it is not open. The storage access branches use its
     * currentDir, pendingTask, adapter and listContents.
     */
    FileExplorerFragment myFrag;
    /**
     * One-shot callback that the uninstall branch fires with (0, 0) and then sets to null.
     */
    private ViewItemClickListener onViewItemClickListener;

    /**
     * Package of the applied theme. After an uninstall, if this package is no longer installed,
     * the default theme is applied.
     */
    public String pkgeName;
    /**
     * Together with pkgeName, this gates getThemeIconBgAndMask when the desktop grid size changes.
     */
    Resources resources;
    RelativeLayout rl_viewpager;
    /**
     * Most recently decoded wallpaper bitmap. It is recycled and set to null before a new image is
     * decoded, so only one decoded copy is kept.
     */
    private Bitmap scaledImage;
    public AppListAdapter startMenuGridAdapter;

    /**
     * List of locked apps kept in memory. The uninstall branch refills it from lockedAppPackageDAO
     * after it removes a lock row.
     */
    public List<LockedApp> lockedApps = new ArrayList<>();
    /**
     * Read again from preferences before loadApps runs in the request code 12 branch, so the
     * reloaded list respects the current setting.
     */
    public boolean isShowHiddenApp = false;
    public MusicWidget mMusicWidget = null;
    /**
     * A single thread runs database writes one at a time, in the order they were submitted.
     * Callers check isShutdown and isTerminated first, because submit on a shut-down executor
     * throws RejectedExecutionException.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();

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
                                    taskBarApp1.setTaskBarAppPackageTable(data.getStringExtra("userId"), data.getStringExtra("name"), data.getStringExtra("pkg"), data.getStringExtra("activity_info"), data.getStringExtra("app_name"), data.getBooleanExtra("isLocked", false), data.getBooleanExtra("isCurrentUser", true));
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
            // Adds the widget from the stored static descriptor and the appWidgetId field, without
            // checking resultCode.
            case 39:
                addWidget(appWidgetInfo, appWidgetId);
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


}
