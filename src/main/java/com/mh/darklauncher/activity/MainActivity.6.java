/*
 * Part of the launcher's main activity: it draws task bar icons, updates the mobile data, hotspot,
 * brightness-mode and torch tiles, runs the in-app update and remove-ads prompts, unregisters
 * broadcast receivers, and raises notification badges on desktop app icons. Notification
 * broadcasts reach notiReceiver. updateDesktopAppIcons then reads the matching desktop rows on a
 * background thread and derives a badge color from the app's icon with Palette.
 * updateItemNotiColor writes the count and color to the database on the single-thread executor,
 * then mirrors them on the visible DesktopView items on the UI thread. Task bar icons go through
 * updateTaskBarIcon, which moves to the UI thread and passes a taskBar_list entry to
 * setTaskBarIcon.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.DB.ThemeInfo;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.adapters.DesktopPagerAdapter;
import com.mh.darklauncher.dialogs.ConfirmDialog;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.IconProvider;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.WifiStatusMonitor;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;
import desktop.ViewItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import pub.devrel.easypermissions.EasyPermissions;
import iconloader.UserProfile;

import callback.WidgetSelectListener;

/**
 * The activity acts as its own listener for view clicks, runtime permission results and rationale,
 * billing purchase updates and widget selection.
 */
public class MainActivity extends Activity implements
        View.OnClickListener,
        EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks,
        PurchasesUpdatedListener,
        WidgetSelectListener {
    /**
     * Torch state flipped by turnFlashOnOff. It starts false, so the first toggle asks for the
     * torch to turn on.
     */
    Boolean isFlashOn = isRotationOn = Boolean.FALSE;
    /**
     * Static, so every instance of this activity shares it. It is set just before an update flow
     * is launched and cleared again if the launch throws.
     */
    private static boolean isDialogDisplayed = false;
    /**
     * Handed to ConfirmDialog by showPurchaseDialog.
     */
    public SharedPreferences.Editor editor;
    /**
     * Read for the showRemoveAdDialog flag, which defaults to true when absent.
     */
    private SharedPreferences sharedPreferences;
    RelativeLayout rl_viewpager;
    private CameraManager mCameraManager;
    private String mCameraId;
    /**
     * One worker thread, so badge updates and their database writes run one at a time in
     * submission order. updateItemNotiColor only submits while the executor is not shut down or
     * terminated.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    private InstallStateUpdatedListener installStateUpdatedListener;
    private AppUpdateManager appUpdateManager;
    private LottieAnimationView lottieData, lottieHotspot, lottieBrightness;
    private LinearLayout ll_data;
    private TextView tv_brightness;
    /**
     * When non-null and installed, setTaskBarIcon tries the icon-pack path before any built-in
     * icon.
     */
    public String pkgeName;
    /**
     * Icon-pack entries that setTaskBarIcon matches by package and activity info name to find a
     * drawable id.
     */
    public List<ThemeInfo> themeInfo;
    /**
     * Indexed by updateTaskBarIcon; a stored index must stay within this list's bounds.
     */
    public List<TaskBarApp> taskBar_list = new ArrayList<>();
    /**
     * Keyed by user id string. setTaskBarIcon uses it to reach another profile's user handle for
     * icons of non-current users.
     */
    public HashMap<String, UserProfile> userManagerHashMap = new HashMap<>();
    Activity mContext;
    /**
     * Its views and each DesktopView's mViews are scanned on the UI thread to badge matching app
     * icons.
     */
    public DesktopPagerAdapter desktopViewPagerAdapter;
    DrivesFragment myFrag;
    private WifiStatusMonitor wifiStatusListener;

    /**
     * Unregistered through LocalBroadcastManager, so it only hears broadcasts sent inside this
     * app. The action has to match "from_notification_service" followed by this package name in
     * full before the intent is handed to updateNotificationList.
     */
    BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().matches("from_notification_service" + getPackageName())) {
                updateNotificationList(intent);
            }
        }
    };
    /**
     * Holds the last notification handled by updateDesktopAppIcons while incrementCount was true.
     * It is set even when no desktop row matched.
     */
    NotificationItem tempNoti = null;
    private TelephonyManager mTelephonyManager;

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
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, 2131231015);
            if (drawable != null)
                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, drawable, false));
        } else if (pkg != null && (pkg.contains("mms") || pkg.contains("messaging") || pkg.equals("sms"))) {
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, 2131231311);
            if (drawable != null)
                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, drawable, false));
        } else if ((appName != null && appName.equalsIgnoreCase("camera")) || (pkg != null && pkg.equals("camera"))) {
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, 2131230904);
            if (drawable != null)
                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, drawable, false));
        } else if ((appName != null && appName.equalsIgnoreCase("phone")) ||
                (infoName != null && (infoName.toLowerCase().contains("dialler") || infoName.toLowerCase().contains("dial"))) ||
                (pkg != null && (pkg.contains("dialer") || pkg.equals("phone")))) {
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, 2131231237);
            if (drawable != null)
                taskBar.setImageDrawable(LauncherUtils.drawableToBitmap(MainActivity.this, drawable, false));
        } else if (pkg != null && pkg.equals("com.android.vending")) {
            Drawable drawable = ContextCompat.getDrawable(MainActivity.this, 2131231022);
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
            lottieBrightness.setBackgroundResource(2131231103);
            lottieBrightness.setMinAndMaxFrame("start", "mid", false);
            lottieBrightness.playAnimation();
        } else if (getBrightMode() == 0) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            tv_brightness.setText("Auto");
            lottieBrightness.setBackgroundResource(2131231229);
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
            ll_data.setBackgroundResource(2131231230);
            ((TextView) findViewById(2131297072)).setText(getString(2131886505));
            if (showAnim) {
                lottieData.setMinAndMaxFrame("start", "mid", false);
                lottieData.playAnimation();
            } else {
                lottieData.setMinAndMaxFrame("mid");
            }
        } else {
            ll_data.setBackgroundResource(2131231104);
            ((TextView) findViewById(2131297072)).setText(getString(2131886496));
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
            lottieHotspot.setBackgroundResource(2131231229);
            if (showAnim) {
                lottieHotspot.setMinAndMaxFrame("start", "mid", false);
                lottieHotspot.playAnimation();
            } else {
                lottieHotspot.setMinAndMaxFrame("mid");
            }
        } else {
            lottieHotspot.setBackgroundResource(2131231103);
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
}
