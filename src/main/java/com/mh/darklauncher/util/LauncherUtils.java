package com.mh.darklauncher.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.UserHandle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.exifinterface.media.ExifInterface;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.DB.GestureDataDao;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.adapters.popup.AppLongClickAdapter;
import com.mh.darklauncher.adapters.popup.ShortcutAdapter;
import com.mh.darklauncher.model.AdEntry;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.model.FileItem;
import com.mh.darklauncher.model.SongItem;
import com.mh.darklauncher.model.firebase.RemoteConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import callback.BoolSuccessCallback;
import callback.VoidOkCallback;
import desktop.Util.DesktopUtils;
import desktop.ViewItem;
import iconloader.UserProfile;
import pub.devrel.easypermissions.EasyPermissions;
import weather.WeatherReport;

/**
 * Static helpers shared by the home screen, the settings screens, the file manager and the
 * widgets: unit and icon conversions, screen animations, quick toggles, file and backup work,
 * weather and the purchase check.
 */
public class LauncherUtils {

    /**
     * Request codes the callers handle in onActivityResult / onPermissionsGranted.
     */
    private static final int REQUEST_GALLERY = 200;
    private static final int REQUEST_LOCATION = 45;
    private static final int REQUEST_BLUETOOTH = 38;

    /**
     * Sent to the Control Center app for the functions it performs; it answers with
     * "xxx.yyy.zzz.ok", which MainActivity listens for while countDownCCTimer runs.
     */
    private static final String CONTROL_CENTER_ACTION = "xxx.yyy.zzz";

    private static final String WEATHER_REPORT = "weather_report";
    private static final String WEATHER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String EXTRA_IS_AD_ENABLED = "isAdEnabled";

    /**
     * The file waiting to be pasted; set when the user copies or cuts, read by FilePasteTask.
     */
    private static File pasteSrcFile;

