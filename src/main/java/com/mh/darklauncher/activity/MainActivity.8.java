/*
 * Runs a launcher home screen: it keeps desktop icons, a notification list, a control-center panel
 * with quick toggles, hosted app widgets and an embedded file browser in step with system settings
 * and a local database. Database reads and writes run on a single-thread executor or on
 * short-lived threads, and every view change is posted back with runOnUiThread, so the desktop
 * pager, notification adapter and Lottie toggles are only touched on the UI thread. The
 * recycle-bin check feeds changeRecycleBinIcon, which stores the matching icon and then refreshes
 * the desktop. Widget calls start the AppWidgetManager and host on first use through
 * initAppWidget, and the file-browser calls create a FileListFragment that hideDesktop reveals
 * over the pager.
 */
package com.mh.darklauncher.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mh.darklauncher.DB.ThemeInfo;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.DesktopPagerAdapter;
import com.mh.darklauncher.adapters.notification.NotificationAdapter2;
import com.mh.darklauncher.dialogs.AppPinDialog;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.notifications.NotificationService;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.CustomRecyclerView;
import com.mh.darklauncher.util.AppPreferences;

import desktop.CustomViews.DesktopView;
import desktop.CustomViews.DesktopWidgetHost;
import desktop.CustomViews.LongPressWidgetView;
import desktop.DB.DesktopItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import pub.devrel.easypermissions.EasyPermissions;

import callback.BoolResultCallback;
import callback.IntOkCallback;
import callback.WidgetSelectListener;

public class MainActivity extends Activity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks,
        WidgetSelectListener,
        PurchasesUpdatedListener {

    /**
     * Legacy storage permissions; checkIfEmpty lists the recycle bin when either this set or
     * STORAGE_PERMISSION_33 is fully granted.
     */
    public static String[] STORAGE_PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Media read permissions used from API 33 on; holding this set is enough on its own for the
     * recycle-bin listing.
     */
    public static String[] STORAGE_PERMISSION_33 = new String[]{
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
    };
    /**
     * Backs notificationAdapter; in this class entries are removed only inside runOnUiThread
     * blocks, and checkIfNotiPresent reads its emptiness to decide on the empty-state text.
     */
    final public ArrayList<NotificationItem> notificationList = new ArrayList<>();
    public DesktopPagerAdapter desktopViewPagerAdapter;
    public AppCompatSeekBar sb_brightness;
    public List<ThemeInfo> themeInfo;
    public LinearLayout fragment_layout;
    public ImageView folder_opened;
    public DesktopView desktopView;
    public LinearLayout ll_shortcuts, ll_control_center, ll_hidden_controls;
    /**
     * Static, so the chosen provider outlives a single activity instance; configureWidget goes
     * straight to addWidget when this or its configure component is null.
     */
    public static AppWidgetProviderInfo appWidgetInfo;
    /**
     * Static ad counter, raised and persisted by increaseCount.
     */
    public static int count = 0;
    Activity mContext;
    ImageView iv_camera, iv_chrome, iv_msgs, iv_store, iv_call;
    int appWidgetId;
    /**
     * Brightness bounds filled in by getMaxMin and applied to sb_brightness.
     */
    int min, max;
    /**
     * Auto-rotate state as read by isAutoRotateOn just before it flips the setting.
     */
    Boolean isRotationOn;
    RelativeLayout rl_viewpager;
    private LinearLayout bottom_layer;
    FileListFragment myFrag;
    private DesktopWidgetHost mAppWidgetHost;
    private ProgressDialog pd_progressDialog;
    private LottieAnimationView lottieAirplane, lottieBluetooth, lottieLocation, lottieRotate;
    private NotificationAdapter2 notificationAdapter;
    private AppWidgetManager mAppWidgetManager;
    private CustomRecyclerView rv_notifications;
    private BillingClient billingClient;
    private TextView tv_noNotification;
    /**
     * One worker thread, so submitted database updates run one at a time in submission order; each
     * submit is guarded by isShutdown/isTerminated so work after shutdown is skipped rather than
     * rejected with RejectedExecutionException.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();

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
                    // Reached only when the lookup found at least one item, and removal keys on
                    // the package of the first item found.
                    if (isRemoveNoti) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Walks backwards so remove(j) never shifts an index still to be
                                // visited; each removed entry is also cancelled through
                                // NotificationService when an instance exists.
                                for (int j = (notificationList.size() - 1); j >= 0; j--) {
                                    if (notificationList.get(j).pack.equals(viewItem.get(0).pkg)) {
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
     * that index, or 0 when nothing matches, so no match looks the same as a match on the first
     * row.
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
                        int sel_icon_index = 0;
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
                    lottieBluetooth.setMinAndMaxFrame("mid", "end", false);
                    lottieLocation.playAnimation();
                } else
                    lottieBluetooth.setMinAndMaxFrame("mid", "end", false);
                lottieBluetooth.setMinAndMaxFrame("mid", "end", false);
                lottieLocation.playAnimation();
            } else {
                lottieLocation.setBackgroundResource(R.drawable.toggle_bg_on);
                if (b) {
                    lottieBluetooth.setMinAndMaxFrame("start", "mid", false);
                    lottieLocation.playAnimation();
                } else
                    lottieBluetooth.setMinAndMaxFrame("start", "mid", false);
            }
        } catch (Exception e) {
            lottieLocation.setBackgroundResource(R.drawable.toggle_bg_off);
            if (b) {
                lottieBluetooth.setMinAndMaxFrame("mid", "end", false);
                lottieLocation.playAnimation();
            } else
                lottieBluetooth.setMinAndMaxFrame("mid", "end", false);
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

}
