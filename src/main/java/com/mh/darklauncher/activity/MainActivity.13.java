/*
 * Hosts the launcher desktop. Taps on desktop items, task-bar shortcuts and settings entries are
 * routed to app launches, PIN dialogs, the file manager, or built-in actions such as the
 * flashlight and memory booster. Storage access goes through EasyPermissions: while a request is
 * pending, the tapped item is held in the attributes field and replayed from onPermissionsGranted
 * once request code 28 comes back granted. Adding a widget takes two steps: the static isAddWidget
 * flag is consumed in onResume, which allocates an id from the widget host before calling
 * addDesktopWidget. Purchases reach this activity through the billing listener and go one by one
 * to handlePurchase. onDestroy releases receivers, the torch callback and the music player.
 */
package com.mh.darklauncher.activity;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mh.darklauncher.R;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.dialogs.AppPinDialog;
import com.mh.darklauncher.dialogs.PromotionDialog;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.model.PackageEntry;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import desktop.CustomViews.DesktopView;
import desktop.CustomViews.DesktopWidgetHost;
import desktop.Util.DesktopUtils;
import desktop.widgets.MaterialRamWidget;
import desktop.widgets.MaterialStorageWidget;
import desktop.widgets.MusicWidget;
import desktop.widgets.RamWidget;
import desktop.widgets.StorageWidget;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import callback.WidgetSelectListener;

public class MainActivity extends Activity
        implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks,
        PurchasesUpdatedListener,
        WidgetSelectListener {

    /**
     * Legacy read and write storage pair, checked on releases below TIRAMISU.
     * STORAGE_PERMISSION_33 holds the per-media read permissions checked from TIRAMISU on.
     */
    public static String[] STORAGE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] STORAGE_PERMISSION_33 = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    public static String[] AUDIO_PERMISSION = {Manifest.permission.READ_MEDIA_AUDIO};
    /**
     * Because this is static, it is shared by every instance of the activity. onResume calls
     * checkNewAppVersionState only while it is false.
     */
    private static boolean isDialogDisplayed = false;

    /**
     * Used for dialogs, toasts and permission requests. Before showing a toast, the toast paths
     * check that it is non-null and not finishing or destroyed.
     */
    Activity mContext;
    /**
     * A request to add a widget. onResume consumes it once by allocating an id and calling
     * addDesktopWidget, then resets it to false.
     */
    public static boolean isAddWidget = false;

    public SharedPreferences.Editor editor;
    public DesktopView desktopView;
    /**
     * Provider info for the widget about to be placed. onWidgetSelect fills it from packageMap
     * just before addDesktopWidget. Being static, it is shared across activity instances.
     */
    public static AppWidgetProviderInfo appWidgetInfo;
    private DesktopWidgetHost mAppWidgetHost;
    /**
     * While this is null, opening the file manager first shows the PIN dialog if the file-manager
     * lock preference is on. Once it is set, taps go straight to fragmentTransaction.
     */
    FileListFragment myFrag;
    private BillingClient billingClient;
    /**
     * Reallocated from mAppWidgetHost immediately before each addDesktopWidget call, in both
     * onResume and onWidgetSelect.
     */
    int appWidgetId;
    RelativeLayout rl_viewpager;
    public static boolean isAdRemoved = false;
    /**
     * Indexed by the positions isTaskBarItemExist returns. The open*App methods read isLocked at
     * that index on the UI thread.
     */
    public List<TaskBarApp> taskBar_list = new ArrayList<>();
    /**
     * Each widget reference stays null until that widget is on the desktop. onResume and the
     * booster action refresh only the non-null ones.
     */
    public RamWidget ramWidget = null;
    public MaterialRamWidget materialRAMWidget = null;
    public StorageWidget storageWidget = null;
    public MaterialStorageWidget materialStorageWidget = null;
    public MusicWidget mMusicWidget = null;
    /**
     * Holds the name of the last Theme, Launcher Settings or Wallpapers item tapped. It is set
     * just before requestNewInterstitial runs.
     */
    public String screen = "";
    private CameraManager mCameraManager;
    private SharedPreferences sharedPreferences;
    private CameraManager.TorchCallback torchCallback;
    /**
     * The item whose file-manager open was postponed while storage permission was requested.
     * onPermissionsGranted replays it for request code 28 and then sets it back to null.
     */
    AppItem attributes;
    /**
     * Widget providers grouped per entry. onWidgetSelect indexes it by itemPosition, then indexes
     * that entry's widgetItems by position.
     */
    ArrayList<PackageEntry> packageMap = new ArrayList<>();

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
                                increaseCount();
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
}