    /**
     * Example: 20dp at densityDpi 420 is 20 × 420/160 = 52.5px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * The screen height (height true) or width in pixels, for the current orientation.
     */
    public static int getHeightOrWidth(Context context, boolean height) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return height ? displayMetrics.heightPixels : displayMetrics.widthPixels;
    }

    /**
     * How many columns of colWidthDp fit across the screen, rounded, at least one. Example: a
     * 411dp wide screen with 80dp columns gives 5.
     */
    public static int calculateNoOfColumns(Context context, int colWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        return Math.max(1, (int) (screenWidthDp / colWidthDp + 0.5f));
    }

    /**
     * Measures and lays out the view at once (screen-wide at most, height unbounded), so
     * getHeight() gives its size before the next layout pass.
     */
    public static void measureLayout(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getHeightOrWidth(view.getContext(), false), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
    }

    /**
     * Paints the status and navigation bars in color. Below API 35 the window draws them; from API
     * 35 the window is edge-to-edge, so the content view's background shows through the bars and,
     * with padForBars, the content is padded by the bar insets so nothing sits under them.
     */
    public static void updateSystemBars(View contentView, Window window, int color, boolean padForBars) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setNavigationBarContrastEnforced(false);
        if (contentView == null) {
            return;
        }
        contentView.setBackgroundColor(color);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            if (padForBars) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            }
            return insets;
        });
        ViewCompat.requestApplyInsets(contentView);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Safe to call from any thread: the toast is posted to the UI thread.
     */
    public static void showToast(Activity activity, String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Radius that covers the whole view from (cx, cy).
     */
    private static float getRevealRadius(View view, int cx, int cy) {
        int width = view.getWidth() > 0 ? view.getWidth() : getHeightOrWidth(view.getContext(), false);
        int height = view.getHeight() > 0 ? view.getHeight() : getHeightOrWidth(view.getContext(), true);
        return (float) Math.hypot(Math.max(cx, width - cx), Math.max(cy, height - cy));
    }

    /**
     * Called from onCreate: the root stays invisible until its first layout, then grows in a
     * circle from (cx, cy).
     */
    public static void openWithCircularReveal(View rootView, int cx, int cy) {
        rootView.setVisibility(View.INVISIBLE);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rootView.setVisibility(View.VISIBLE);
                if (rootView.isAttachedToWindow()) {
                    ViewAnimationUtils.createCircularReveal(rootView, cx, cy, 0, getRevealRadius(rootView, cx, cy)).start();
                }
            }
        });
    }

    /**
     * Shrinks the root into (cx, cy) and then finishes the activity without a second transition.
     */
    public static void closeWithCircularConceal(Activity activity, View rootView, int cx, int cy) {
        if (!rootView.isAttachedToWindow()) {
            activity.finish();
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(rootView, cx, cy, getRevealRadius(rootView, cx, cy), 0);
        animator.addListener(new HideOnAnimationEndListener(rootView));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        animator.start();
    }

    /**
     * Reveals shownView over hiddenView, which is set GONE once the reveal ends.
     */
    public static void openWithCircularRevealFragment(View shownView, View hiddenView, int cx, int cy) {
        shownView.setVisibility(View.VISIBLE);
        if (!shownView.isAttachedToWindow()) {
            hiddenView.setVisibility(View.GONE);
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(shownView, cx, cy, 0, getRevealRadius(shownView, cx, cy));
        animator.addListener(new HideOnAnimationEndListener(hiddenView));
        animator.start();
    }

    /**
     * Shrinks the view into (cx, cy) and sets it GONE at the end.
     */
    public static void closeWithCircularConcealFragment(View view, int cx, int cy) {
        if (view.getVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
            view.setVisibility(View.GONE);
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, getRevealRadius(view, cx, cy), 0);
        animator.addListener(new HideOnAnimationEndListener(view));
        animator.start();
    }

    public static void setLottieAnimColor(LottieAnimationView lottieAnimationView, int color) {
        lottieAnimationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new LottieValueCallback<ColorFilter>(new SimpleColorFilter(color)));
    }

    /**
     * Draws the drawable at the desktop icon size (DesktopUtils.drawableToBitmap) and hands it
     * back as a drawable, so every task bar icon has the same size.
     */
    public static Drawable drawableToBitmap(Activity activity, Drawable drawable, boolean isMask) {
        Bitmap bitmap = DesktopUtils.drawableToBitmap(activity, drawable, isMask);
        return bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap);
    }

    /**
     * Draws the drawable into a new square bitmap of sizeDp (converted with the context's
     * density, or the system's when context is null); a size of -1 keeps the drawable's own size.
     * The result is the caller's to recycle.
     */
    public static Bitmap drawableToBmp(Context context, Drawable drawable, int sizeDp) {
        if (drawable == null) {
            return null;
        }
        int width;
        int height;
        if (sizeDp == -1) {
            width = Math.max(1, drawable.getIntrinsicWidth());
            height = Math.max(1, drawable.getIntrinsicHeight());
        } else {
            DisplayMetrics displayMetrics = context != null ? context.getResources().getDisplayMetrics()
                    : android.content.res.Resources.getSystem().getDisplayMetrics();
            width = height = Math.max(1, (int) (sizeDp * displayMetrics.density));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The drawable inset by padX on the left and right and padY on the top and bottom, in pixels.
     */
    public static Drawable addBitmapPadding(Activity activity, Drawable drawable, int padX, int padY) {
        if (drawable == null) {
            return null;
        }
        return new InsetDrawable(drawable, padX, padY, padX, padY);
    }

    /**
     * The icon of a desktop app item at desktop icon size: the calendar's from IconProvider, the
     * activity's own icon, else the app icon; apps of other profiles come badged from
     * LauncherApps. Unknown apps get the system's default icon.
     */
    public static Bitmap getAppsBitmap(Context context, ViewItem viewItem) {
        PackageManager packageManager = context.getPackageManager();
        Drawable icon = null;
        try {
            if (!viewItem.isCurrentUser && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                for (UserHandle profile : launcherApps.getProfiles()) {
                    if (profile.equals(Process.myUserHandle())) {
                        continue;
                    }
                    for (LauncherActivityInfo info : launcherApps.getActivityList(viewItem.pkg, profile)) {
                        if (icon == null || info.getComponentName().getClassName().equals(viewItem.infoName)) {
                            icon = info.getBadgedIcon(0);
                        }
                    }
                }
            } else if ("com.google.android.calendar".equals(viewItem.pkg)) {
                icon = IconProvider.getDrawable(context, viewItem.pkg, viewItem.infoName);
            }
            if (icon == null && viewItem.infoName != null && !viewItem.infoName.isEmpty()) {
                PackageItemInfo activityInfo = getActivityInfo(context, viewItem.pkg, viewItem.infoName);
                if (activityInfo != null) {
                    icon = activityInfo.loadIcon(packageManager);
                }
            }
            if (icon == null && viewItem.pkg != null) {
                icon = packageManager.getApplicationIcon(viewItem.pkg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (icon == null) {
            icon = packageManager.getDefaultActivityIcon();
        }
        return DesktopUtils.drawableToBitmap(context, icon, false);
    }

    /**
     * The activity's info, or null when the app or the activity is not found.
     */
    public static PackageItemInfo getActivityInfo(Context context, String pkg, String activityName) {
        if (pkg == null || activityName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(pkg, activityName), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        if (pkg == null || pkg.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A new list ordered by label, ignoring case; the given list is left as it is.
     */
    public static ArrayList<AppInfo> sortAppsAlphabetically(ArrayList<AppInfo> apps) {
        ArrayList<AppInfo> sorted = new ArrayList<>(apps);
        Collections.sort(sorted, (first, second) -> String.CASE_INSENSITIVE_ORDER.compare(
                first.label == null ? "" : first.label, second.label == null ? "" : second.label));
        return sorted;
    }

    /**
     * The app long-press popup below the anchor: the app's shortcuts (loaded in the background,
     * API 25+) above the options of AppLongClickAdapter.
     */
    public static PopupWindow showPopup(Activity activity, AppInfo appInfo, int position, View anchor, UserProfile userProfile) {
        View popupView = activity.getLayoutInflater().inflate(R.layout.app_long_click_popup, null, false);
        PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

        RecyclerView rvOptions = popupView.findViewById(R.id.rv_app_options);
        rvOptions.setLayoutManager(new LinearLayoutManager(activity));
        rvOptions.setAdapter(new AppLongClickAdapter(activity, appInfo, position, popupWindow));

        if (userProfile != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            RecyclerView rvShortcuts = popupView.findViewById(R.id.rv_app_shortcuts);
            rvShortcuts.setLayoutManager(new LinearLayoutManager(activity));
            ShortcutLoader.getShortcutsFromApp(activity, appInfo.pkg, userProfile, shortcuts -> {
                if (!shortcuts.isEmpty() && popupWindow.isShowing()) {
                    rvShortcuts.setAdapter(new ShortcutAdapter(activity, shortcuts, popupWindow));
                    rvShortcuts.setVisibility(View.VISIBLE);
                    popupWindow.update(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }

    /**
     * The shortcut's icon as a Glide model; null when it cannot be loaded, so Glide shows the
     * placeholder.
     */
    public static Drawable getShortcutIcon(Context context, LauncherApps launcherApps, ShortcutInfo shortcutInfo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null;
        }
        try {
            return launcherApps.getShortcutIconDrawable(shortcutInfo, context.getResources().getDisplayMetrics().densityDpi);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts a shortcut of the current user (userId "" as the callers pass); failures, such as
     * not being the default home app, are only logged.
     */
    public static void launchShortcut(LauncherApps launcherApps, String pkg, String shortcutId, String userId, Rect sourceBounds) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            launcherApps.startShortcut(pkg, shortcutId, sourceBounds, null, Process.myUserHandle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Size options for binding a widget, in dp: the provider's minimum size, at least 150dp each
     * way, as MainActivity stores it for the desktop item.
     */
    public static Bundle getDefaultOptionsForWidget(Context context, AppWidgetProviderInfo info) {
        int width = (int) Math.max(convertPixelsToDp(info.minWidth, context), 150);
        int height = (int) Math.max(convertPixelsToDp(info.minHeight, context), 150);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        return options;
    }

    /**
     * Runs the action stored for the gesture: an app ("app", through MainActivity like a desktop
     * tap, so locked apps ask for the PIN), an app shortcut ("shortcut"; its id is kept in the
     * userId column) or a built-in function ("function", named by its func_list entry). The row is
     * read off the UI thread; nothing happens when none is stored.
     */
    public static void performGestureAction(Activity activity, GestureDataDao gestureDataDao, String gestureName,
                                            Object statusBarService, Method expandNotificationsPanel,
                                            Method expandSettingsPanel, boolean isExpandSettingsPanel) {
        if (activity == null || gestureDataDao == null) {
            return;
        }
        new Thread(() -> {
            GestureData gestureData;
            try {
                gestureData = gestureDataDao.getItemByGesture(gestureName);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (gestureData == null || gestureData.getGestureActionType() == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                switch (gestureData.getGestureActionType()) {
                    case "app":
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).onItemClickListener(new AppItem(gestureData.getUserId(), gestureData.getAppName(), true,
                                    gestureData.getPkg(), gestureData.getInfoName(), false, gestureData.isLocked(), gestureData.isCurrentUser()), "");
                        }
                        break;
                    case "shortcut":
                        launchShortcut((LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE),
                                gestureData.getPkg(), gestureData.getUserId(), "", null);
                        break;
                    case "function":
                        performFunction(activity, gestureData.getAppName(), statusBarService,
                                isExpandSettingsPanel ? expandSettingsPanel : expandNotificationsPanel, expandSettingsPanel);
                        break;
                }
            });
        }).start();
    }

    /**
     * The functions are the entries of func_list, matched by position (FunctionListAdapter gates
     * 8 to 10 on the Control Center app, ActionChooserFragment highlights 2): 0 expand status bar
     * (notifications, or quick settings for a touch on the right half), 1 open app drawer,
     * 2 open control center, 3 expand quick settings, 4 search, 5 camera, 6 launcher settings,
     * 7 system settings; 8 lock screen, 9 recent apps and 10 power menu are asked of the Control
     * Center app.
     */
    private static void performFunction(Activity activity, String function, Object statusBarService,
                                        Method statusBarPanel, Method expandSettingsPanel) {
        int index = Arrays.asList(activity.getResources().getStringArray(R.array.func_list)).indexOf(function);
        if (index == 0 || index == 3) {
            Method panel = index == 0 ? statusBarPanel : expandSettingsPanel;
            try {
                if (statusBarService != null && panel != null) {
                    panel.invoke(statusBarService);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (index == 4) {
            openSearch(activity);
            return;
        }
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        switch (index) {
            case 1:
                mainActivity.ll_startMenu.setVisibility(View.VISIBLE);
                mainActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case 2:
                mainActivity.showControlCenter();
                break;
            case 5:
                mainActivity.openCameraApp();
                break;
            case 6:
                mainActivity.openLauncherSettings();
                break;
            case 7:
                mainActivity.openSystemSettings();
                break;
            case 8:
            case 9:
            case 10:
                activity.sendBroadcast(new Intent(CONTROL_CENTER_ACTION).putExtra("action", function));
                if (mainActivity.countDownCCTimer != null) {
                    mainActivity.countDownCCTimer.start();
                }
                break;
        }
    }

    /**
     * Whether the "Control Center" app of the remote config's app list is installed; false
     * without a config.
     */
    public static boolean checkControlCenterInstalled(Activity activity, RemoteConfig remoteConfig) {
        if (remoteConfig == null || remoteConfig.getApps() == null || remoteConfig.getApps().getApps() == null) {
            return false;
        }
        for (AdEntry entry : remoteConfig.getApps().getApps()) {
            if (entry != null && entry.name != null && entry.name.toLowerCase(Locale.ROOT).contains("control center")
                    && isAppInstalled(activity, entry.pkg)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the app may change system settings (rotation, brightness).
     */
    public static boolean checkSystemWritePermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity);
    }

    /**
     * Whether the notification listener of this app has been granted access.
     */
    public static boolean checkNotificationEnabled(Activity activity) {
        return NotificationManagerCompat.getEnabledListenerPackages(activity).contains(activity.getPackageName());
    }

    /**
     * Opens the "modify system settings" screen of this app; the result comes back under
     * requestCode.
     */
    public static void openAndroidPermissionsMenu(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.settings_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the callback at once when location may be read; otherwise asks for it, and the
     * activity's onPermissionsGranted(45) comes back.
     */
    public static void getLocationPermission(Activity activity, VoidOkCallback callback) {
        if (hasPermissions(activity, MainActivity.LOCATION_PERMISSION)) {
            callback.onOk();
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.location_permission_msg),
                    REQUEST_LOCATION, MainActivity.LOCATION_PERMISSION);
        }
    }

    /**
     * The place name (city, else district, region or country) for the coordinates, or null when
     * the geocoder knows none.
     */
    public static String getLocationAddress(Activity activity, double lat, double lon) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(activity, Locale.getDefault()).getFromLocation(lat, lon, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            if (address.getLocality() != null) {
                return address.getLocality();
            }
            if (address.getSubAdminArea() != null) {
                return address.getSubAdminArea();
            }
            if (address.getAdminArea() != null) {
                return address.getAdminArea();
            }
            return address.getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Answers through the UMP consent information whether consent rules may apply: true unless
     * consent is reported as not required (an unknown status or a failed update count as EEA).
     */
    public static void isRequestLocationInEeaOrUnknown(Activity activity, BoolSuccessCallback callback) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> callback.onSuccess(consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED),
                formError -> callback.onSuccess(true));
    }

    public static boolean isOnline(Context context, boolean showToast) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean online = false;
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                online = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                online = networkInfo != null && networkInfo.isConnected();
            }
        }
        if (!online && showToast) {
            Toast.makeText(context, R.string.internet_unavailable, Toast.LENGTH_LONG).show();
        }
        return online;
    }

    /**
     * True when a SIM is ready for use.
     */
    public static boolean isTelephonyEnabled(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isDataOn(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return telephonyManager.isDataEnabled();
            } catch (SecurityException ignored) {
            }
        }
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    /**
     * The tethering hotspot state through WifiManager's hidden isWifiApEnabled; false where that
     * cannot be read.
     */
    public static boolean isHotspotOn(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows a control-centre tile: the on/off background, and with animate the Lottie segment
     * from "start" to "mid" (on) or "mid" to "end" (off), else the resting marker.
     */
    private static void showToggleState(LottieAnimationView lottie, View tile, boolean isOn, boolean animate) {
        tile.setBackgroundResource(isOn ? R.drawable.toggle_bg_on : R.drawable.toggle_bg_off);
        if (isOn) {
            if (animate) {
                lottie.setMinAndMaxFrame("start", "mid", false);
                lottie.playAnimation();
            } else {
                lottie.setMinAndMaxFrame("mid");
            }
        } else {
            if (animate) {
                lottie.setMinAndMaxFrame("mid", "end", false);
                lottie.playAnimation();
            } else {
                lottie.setMinAndMaxFrame("end");
            }
        }
    }

    /**
     * The Wi-Fi tile: On/Off, and the network name while connected ("Wi-Fi" otherwise).
     */
    private static void showWifiState(Activity activity, boolean isOn, boolean isConnected, LottieAnimationView lottieWifi,
                                      LinearLayout ll_wifi, TextView tv_wifi_status, TextView tv_wifi, boolean animate) {
        tv_wifi_status.setText(activity.getString(isOn ? R.string.on : R.string.off));
        String name = null;
        if (isOn && isConnected) {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            if (wifiInfo != null && wifiInfo.getSSID() != null && !WifiManager.UNKNOWN_SSID.equals(wifiInfo.getSSID())) {
                name = wifiInfo.getSSID().replace("\"", "");
            }
        }
        tv_wifi.setText(name != null ? name : activity.getString(R.string.wifi_label));
        showToggleState(lottieWifi, ll_wifi, isOn, animate);
    }

    private static boolean isWifiEnabled(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Refreshes the Wi-Fi tile from the current state, without animation.
     */
    public static void isWifiOn(Activity activity, LottieAnimationView lottieWifi, LinearLayout ll_wifi, TextView tv_wifi_status, TextView tv_wifi) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            isConnected = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        showWifiState(activity, isWifiEnabled(activity), isConnected, lottieWifi, ll_wifi, tv_wifi_status, tv_wifi, false);
    }

    /**
     * Refreshes the Wi-Fi tile from a Wi-Fi network-state broadcast; the transition plays only
     * when the on/off state differs from the one shown.
     */
    public static void isWifiOn(Activity activity, Intent intent, LottieAnimationView lottieWifi, LinearLayout ll_wifi, TextView tv_wifi_status, TextView tv_wifi) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        boolean isOn = isWifiEnabled(activity);
        boolean wasOn = activity.getString(R.string.on).contentEquals(tv_wifi_status.getText());
        showWifiState(activity, isOn, isConnected, lottieWifi, ll_wifi, tv_wifi_status, tv_wifi, isOn != wasOn);
    }

    /**
     * Switches Wi-Fi (allowed to apps below API 29) and shows the new state at once.
     */
    public static void wifiOnOff(Activity activity, LottieAnimationView lottieWifi, LinearLayout ll_wifi, TextView tv_wifi_status, TextView tv_wifi) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        boolean turnOn = !wifiManager.isWifiEnabled();
        if (wifiManager.setWifiEnabled(turnOn)) {
            showWifiState(activity, turnOn, false, lottieWifi, ll_wifi, tv_wifi_status, tv_wifi, true);
        }
    }

    /**
     * Switches Bluetooth (allowed to apps below API 33); from API 31 the connect permission is
     * asked first, and onPermissionsGranted(38) calls this again. The tile follows the adapter's
     * state broadcast.
     */
    public static void bluetoothOnOff(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasPermissions(activity, MainActivity.BLUETOOTH_PERMISSION)) {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.bluetooth_permission_msg),
                    REQUEST_BLUETOOTH, MainActivity.BLUETOOTH_PERMISSION);
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        if (adapter == null) {
            Toast.makeText(activity, R.string.settings_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            if (adapter.isEnabled()) {
                adapter.disable();
            } else {
                adapter.enable();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Apps cannot switch airplane mode themselves, so its settings screen opens.
     */
    public static void airplaneMode(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.settings_not_found, Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isRotationOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Needs the write-settings grant (checkSystemWritePermission).
     */
    public static void setAutoOrientationEnabled(Activity activity, boolean enabled) {
        try {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ringer mode on the sound tile (on = ring); with toggle it first steps ring →
     * vibrate → silent → ring. Silent needs notification-policy access, which the caller checks.
     */
    public static void changeSoundMode(Activity activity, LottieAnimationView lottieSound, TextView tv_sound, boolean toggle) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int mode = audioManager.getRingerMode();
        if (toggle) {
            if (mode == AudioManager.RINGER_MODE_NORMAL) {
                mode = AudioManager.RINGER_MODE_VIBRATE;
            } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
                mode = AudioManager.RINGER_MODE_SILENT;
            } else {
                mode = AudioManager.RINGER_MODE_NORMAL;
            }
            try {
                audioManager.setRingerMode(mode);
            } catch (SecurityException e) {
                e.printStackTrace();
                return;
            }
        }
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            tv_sound.setText(R.string.sound_ring);
        } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            tv_sound.setText(R.string.sound_vibrate);
        } else {
            tv_sound.setText(R.string.sound_silent);
        }
        showToggleState(lottieSound, lottieSound, mode == AudioManager.RINGER_MODE_NORMAL, toggle);
    }

    /**
     * The booster: stops the background processes of other apps and reports how much memory came
     * free.
     */
    public static String freeMemory(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(before);
        for (ApplicationInfo applicationInfo : activity.getPackageManager().getInstalledApplications(0)) {
            if (!applicationInfo.packageName.equals(activity.getPackageName())) {
                try {
                    activityManager.killBackgroundProcesses(applicationInfo.packageName);
                } catch (SecurityException e) {
                    break;
                }
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(after);
        long freedMb = (after.availMem - before.availMem) / (1024 * 1024);
        if (freedMb <= 0) {
            return activity.getString(R.string.memory_already_free);
        }
        return activity.getString(R.string.memory_freed, freedMb);
    }

    public static void openSearch(Context context) {
        try {
            context.startActivity(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_WEB_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, R.string.str_info_app_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Throws when no camera app exists; the caller shows the message.
     */
    public static void openCamera(Activity activity) {
        activity.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    /**
     * Lets the user pick an image; it comes back to onActivityResult under request code 200.
     */
    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        }
    }

    /**
     * Media position or length as m:ss, or h:mm:ss from one hour. Example: 245000 gives "4:05".
     */
    public static String getFormattedTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    /**
     * A notification's time: "h:mm a" for today, with the day before it otherwise.
     */
    public static String getFormattedDate(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "h:mm a" : "d MMM, h:mm a", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Ends the ad-free period that installing a promoted app grants: after the given number of
     * days the alarm stores isAdEnabled again (AdFreeEndReceiver).
     */
    public static void startAlarm(Activity activity, long days, boolean isAdEnabled) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(activity, AdFreeEndReceiver.class).putExtra(EXTRA_IS_AD_ENABLED, isAdEnabled);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, flags);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days), pendingIntent);
    }

    /**
     * Fired by startAlarm's alarm: puts the ad setting back.
     */
    public static class AdFreeEndReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppPreferences.setIsAdEnabled(context, intent.getBooleanExtra(EXTRA_IS_AD_ENABLED, true));
        }
    }

    /**
     * The back-end address setting (ends with '/').
     */
    private static String getBackendUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString("backend_url", context.getString(R.string.backend_url));
    }

    /**
     * The body of a GET request; throws for any answer other than 200.
     */
    private static String httpGet(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
            }
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends the order id to the purchase-verification server. Only its {"purchased":true} removes
     * the ads (and marks the order id as sent); any other answer or a failure leaves them.
     */
    public static void isAppPurchased(Activity activity, String adId, String orderId, int active) {
        if (activity == null) {
            return;
        }
        new Thread(() -> {
            boolean purchased = false;
            try {
                String body = httpGet(getBackendUrl(activity) + "verify-purchase?adId=" + URLEncoder.encode(adId, "UTF-8")
                        + "&orderId=" + URLEncoder.encode(orderId, "UTF-8") + "&active=" + active);
                PurchaseAnswer answer = new Gson().fromJson(body, PurchaseAnswer.class);
                purchased = answer != null && answer.purchased;
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean isPurchased = purchased;
            activity.runOnUiThread(() -> {
                if (isPurchased) {
                    MainActivity.isAdRemoved = true;
                    AppPreferences.setIsAdRemoved(activity, true);
                    AppPreferences.setOrderId(activity, orderId);
                    AppPreferences.setIsOrderIdSent(activity, true);
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).removeAds();
                    }
                }
                // A refusal is reported only where it matters: while the ads still show.
                if ((isPurchased || !MainActivity.isAdRemoved) && !activity.isFinishing() && !activity.isDestroyed()) {
                    Toast.makeText(activity, isPurchased ? R.string.purchase_verified : R.string.purchase_not_verified, Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    private static class PurchaseAnswer {
        boolean purchased;
    }

    /**
     * The report stored by syncData, or null when there is none.
     */
    public static WeatherReport retrieveWeatherInfo(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(WEATHER_REPORT, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, WeatherReport.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the report for the place from the weather service (a random key of weather_keys,
     * or the default key), names its place by the geocoder, stores it with the weather date, dismisses the
     * progress dialog and then calls back. A failure dismisses the dialog with a message and no
     * callback.
     */
    public static void syncData(double lat, double lon, Activity activity, ProgressDialog progressDialog,
                                ArrayList<String> weatherKeys, VoidOkCallback callback) {
        String key = weatherKeys != null && !weatherKeys.isEmpty()
                ? weatherKeys.get(new Random().nextInt(weatherKeys.size()))
                : activity.getString(R.string.weather_api_key);
        String address = getBackendUrl(activity) + "weather?lat=" + lat + "&lon=" + lon + "&appid=" + key;
        new Thread(() -> {
            boolean stored = false;
            try {
                WeatherReport report = new Gson().fromJson(httpGet(address), WeatherReport.class);
                if (report != null && report.current != null) {
                    // Named like getLocationAddress names it, which WeatherSettings compares with.
                    String place = getLocationAddress(activity, lat, lon);
                    if (place != null) {
                        report.location = place;
                    } else if (report.location == null || report.location.isEmpty()) {
                        report.location = "Earth";
                    }
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                            .putString(WEATHER_REPORT, new Gson().toJson(report)).apply();
                    AppPreferences.setWeatherDate(activity, new SimpleDateFormat(WEATHER_DATE_FORMAT, Locale.US).format(new Date()));
                    stored = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean isStored = stored;
            activity.runOnUiThread(() -> {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isStored) {
                    if (callback != null) {
                        callback.onOk();
                    }
                } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Toast.makeText(activity, R.string.weather_update_failed, Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /**
     * Time since the stored weather date, in minutes (or hours with inMinutes false); an
     * unreadable date counts as very old.
     */
    public static long calculateTimeDifference(String storedDate, boolean inMinutes) {
        try {
            Date date = new SimpleDateFormat(WEATHER_DATE_FORMAT, Locale.US).parse(storedDate);
            long difference = System.currentTimeMillis() - date.getTime();
            return inMinutes ? TimeUnit.MILLISECONDS.toMinutes(difference) : TimeUnit.MILLISECONDS.toHours(difference);
        } catch (ParseException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Example: 293.15 K gives 20.
     */
    public static int kelvinToCelsius(float kelvin) {
        return Math.round(kelvin - 273.15f);
    }

    /**
     * Example: 293.15 K gives 68.
     */
    public static int kelvinToFahrenheit(float kelvin) {
        return Math.round((kelvin - 273.15f) * 9f / 5f + 32f);
    }

    /**
     * The temperature with its unit: "°C" gives Celsius, any other unit Fahrenheit ("20°C",
     * "68°F").
     */
    public static String getConvertedTemp(float kelvin, String unit) {
        if ("°C".equals(unit)) {
            return kelvinToCelsius(kelvin) + "°C";
        }
        return kelvinToFahrenheit(kelvin) + "°F";
    }

    /**
     * The drawable for a weather service icon code ("01d" clear day … "50n" mist).
     */
    public static int getWeatherDrawable(String iconCode) {
        if (iconCode == null || iconCode.length() < 2) {
            return R.drawable.ic_weather_clouds;
        }
        boolean night = iconCode.endsWith("n");
        switch (iconCode.substring(0, 2)) {
            case "01":
                return night ? R.drawable.ic_weather_clear_night : R.drawable.ic_weather_clear_day;
            case "02":
                return night ? R.drawable.ic_weather_few_clouds_night : R.drawable.ic_weather_few_clouds_day;
            case "09":
            case "10":
                return R.drawable.ic_weather_rain;
            case "11":
                return R.drawable.ic_weather_thunderstorm;
            case "13":
                return R.drawable.ic_weather_snow;
            case "50":
                return R.drawable.ic_weather_mist;
            default:
                return R.drawable.ic_weather_clouds;
        }
    }

    /**
     * Creates parent/name: through java.io, else through the storage grant that covers parent.
     */
    public static boolean mkDir(Activity activity, String parent, String name) {
        File dir = new File(parent, name);
        if (dir.exists() || dir.mkdirs()) {
            return true;
        }
        DocumentFile parentDocument = getDocumentFileIfAllowedToWrite(new File(parent), activity);
        return parentDocument != null && parentDocument.createDirectory(name) != null;
    }

    /**
     * The backup folder: Documents/&lt;app name&gt;; its name is also what a picked backup tree must
     * be called.
     */
    public static File getAppDir(Context context) {
        return new File(getDocumentsFolder(), context.getString(R.string.app_name));
    }

    /**
     * The recycle bin: above Android 10 "Recycle Bin" under Documents, else the hidden
     * ".Recycle Bin" at the root of the shared storage.
     */
    public static File getHiddenRecycleBin() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return new File(getDocumentsFolder(), "Recycle Bin");
        }
        return new File(Environment.getExternalStorageDirectory(), ".Recycle Bin");
    }

    /**
     * The visible "Recycle Bin" of earlier versions at the root of the shared storage, which
     * MainActivity moves to the hidden bin.
     */
    public static File getRecycleBin() {
        return new File(Environment.getExternalStorageDirectory(), "Recycle Bin");
    }

    public static File getDocumentsFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    public static File getDownloadsFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getMusicFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    }

    public static File getPicturesFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static File getVideosFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    /**
     * Tells the media store about a file (also a deleted or renamed one).
     */
    public static void scanFiles(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Tells the media store about a folder and everything inside it.
     */
    public static void scanFolder(Context context, File folder) {
        ArrayList<String> paths = new ArrayList<>();
        collectPaths(folder, paths);
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths.toArray(new String[0]), null, null);
    }

    private static void collectPaths(File file, ArrayList<String> paths) {
        paths.add(file.getAbsolutePath());
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collectPaths(child, paths);
            }
        }
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private static boolean hasMimeType(File file, String typePrefix) {
        if (file == null || file.isDirectory()) {
            return false;
        }
        String mimeType = getMimeType(file.getName());
        return mimeType != null && mimeType.startsWith(typePrefix);
    }

    public static boolean isPicture(File file) {
        return hasMimeType(file, "image/");
    }

    public static boolean isVideo(Context context, File file) {
        return hasMimeType(file, "video/");
    }

    public static boolean isMusic(Context context, File file) {
        return hasMimeType(file, "audio/");
    }

    /**
     * A system file: one this app cannot read.
     */
    public static boolean isProtected(File file) {
        return !file.canRead();
    }

    public static Drawable getIcon(Context context, File file) {
        return ContextCompat.getDrawable(context, file.isDirectory() ? R.drawable.dir_icon : R.drawable.ic_unknown_file);
    }

    public static Drawable getDocumentFileIcon(Context context, DocumentFile documentFile) {
        return ContextCompat.getDrawable(context, documentFile.isDirectory() ? R.drawable.dir_icon : R.drawable.ic_unknown_file);
    }

    /**
     * Size in GB with one decimal; example: 16106127360 bytes give "15.0".
     */
    public static String formatSize(long bytes) {
        return String.format(Locale.getDefault(), "%.1f", bytes / (1024f * 1024f * 1024f));
    }

    public static long getTotalInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public static long getFreeInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /**
     * Keeps the file for the next paste; mode is how it was picked (1 = cut), which the paste
     * receives again from its caller. null clears it.
     */
    public static void setPasteSrcFile(File file, int mode) {
        pasteSrcFile = file;
    }

    public static File getFileToPaste() {
        return pasteSrcFile;
    }

    /**
     * Copies (mode 0) or moves (mode 1) the file set by setPasteSrcFile into targetDir, under a
     * free name ("a (1).txt") when the name is taken. Folders go with everything inside. The flag
     * is checked between blocks: on abort the partial copy is removed, the source stays, and false
     * comes back. Where java.io may not write, the storage grant is used.
     */
    public static boolean paste(int mode, File targetDir, CancellationFlag flag, FileListFragment caller) {
        File source = pasteSrcFile;
        if (source == null || !source.exists() || targetDir == null) {
            return false;
        }
        Activity activity = caller.mContext;
        String sourcePath = canonicalPath(source);
        String targetPath = canonicalPath(targetDir);
        if (targetPath.equals(sourcePath) || targetPath.startsWith(sourcePath + File.separator)) {
            return false;
        }
        if (mode == 1 && source.getParentFile() != null && canonicalPath(source.getParentFile()).equals(targetPath)) {
            return true;
        }

        DocumentFile targetDocument = targetDir.canWrite() ? null : getDocumentFileIfAllowedToWrite(targetDir, activity);
        if (targetDocument == null) {
            File target = new File(targetDir, freeName(targetDir, null, source.getName()));
            if (mode == 1 && source.renameTo(target)) {
                scanFiles(activity, source);
                scanFolder(activity, target);
                return true;
            }
            boolean copied;
            try {
                copied = copyFile(source, target, flag);
            } catch (IOException e) {
                e.printStackTrace();
                copied = false;
            }
            if (!copied) {
                deleteFile(activity, target);
                return false;
            }
            scanFolder(activity, target);
        } else {
            String name = freeName(null, targetDocument, source.getName());
            boolean copied;
            try {
                copied = copyToDocumentFile(activity, source, targetDocument, name, flag);
            } catch (IOException e) {
                e.printStackTrace();
                copied = false;
            }
            if (!copied) {
                DocumentFile partial = targetDocument.findFile(name);
                if (partial != null) {
                    partial.delete();
                }
                return false;
            }
            scanFolder(activity, new File(targetDir, name));
        }
        if (mode == 1) {
            deleteFile(activity, source);
            scanFiles(activity, source);
        }
        return true;
    }

    private static String canonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /**
     * name, or "name (n).ext" with the first n not yet taken in the folder (a File or a
     * DocumentFile folder).
     */
    private static String freeName(File dir, DocumentFile documentDir, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        for (int i = 1; dir != null ? new File(dir, candidate).exists() : documentDir.findFile(candidate) != null; i++) {
            candidate = base + " (" + i + ")" + extension;
        }
        return candidate;
    }

    private static boolean copyFile(File source, File target, CancellationFlag flag) throws IOException {
        if (source.isDirectory()) {
            if (!target.mkdirs() && !target.isDirectory()) {
                return false;
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copyFile(child, new File(target, child.getName()), flag)) {
                        return false;
                    }
                }
            }
            return true;
        }
        InputStream in = new FileInputStream(source);
        try {
            return copyStream(in, new FileOutputStream(target), flag);
        } catch (IOException e) {
            in.close();
            throw e;
        }
    }

    private static boolean copyToDocumentFile(Context context, File source, DocumentFile parent, String name, CancellationFlag flag) throws IOException {
        if (source.isDirectory()) {
            DocumentFile directory = parent.createDirectory(name);
            if (directory == null) {
                return false;
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copyToDocumentFile(context, child, directory, child.getName(), flag)) {
                        return false;
                    }
                }
            }
            return true;
        }
        DocumentFile file = parent.createFile("application/octet-stream", name);
        if (file == null) {
            return false;
        }
        OutputStream out = context.getContentResolver().openOutputStream(file.getUri());
        return out != null && copyStream(new FileInputStream(source), out, flag);
    }

    /**
     * Copies in blocks and closes both streams; false when the flag was raised.
     */
    private static boolean copyStream(InputStream in, OutputStream out, CancellationFlag flag) throws IOException {
        try {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (flag != null && flag.isAborted()) {
                    return false;
                }
                out.write(buffer, 0, read);
            }
            return true;
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    /**
     * Deletes a file or folder with everything inside, through java.io or the storage grant.
     */
    private static void deleteFile(Context context, File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(context, child);
            }
        }
        if (!file.delete() && file.exists()) {
            DocumentFile documentFile = getDocumentFileIfAllowedToWrite(file, context);
            if (documentFile != null) {
                documentFile.delete();
            }
        }
    }

    /**
     * Writes the items (folders with their contents) into a new zip file; a failed zip is
     * removed.
     */
    public static boolean zip(ArrayList<FileItem> items, File zipFile) {
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (FileItem item : items) {
                addToZip(zipOutputStream, item.getFile(), item.getFile().getName());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            zipFile.delete();
            return false;
        }
    }

    private static void addToZip(ZipOutputStream zipOutputStream, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            zipOutputStream.putNextEntry(new ZipEntry(entryName + "/"));
            zipOutputStream.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(zipOutputStream, child, entryName + "/" + child.getName());
                }
            }
            return;
        }
        zipOutputStream.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            copyEntry(in, zipOutputStream);
        }
        zipOutputStream.closeEntry();
    }

    private static void addDocumentToZip(Context context, ZipOutputStream zipOutputStream, DocumentFile file, String entryName) throws IOException {
        if (file.isDirectory()) {
            zipOutputStream.putNextEntry(new ZipEntry(entryName + "/"));
            zipOutputStream.closeEntry();
            for (DocumentFile child : file.listFiles()) {
                addDocumentToZip(context, zipOutputStream, child, entryName + "/" + child.getName());
            }
            return;
        }
        zipOutputStream.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = context.getContentResolver().openInputStream(file.getUri())) {
            if (in != null) {
                copyEntry(in, zipOutputStream);
            }
        }
        zipOutputStream.closeEntry();
    }

    /**
     * Copies without closing, for zip streams.
     */
    private static void copyEntry(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The storage-grant version of zip: the zip file is created in parentFolder (the DocumentFile
     * of its folder) and the items are read through their grant where java.io cannot.
     */
    public static boolean zipDocumentFile(Activity activity, ArrayList<FileItem> items, File zipFile, DocumentFile parentFolder) {
        if (parentFolder == null) {
            return false;
        }
        DocumentFile zipDocument = parentFolder.createFile("application/zip", zipFile.getName());
        if (zipDocument == null) {
            return false;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(zipDocument.getUri());
             ZipOutputStream zipOutputStream = new ZipOutputStream(out)) {
            for (FileItem item : items) {
                DocumentFile document = item.getDocumentFile();
                if (document == null && item.getFile() != null && !item.getFile().canRead()) {
                    document = getSubDirectoryDocumentFile(activity, item.getFile());
                }
                if (document != null) {
                    addDocumentToZip(activity, zipOutputStream, document, document.getName());
                } else {
                    addToZip(zipOutputStream, item.getFile(), item.getFile().getName());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            zipDocument.delete();
            return false;
        }
    }

    private static InputStream openItem(Context context, FileItem item) throws IOException {
        if (item.getDocumentFile() != null) {
            return context.getContentResolver().openInputStream(item.getDocumentFile().getUri());
        }
        return new FileInputStream(item.getFile());
    }

    /**
     * Extracts the zip into destDir.
     */
    public static boolean unzip(Activity activity, FileItem zipItem, File destDir) {
        try (ZipInputStream zipInputStream = new ZipInputStream(openItem(activity, zipItem))) {
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (!canonicalPath(out).startsWith(canonicalPath(destDir) + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        return false;
                    }
                    try (OutputStream outputStream = new FileOutputStream(out)) {
                        copyEntry(zipInputStream, outputStream);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The storage-grant version of unzip: extracts into the zip's own folder.
     */
    public static boolean unzipDocumentFile(Activity activity, FileItem zipItem) {
        DocumentFile destination = null;
        if (zipItem.getDocumentFile() != null) {
            destination = zipItem.getDocumentFile().getParentFile();
        }
        if (destination == null && zipItem.getFile() != null && zipItem.getFile().getParentFile() != null) {
            destination = getSubDirectoryDocumentFile(activity, zipItem.getFile().getParentFile());
        }
        if (destination == null) {
            return false;
        }
        try (ZipInputStream zipInputStream = new ZipInputStream(openItem(activity, zipItem))) {
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                List<String> segments = new ArrayList<>();
                for (String segment : entry.getName().split("/")) {
                    if (!segment.isEmpty() && !segment.equals(".")) {
                        segments.add(segment);
                    }
                }
                if (segments.isEmpty() || segments.contains("..")) {
                    continue;
                }
                int folders = entry.isDirectory() ? segments.size() : segments.size() - 1;
                DocumentFile folder = destination;
                for (int i = 0; i < folders && folder != null; i++) {
                    DocumentFile existing = folder.findFile(segments.get(i));
                    folder = existing != null && existing.isDirectory() ? existing : folder.createDirectory(segments.get(i));
                }
                if (folder == null) {
                    return false;
                }
                if (entry.isDirectory()) {
                    continue;
                }
                String name = segments.get(segments.size() - 1);
                DocumentFile file = folder.findFile(name);
                if (file == null) {
                    file = folder.createFile("application/octet-stream", name);
                }
                if (file == null) {
                    return false;
                }
                try (OutputStream outputStream = activity.getContentResolver().openOutputStream(file.getUri(), "wt")) {
                    if (outputStream == null) {
                        return false;
                    }
                    copyEntry(zipInputStream, outputStream);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The folder path of a tree grant, or null for a tree outside the shared storage.
     */
    private static String getTreePath(Context context, Uri treeUri) {
        String treePath = StorageUtils.getFullPathFromTreeUri(treeUri, context);
        return treePath == null ? null : canonicalPath(new File(treePath));
    }

    /**
     * The persisted, writable tree grant whose folder holds the file; null when none does.
     */
    private static Uri findTreeUri(Context context, File file) {
        String path = canonicalPath(file);
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            String treePath = permission.isWritePermission() ? getTreePath(context, permission.getUri()) : null;
            if (treePath != null && (path.equals(treePath) || path.startsWith(treePath + File.separator))) {
                return permission.getUri();
            }
        }
        return null;
    }

    /**
     * The DocumentFile of a file or folder, reached from the tree grant that covers it.
     */
    private static DocumentFile findDocumentFile(Context context, File file) {
        Uri treeUri = findTreeUri(context, file);
        if (treeUri == null) {
            return null;
        }
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
        String relative = canonicalPath(file).substring(getTreePath(context, treeUri).length());
        for (String segment : relative.split("/")) {
            if (documentFile == null) {
                break;
            }
            if (!segment.isEmpty()) {
                documentFile = documentFile.findFile(segment);
            }
        }
        return documentFile;
    }

    public static boolean isUriPermissionGranted(Context context, File file) {
        return file != null && findTreeUri(context, file) != null;
    }

    public static DocumentFile getSubDirectoryDocumentFile(Activity activity, File file) {
        return findDocumentFile(activity, file);
    }

    /**
     * The file's DocumentFile when the grant allows writing it, else null.
     */
    public static DocumentFile getDocumentFileIfAllowedToWrite(File file, Context context) {
        DocumentFile documentFile = findDocumentFile(context, file);
        return documentFile != null && documentFile.canWrite() ? documentFile : null;
    }

    /**
     * Opens the folder picker at path (a folder of the shared storage) so the user grants access
     * to it; the tree comes back under requestCode.
     */
    public static void getPrimaryDirectoryAccess(Activity activity, File startDirectory, String path, int requestCode) {
        Toast.makeText(activity, R.string.access_permission, Toast.LENGTH_LONG).show();
        openFolderPicker(activity, startDirectory, path, requestCode);
    }

    private static void openFolderPicker(Activity activity, File startDirectory, String path, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Document ids are relative to the primary volume; a path elsewhere starts the picker at
            // startDirectory instead.
            String root = canonicalPath(Environment.getExternalStorageDirectory()) + File.separator;
            String target = canonicalPath(new File(path));
            if (!target.startsWith(root) && startDirectory != null) {
                target = canonicalPath(startDirectory);
            }
            String relative = target.startsWith(root) ? target.substring(root.length()) : "";
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + relative));
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.settings_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the folder picker at the backup folder, which the user must pick.
     */
    public static void getDirectoryAccessBackup(Activity activity, int requestCode) {
        File appDir = getAppDir(activity);
        Toast.makeText(activity, activity.getString(R.string.select_backup_folder, appDir.getName()), Toast.LENGTH_LONG).show();
        openFolderPicker(activity, Environment.getExternalStorageDirectory(), appDir.getAbsolutePath(), requestCode);
    }

    /**
     * The backup copy of the database.
     */
    public static File getBackupDbFile(Context context) {
        return new File(getAppDir(context), "dark.db");
    }

    /**
     * The backup copy of the default preferences.
     */
    public static File getBackupSharedPrefFile(Context context) {
        return new File(getAppDir(context), "darkPref");
    }

    /**
     * Empties the picked backup folder.
     */
    public static void deleteOldBackup(Activity activity, DocumentFile backupFolder) {
        for (DocumentFile file : backupFolder.listFiles()) {
            file.delete();
        }
    }

    /**
     * Empties the backup folder.
     */
    public static void deleteOldBackup(Activity activity, File backupFolder) {
        File[] files = backupFolder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(activity, file);
            scanFiles(activity, file);
        }
    }

    /**
     * A readable path for a picked image: the media store's, a file Uri's, or else a copy in
     * the cache.
     */
    public static String getPathFromUri(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File copy = new File(activity.getCacheDir(), "picked_image");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            copyStream(in, new FileOutputStream(copy), null);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the image upright, turned by its EXIF orientation. Unless fullSize, it is sampled
     * down to about the screen size.
     */
    public static Bitmap ifRotationRequired(String path, boolean fullSize, Activity activity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (!fullSize) {
            int screen = Math.max(getHeightOrWidth(activity, true), getHeightOrWidth(activity, false));
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= screen) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Sets the wallpaper off the UI thread, then calls back on it. which takes WallpaperManager's
     * flags: 1 home, 2 lock, 3 both; 0 sets it the default way (both where there are two).
     */
    public static void setMobWallpaper(Activity activity, Bitmap bitmap, int which, VoidOkCallback callback) {
        new Thread(() -> {
            boolean done = true;
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
                if (which != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(bitmap, null, true, which);
                } else {
                    wallpaperManager.setBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                done = false;
            }
            final boolean isDone = done;
            activity.runOnUiThread(() -> {
                if (!isDone && !activity.isFinishing() && !activity.isDestroyed()) {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                if (callback != null) {
                    callback.onOk();
                }
            });
        }).start();
    }

    /**
     * The music of the shared storage, by title; listPos is each song's place in the list.
     */
    public static List<SongItem> getSongsList(Context context) {
        List<SongItem> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC")) {
            if (cursor == null) {
                return songs;
            }
            while (cursor.moveToNext()) {
                SongItem song = new SongItem();
                song.setmId(cursor.getLong(0));
                song.setmTitle(cursor.getString(1));
                song.setmArtist(cursor.getString(2));
                song.setmAlbumId(cursor.getLong(3));
                song.setmData(cursor.getString(4));
                song.setmDisplayName(cursor.getString(5));
                song.setmDuration(cursor.getLong(6));
                song.setListPos(songs.size());
                songs.add(song);
            }
        }
        return songs;
    }
}
