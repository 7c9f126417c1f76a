/*
 * Runs the launcher's home screen: a pager of desktop pages with shortcuts, widgets, ad icons and
 * a task bar, driven from one activity. Database lookups and inserts run on a single-thread
 * executor, and their results are posted back with runOnUiThread before any view or list is
 * touched. arrangeDesktopItemsList does the startup work: it watches the torch state, seeds
 * default gestures on first run, loads the ad icon, refreshes the grid, and schedules a theme
 * apply and an orientation unlock. addShortcut rejects duplicates before inserting on the current
 * page, and addWidgetViews works out one widget position per orientation and saves it. The popups
 * and dialogs for task bar apps and folder icons call setFlags after they are dismissed.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.DB.ThemeAppIcon;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.dialogs.AppPinDialog;
import com.mh.darklauncher.dialogs.IconPickerDialog;
import com.mh.darklauncher.adapters.FolderImageAdapter;
import com.mh.darklauncher.adapters.popup.PopupOptionsAdapter;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.CustomViewPager;
import com.mh.darklauncher.util.AppPreferences;
import com.rd.PageIndicatorView;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;
import desktop.ViewItem;
import callback.BoolResultCallback;
import callback.NestedResultCallback;
import callback.VoidOkCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import pub.devrel.easypermissions.EasyPermissions;

import callback.WidgetSelectListener;

public class MainActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {

    /**
     * Holds the one-shot "applyTheme" flag that arrangeDesktopItemsList reads and clears through
     * editor.
     */
    private SharedPreferences sharedPreferences;
    private AppWidgetManager mAppWidgetManager;
    public static AppWidgetProviderInfo appWidgetInfo;
    public SharedPreferences.Editor editor;
    public LinearLayout fragment_layout;
    RelativeLayout rl_viewpager;
    Activity mContext;
    public CustomViewPager view_pager_desktop;
    public ArrayList<ViewItem> desktopItems = new ArrayList<>();
    public List<TaskBarApp> taskBar_list = new ArrayList<>();
    /**
     * addWidgetViews reads this field, not its own parameter of the same name, when it asks the
     * widget manager for provider info in the system branch.
     */
    int appWidgetId;
    /**
     * isFlashOn tracks the real torch state through the TorchCallback registered in
     * arrangeDesktopItemsList.
     */
    Boolean isFlashOn = isRotationOn = Boolean.FALSE;
    private CameraManager mCameraManager;
    private String mCameraId;
    public DesktopView desktopView;
    public PageIndicatorView pageIndicatorView;
    /**
     * Having a single thread means submitted tasks run one at a time in order. Every submit is
     * guarded by isShutdown/isTerminated, so once the executor stops, that work is skipped without
     * an error.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    public List<ThemeAppIcon> themeAppIcons = new ArrayList<>();
    /**
     * addMarginToFragmentLayout only reads this flag and never flips it, so callers must update it
     * to switch between the two margin states.
     */
    public boolean isMarginAdded = false;
    /**
     * The callback is kept in a field so the same instance stays reachable after it is registered
     * with the camera manager.
     */
    private CameraManager.TorchCallback torchCallback;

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
                                                    Toast.makeText(mContext, 2131886082, Toast.LENGTH_SHORT).show();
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
                                List<ViewItem> list = new ArrayList<>();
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
                                                Toast.makeText(mContext, getString(2131886586), Toast.LENGTH_SHORT).show();
                                            if (callback != null)
                                                callback.onResult(true);
                                        }
                                    } else {
                                        // The failure message depends on whether the desktop
                                        // already holds views: one string for a non-empty desktop,
                                        // another for an empty one.
                                        if (!desktopView.mViews.isEmpty()) {
                                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                                Toast.makeText(mContext, getString(2131886588), Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                                Toast.makeText(mContext, getString(2131886597), Toast.LENGTH_SHORT).show();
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
                AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(this.appWidgetId);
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
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, 2131951619));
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
        anchor.startAnimation(AnimationUtils.loadAnimation(mContext, 2130772028));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(2131492975, null, false);

        // The true argument makes the popup focusable, so it takes input and is dismissed by a
        // touch outside it or by Back.
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setAnimationStyle(2131951949);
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
                    Toast.makeText(mContext, getString(2131886129), Toast.LENGTH_LONG).show();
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
                                    Toast.makeText(mContext, getString(2131886597), Toast.LENGTH_LONG).show();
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
        customizeAppDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, 2131951619));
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
}
