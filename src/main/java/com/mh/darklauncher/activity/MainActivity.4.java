/*
 * Runs the launcher's home screen as an Activity: it builds the desktop pages and their icons,
 * keeps taskbar entries in step with the Room-style database, and drives the control-center
 * Bluetooth and flashlight tiles. Opening some screens goes through an interstitial ad. The chosen
 * destination is stored in the screen field, and once the ad is dismissed openScreenAfterShowingAd
 * opens it and then the purchase dialog. Remote JSON strings are parsed with Gson into the static
 * ad counter or an install prompt. In-app purchase uses the first entry of skuDetailsList, which
 * must have been queried before makePurchase can start a billing flow.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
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
import com.google.gson.Gson;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.adapters.DesktopPagerAdapter;
import com.mh.darklauncher.background.WallpapersCategoryActivity;
import com.mh.darklauncher.dialogs.AppInstallDialog;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.model.firebase.AdsCountResponse;
import com.mh.darklauncher.model.firebase.AppObjectHolder;
import com.mh.darklauncher.notifications.NotificationService;
import com.mh.darklauncher.util.Const;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.CustomViewPager;
import com.mh.darklauncher.util.AppPreferences;

import desktop.CustomViews.DesktopView;
import desktop.Util.DesktopItemsHelper;
import desktop.ViewItem;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;
import util.Triple;

import callback.BoolCompleteCallback;
import callback.VoidOkCallback;
import callback.WidgetSelectListener;

public class MainActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {

    /**
     * Static, so the value parsed by parseAdsCountResponse is shared by every instance; it stays
     * 10 until a remote response replaces it.
     */
    public static int adsCount = 10;
    public DesktopView desktopView;
    public CustomViewPager view_pager_desktop;
    public DesktopPagerAdapter desktopViewPagerAdapter;
    /**
     * Rebuilt from scratch by makeDesktopAppsList and handed to DesktopItemsHelper.addItems as the
     * first-run desktop layout.
     */
    public ArrayList<ViewItem> desktopItems = new ArrayList<>();
    /**
     * In-memory cache of taskbar rows; isTaskBarItemExist fills it from the database when it is
     * null or empty, and lockUnlockTaskbarItem reloads it after writing.
     */
    public List<TaskBarApp> taskBar_list = new ArrayList<>();
    public LinearLayout ll_control_center;
    Activity mContext;
    Boolean isFlashOn = isRotationOn = Boolean.FALSE;
    List<ProductDetails> skuDetailsList;
    /**
     * Destination to open once an interstitial is dismissed; openScreenAfterShowingAd reads it and
     * then resets it to empty so it opens only once.
     */
    public String screen = "";
    private LinearLayout ll_bluetooth, ll_flash;
    private TextView tv_bluetooth_status, tv_flash_status;

    private LottieAnimationView lottieFlash, lottieBluetooth;

    private ProgressDialog pd_progressDialog;

    /**
     * Started when an interstitial load begins and cancelled only when the ad is actually shown.
     */
    private CountDownTimer adCountDownTimer;
    private BillingClient billingClient;

    /**
     * Reads the real adapter state rather than a field, so a device with no Bluetooth adapter
     * (null) shows the disabled look. When clicked it plays the Lottie segment between markers
     * ("start" to "mid" when enabled, "mid" to "end" when disabled). Otherwise it only sets the
     * range to the matching marker, so the tile jumps to its resting frame without animating.
     */
    private void isBluetoothOn(boolean isClicked) {
        BluetoothAdapter mBluetooth = BluetoothAdapter.getDefaultAdapter();
        if (mBluetooth != null && mBluetooth.isEnabled()) {
            ll_bluetooth.setBackgroundResource(2131231230);
            tv_bluetooth_status.setText(mContext.getString(2131886505));

            if (isClicked) {
                lottieBluetooth.setMinAndMaxFrame("start", "mid", false);
                lottieBluetooth.playAnimation();
            } else {
                lottieBluetooth.setMinAndMaxFrame("mid");
            }

        } else {
            ll_bluetooth.setBackgroundResource(2131231104);
            tv_bluetooth_status.setText(mContext.getString(2131886496));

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
            ll_flash.setBackgroundResource(2131231230);
            tv_flash_status.setText(mContext.getString(2131886505));

            if (isClicked) {
                lottieFlash.setMinAndMaxFrame("start", "mid", false);
                lottieFlash.playAnimation();
            } else {
                lottieFlash.setMinAndMaxFrame("mid");
            }

        } else {
            ll_flash.setBackgroundResource(2131231104);
            tv_flash_status.setText(mContext.getString(2131886496));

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
            InterstitialAd.load(this, getString(2131886119), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // dismissAdLoadingDialog is passed true on failure and false once the ad has
                    // shown.
                    dismissAdLoadingDialog(true);
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // If the loading dialog has already been closed, the loaded ad is dropped
                    // without being shown and the timer is left to finish.
                    if (pd_progressDialog != null && pd_progressDialog.isShowing()) {
                        adCountDownTimer.cancel();
                        interstitialAd.show(mContext);
                    }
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
        desktopItems.add(new ViewItem(getString(2131886544), "SystemIcon", "recycle_bin", "computer.recycle.bin", view_pager_desktop.getCurrentItem()));
        changeRecycleBinIcon();

        desktopItems.add(new ViewItem(getString(2131886611), "SystemIcon", "themes_desktop_icon", "computer.theme", view_pager_desktop.getCurrentItem()));
        desktopItems.add(new ViewItem(getString(2131886651), "SystemIcon", "widget_wallpaper", "launcher_wallpaper", view_pager_desktop.getCurrentItem()));

        if (LauncherUtils.isAppInstalled(mContext, "com.whatsapp")) {
            desktopItems.add(new ViewItem("WhatsApp", "AppIcon", "whatsapps", "com.whatsapp", 0, 0));
        }
        if (LauncherUtils.isAppInstalled(mContext, "com.google.android.youtube")) {
            desktopItems.add(new ViewItem("YouTube", "AppIcon", "youtube_icon", "com.google.android.youtube", 0, 0));
        }
        if (LauncherUtils.isAppInstalled(mContext, "com.google.android.googlequicksearchbox")) {
            desktopItems.add(new ViewItem("Google", "AppIcon", "google_icon", "com.google.android.googlequicksearchbox", 0, 0));
        }

        createFolderShortcuts(getString(2131886307), Const.games, new VoidOkCallback() {
            @Override
            public void onOk() {
                createFolderShortcuts(getString(2131886314), Const.google_apps, new VoidOkCallback() {
                    @Override
                    public void onOk() {
                        createFolderShortcuts(getString(2131886596), Const.social_media, new VoidOkCallback() {
                            @Override
                            public void onOk() {
                                // Runs only after the last folder callback, so desktopItems
                                // already holds every icon and folder when it is handed over.
                                DesktopItemsHelper.addItems(mContext, desktopItems, "Desktop", view_pager_desktop.getCurrentItem(), new BoolCompleteCallback() {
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
                    Toast.makeText(mContext, getString(2131886597), Toast.LENGTH_LONG).show();
                }
                return;
            } catch (ClassNotFoundException e) {
                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                    Toast.makeText(mContext, getString(2131886597), Toast.LENGTH_LONG).show();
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
                        Toast.makeText(mContext, getString(2131886597), Toast.LENGTH_LONG).show();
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
            startActivity(intent, ActivityOptions.makeCustomAnimation(this, 2130772004, 2130772005).toBundle());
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

}
