/*
 * Static helpers that read and write the launcher's settings and one-time flags as key/value
 * pairs. Almost every method opens the app's default SharedPreferences through the application
 * context, so a value written from one screen is seen by all. Setters use apply(), which updates
 * the in-memory copy at once and writes to disk in the background. Getters return a fixed default
 * when a key was never written. A few keys are built per desktop or per widget by replacing a
 * placeholder inside a template key. The key strings are the names stored on disk, so changing one
 * leaves earlier saved values unreachable.
 */
package com.mh.darklauncher.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.preference.PreferenceManager;

import com.mh.darklauncher.R;

/**
 * All members are static and the class holds no state, so every value lives only in the
 * preferences file.
 */
public class AppPreferences
{
    /**
     * getAdCount and setAdCount pass this same text as a literal rather than through the constant,
     * so a rename must change both places.
     */
    private static final String AD_COUNT = "adCount";

    /**
     * getIsAdEnabled and setIsAdEnabled use the literal "isAdEnabled" directly, so it must stay
     * equal to this text.
     */
    private static final String IS_AD_ENABLED = "isAdEnabled";

    /**
     * Used as a literal by setIsAdRemoved and getIsAdRemoved, which store it in an activity's own
     * preferences, not the default file.
     */
    private static final String IS_AD_REMOVED = "isAdRemoved";

    /**
     * getPageCount and setPageCount use the literal "page_count", so this constant and those
     * literals must stay in step.
     */
    private static final String PAGE_COUNT = "page_count";

    private static final String GRID_SIZE = "grid_size_v2";

    private static final String THEME_FOLDER_NAME = "theme_folder_name";

    private static final String SHOW_HIDDEN_APPS = "isShowHiddenApp";

    private static final String RELOAD_APPS = "isReloadApps";

    private static final String REFRESH_GRID = "refresh_grid";

    private static final String IS_GRID_INITIALISED = "isInitialized";

    private static final String IS_UPDATED_GESTURE_SETTINGS = "isUpdatedGestureSettings";

    private static final String IS_BOOSTER_SHORTCUT_PRESENT = "isBoosterShortcutPresent";

    private static final String IS_WALLPAPER_SHORTCUT_PRESENT = "isWallpaperShortcutPresent";

    private static final String IS_LOCKED_APPS_SHORTCUT_PRESENT = "isLockedAppsShortcutPresent";

    private static final String IS_FLASH_SHORTCUT_PRESENT = "isFlashShortcutPresent";

    private static final String IS_SETTING_SHORTCUT_PRESENT = "isSettingShortcutPresent";

    private static final String DESKTOP_APP_COLOR = "desktop_app_color";

    private static final String HIDE_APP_PIN = "hideAppPin";

    private static final String NEW_THEME_COUNT = "new_theme_count";

    private static final String REFRESH_GRID_ON_START = "refresh_grid_on_start_v2";

    private static final String LAUNCHER_PARAMS = "launcher_params";

    private static final String APP_DRAWER_GRID_SIZE = "app_drawer_grid_size_v2";

    private static final String WEATHER_DATE = "weather_date";

    private static final String WEATHER_UNIT = "weather_unit";

    private static final String MUSIC_WIDGET_DATA = "music_widget_data";

    private static final String SCREEN = "screen";

    private static final String LOCK_FILE_MANAGER = "isLockFileManager";

    private static final String KEY_DEFAULT_COLOR = "key_default_color";

    private static final String IS_ORDER_ID_SENT = "is_order_id_sent";

    private static final String ORDER_ID = "order_id";

    /**
     * Placeholder text at the end of LAND_FIRST_TIME and PORT_FIRST_TIME, replaced by a desktop
     * number to form one key per desktop.
     */
    public static final String APPEND_DESKTOP_NO = "append_desktop_no";

    /**
     * Placeholder inside NOTES_WIDGET_TEXT, replaced by a widget id so each notes widget gets its
     * own key.
     */
    private static final String APPEND_PAGE_NO = "append_page_no";

    /**
     * Evaluates to "isLandFirstTimeappend_desktop_no", and the methods here use it only after
     * replace() swaps the placeholder for a desktop number.
     */
    private static final String LAND_FIRST_TIME = "isLandFirstTime" + APPEND_DESKTOP_NO;

    private static final String PORT_FIRST_TIME = "isPortFirstTime" + APPEND_DESKTOP_NO;

    /**
     * Evaluates to "notes_widget_append_page_no"; the notes accessors swap the placeholder for the
     * widget id.
     */
    private static final String NOTES_WIDGET_TEXT = "notes_widget_" + APPEND_PAGE_NO;

    private static final String IS_APP_LOADING_FIRST_TIME = "isAppLoadingFirstTime";

    private static final String LAUNCHER_ICON_PACK = "launcher_icon_pack";

    private static final String START_LAUNCHER_ENABLED = "isStartLauncherEnabled";

    private static final String CONTROL_CENTER_ENABLED = "isControlCenterEnabled";

    private static final String PUSH_NOTI_ENABLED = "isPushNotiEnabled";

    private static final String NAV_KEYS_ENABLED = "StatusBarNavKeysEnabled";

    private static final String WALLPAPER_COLOR = "wallpaper_color";

    private static final String TIME_COLOR = "time_color";

    private static final String USE_MATERIAL_COLOR = "user_material_color";

    public static int getPageCount(Context context)
    {
        // Returns 1 when nothing is stored, so callers see one page before setPageCount has run.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("page_count", 1);
    }

    public static void setPageCount(Context context, int count)
    {
        // apply() changes the in-memory map at once, so a getPageCount right after this sees the
        // new count before the disk write ends.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt("page_count", count);
        editor.apply();
    }

    public static int getAdCount(Context context)
    {
        // Defaults to 0 until setAdCount stores a value.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("adCount", 0);
    }

    public static void setAdCount(Context context, int count)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt("adCount", count);
        editor.apply();
    }

    public static boolean getIsOrderIdSent(Context context)
    {
        // false until setIsOrderIdSent(true) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_ORDER_ID_SENT, false);
    }

    public static void setIsOrderIdSent(Context context, boolean isSent)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_ORDER_ID_SENT, isSent);
        editor.apply();
    }

    public static String getThemeFolderName(Context context)
    {
        // Returns null, not an empty string, when no folder name was saved, so callers must check
        // for null.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(THEME_FOLDER_NAME, null);
    }

    public static void setThemeFolderName(Context context, String name)
    {
        // Editor.putString with null acts as remove(), so setting null makes getThemeFolderName
        // return its null default again.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(THEME_FOLDER_NAME, name);
        editor.apply();
    }

    public static String getLauncherThemeIcons(Context context)
    {
        // Returns "" when no icon pack was stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(LAUNCHER_ICON_PACK, "");
    }

    public static void setLauncherThemeIcons(Context context, String iconPack)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(LAUNCHER_ICON_PACK, iconPack);
        editor.apply();
    }

    public static boolean getIsAdEnabled(Context context)
    {
        // Ads count as enabled until setIsAdEnabled(false) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("isAdEnabled", true);
    }

    public static void setIsAdEnabled(Context context, boolean isEnabled)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("isAdEnabled", isEnabled);
        editor.apply();
    }

    public static boolean getIsAppLoadingFirstTime(Context context)
    {
        // true until setIsAppLoadingFirstTime(false) is stored, so the first read on a new install
        // sees true.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_APP_LOADING_FIRST_TIME, true);
    }

    public static void setIsAppLoadingFirstTime(Context context, boolean isLoadingFirstTime)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_APP_LOADING_FIRST_TIME, isLoadingFirstTime);
        editor.apply();
    }

    public static String getNotesWidgetText(Context context, String widgetId)
    {
        // replace() turns the template into "notes_widget_" plus the id; for widgetId "5" the key
        // is "notes_widget_5", and an unknown id yields "".
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(AppPreferences.NOTES_WIDGET_TEXT.replace(APPEND_PAGE_NO, widgetId), "");
    }

    public static void setNotesWidgetText(Context context, String widgetId, String text)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // Must use the same widgetId string as the read, since "5" and "05" form different keys.
        editor.putString(AppPreferences.NOTES_WIDGET_TEXT.replace(APPEND_PAGE_NO, widgetId), text);
        editor.apply();
    }

    public static boolean getLandFirstTime(Context context, String desktopNo)
    {
        // For desktopNo "0" the key becomes "isLandFirstTime0"; the default true means each
        // desktop reports first time until its own flag is written.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(LAND_FIRST_TIME.replace(APPEND_DESKTOP_NO, desktopNo), true);
    }

    public static void setLandFirstTime(Context context, String desktopNo, boolean firstTime)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // Only the flag for the given desktop number changes; other desktops keep their own keys.
        editor.putBoolean(LAND_FIRST_TIME.replace(APPEND_DESKTOP_NO, desktopNo), firstTime);
        editor.apply();
    }

    public static boolean getPortFirstTime(Context context, String desktopNo)
    {
        // A separate key from the landscape flag, so portrait and landscape first-time state for
        // one desktop are independent; for desktopNo "1" the key is "isPortFirstTime1".
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(PORT_FIRST_TIME.replace(APPEND_DESKTOP_NO, desktopNo), true);
    }

    public static void setPortFirstTime(Context context, String desktopNo, boolean firstTime)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(PORT_FIRST_TIME.replace(APPEND_DESKTOP_NO, desktopNo), firstTime);
        editor.apply();
    }

    // Desktop Grid
    public static int getGridPos(Context context)
    {
        // Defaults to 2 when unset; the app drawer grid keeps its own key through
        // getAppDrawerGridPos with the same default.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(GRID_SIZE, 2);
    }

    public static void setGridPos(Context context, int pos)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(GRID_SIZE, pos);
        editor.apply();
    }

    public static boolean getShowHiddenApps(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(SHOW_HIDDEN_APPS, false);
    }

    public static void setShowHiddenApps(Context context, Boolean isShowHiddenApps)
    {
        // The Boolean argument is unboxed by putBoolean, so passing null throws
        // NullPointerException.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(SHOW_HIDDEN_APPS, isShowHiddenApps);
        editor.apply();
    }

    public static void setLockFileManager(Context context, Boolean isLockFileManager)
    {
        // Passing null here throws NullPointerException when the Boolean is unboxed.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(LOCK_FILE_MANAGER, isLockFileManager);
        editor.apply();
    }

    public static boolean getLockFileManager(Context context)
    {
        // false until setLockFileManager(true) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(LOCK_FILE_MANAGER, false);
    }

    public static void setReloadApps(Context context, boolean isReload)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(RELOAD_APPS, isReload);
        editor.apply();
    }

    public static boolean getReloadApps(Context context)
    {
        // Defaults to true, unlike getRefreshGrid, so a reload is reported until
        // setReloadApps(false) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(RELOAD_APPS, true);
    }

    public static void setRefreshGrid(Context context, boolean isRefresh)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(REFRESH_GRID, isRefresh);
        editor.apply();
    }

    public static boolean getRefreshGrid(Context context)
    {
        // Defaults to false, so no grid refresh is reported until setRefreshGrid(true) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(REFRESH_GRID, false);
    }

    public static void setIsGridInitialised(Context context, boolean isInitialised)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_GRID_INITIALISED, isInitialised);
        editor.apply();
    }

    public static boolean getIsGridInitialised(Context context)
    {
        // false until setIsGridInitialised(true) is stored under the key "isInitialized".
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_GRID_INITIALISED, false);
    }

    public static boolean getIsUpdatedGestureSettings(Context context)
    {
        // false until setIsUpdatedGestureSettings(true) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_UPDATED_GESTURE_SETTINGS, false);
    }

    public static void setIsUpdatedGestureSettings(Context context, boolean isUpdatedGestureSettings)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_UPDATED_GESTURE_SETTINGS, isUpdatedGestureSettings);
        editor.apply();
    }

    public static boolean getIsBoosterShortcutPresent(Context context)
    {
        // Each of the shortcut-present flags below has its own key and defaults to false, so
        // setting one leaves the others unchanged.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_BOOSTER_SHORTCUT_PRESENT, false);
    }

    public static void setIsBoosterShortcutPresent(Context context, boolean isBoosterShortcutPresent)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_BOOSTER_SHORTCUT_PRESENT, isBoosterShortcutPresent);
        editor.apply();
    }

    public static boolean getIsWallpaperShortcutPresent(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_WALLPAPER_SHORTCUT_PRESENT, false);
    }

    public static void setIsWallpaperShortcutPresent(Context context, boolean isWallpaperShortcutPresent)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_WALLPAPER_SHORTCUT_PRESENT, isWallpaperShortcutPresent);
        editor.apply();
    }

    public static boolean getIsLockedAppsShortcutPresent(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_LOCKED_APPS_SHORTCUT_PRESENT, false);
    }

    public static void setIsLockedAppsShortcutPresent(Context context, boolean isLockedAppsShortcutPresent)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_LOCKED_APPS_SHORTCUT_PRESENT, isLockedAppsShortcutPresent);
        editor.apply();
    }

    public static boolean getIsFlashShortcutPresent(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_FLASH_SHORTCUT_PRESENT, false);
    }

    public static void setIsFlashShortcutPresent(Context context, boolean isFlashShortcutPresent)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_FLASH_SHORTCUT_PRESENT, isFlashShortcutPresent);
        editor.apply();
    }

    public static boolean getIsSettingShortcutPresent(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_SETTING_SHORTCUT_PRESENT, false);
    }

    public static void setIsSettingShortcutPresent(Context context, boolean isSettingShortcutPresent)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_SETTING_SHORTCUT_PRESENT, isSettingShortcutPresent);
        editor.apply();
    }

    public static void setDesktopAppColor(Context context, String color)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // The color is kept as a String, unlike the wallpaper and default colors, which are read
        // as ints.
        editor.putString(DESKTOP_APP_COLOR, color);
        editor.apply();
    }

    public static String getAppPin(Context context)
    {
        // Returns an empty string until setAppPin stores a value.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(HIDE_APP_PIN, "");
    }

    public static void setAppPin(Context context, String pin)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(HIDE_APP_PIN, pin);
        editor.apply();
    }

    public static void setThemeCount(Context context, String count)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // The count is stored as a String, not an int.
        editor.putString(NEW_THEME_COUNT, count);
        editor.apply();
    }

    public static boolean getRefreshGridOnStart(Context context)
    {
        // Defaults to true, so a refresh on start is reported until setRefreshGridOnStart(false)
        // is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(REFRESH_GRID_ON_START, true);
    }

    public static void setRefreshGridOnStart(Context context, boolean refreshGrid)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(REFRESH_GRID_ON_START, refreshGrid);
        editor.apply();
    }

    public static void setLauncherParamsJson(Context context, String json)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // Stores the given string as is; no JSON parsing or checking happens here.
        editor.putString(LAUNCHER_PARAMS, json);
        editor.apply();
    }

    public static String getLauncherParamsJson(Context context)
    {
        // Returns "" when nothing was stored, so a caller that parses JSON must handle the empty
        // case.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(LAUNCHER_PARAMS, "");
    }

    public static void setAppDrawerGridPos(Context context, int pos)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // Separate from the desktop grid key, so changing the drawer grid leaves getGridPos
        // unchanged.
        editor.putInt(APP_DRAWER_GRID_SIZE, pos);
        editor.apply();
    }

    public static int getAppDrawerGridPos(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(APP_DRAWER_GRID_SIZE, 2);
    }

    public static void setWeatherDate(Context context, String date)
    {
        // Uses the framework android.preference.PreferenceManager, whose default file has the same
        // package-based name as the androidx one, so weather values sit beside the other settings.
        SharedPreferences.Editor editor = android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(WEATHER_DATE, date);
        editor.apply();
    }

    public static String getWeatherDate(Context context)
    {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(WEATHER_DATE, "");
    }

    public static void setWeatherUnit(Context context, String date)
    {
        SharedPreferences.Editor editor = android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // The value is stored under WEATHER_UNIT whatever the parameter is called.
        editor.putString(WEATHER_UNIT, date);
        editor.apply();
    }

    public static String getWeatherUnit(Context context)
    {
        // Defaults to "C" when no unit was stored.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(WEATHER_UNIT, "C");
    }

    public static void setMusicWidgetId(Context context, long id)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // Stored with putLong and must be read with getLong, because reading a long key as an int
        // throws ClassCastException.
        editor.putLong(MUSIC_WIDGET_DATA, id);
        editor.apply();
    }

    public static long getMusicWidgetId(Context context)
    {
        // Returns -1 when no id has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getLong(MUSIC_WIDGET_DATA, -1);
    }

    public static void setScreen(Context context, String screen)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(SCREEN, screen);
        editor.apply();
    }

    public static String getScreen(Context context)
    {
        // Returns "" when no screen was saved.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(SCREEN, "");
    }

    public static void setIsAdRemoved(Activity context, boolean isAdRemoved)
    {
        // Activity.getPreferences(0) opens a private file named after that activity's class, so
        // the flag is seen only by calls that pass the same activity class.
        SharedPreferences.Editor editor = context.getPreferences(0).edit();
        editor.putBoolean("isAdRemoved", isAdRemoved);
        editor.apply();
    }

    public static boolean getIsAdRemoved(Activity context)
    {
        // false unless setIsAdRemoved(true) was written through the same activity class.
        return context.getPreferences(0).getBoolean("isAdRemoved", false);
    }

    public static int getDefaultColor(Context context)
    {
        // The fallback comes from a fixed #RRGGBB string, which Color.parseColor turns into an int
        // with full alpha.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(KEY_DEFAULT_COLOR, Color.parseColor("#1690fe"));
    }

    public static String getOrderId(Context context)
    {
        // Returns "" until setOrderId stores a value.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(ORDER_ID, "");
    }

    public static void setOrderId(Context context, String orderId)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(ORDER_ID, orderId);
        editor.apply();
    }

    public static void setPushNotiEnabled(Context context, Boolean isPushNotiEnabled)
    {
        // Passing null throws NullPointerException when the Boolean is unboxed.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(PUSH_NOTI_ENABLED, isPushNotiEnabled);
        editor.apply();
    }

    public static boolean getPushNotiEnabled(Context context)
    {
        // Defaults to true until setPushNotiEnabled(false) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(PUSH_NOTI_ENABLED, true);
    }

    public static void setStartLauncherEnabled(Context context, Boolean isStartLauncherEnabled)
    {
        // Passing null throws NullPointerException when the Boolean is unboxed.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(START_LAUNCHER_ENABLED, isStartLauncherEnabled);
        editor.apply();
    }

    public static boolean getStartLauncherEnabled(Context context)
    {
        // Defaults to true until setStartLauncherEnabled(false) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(START_LAUNCHER_ENABLED, true);
    }

    public static void setControlCenterEnabled(Context context, boolean isControlCenterEnabled)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(CONTROL_CENTER_ENABLED, isControlCenterEnabled);
        editor.apply();
    }

    public static boolean getControlCenterEnabled(Context context)
    {
        // Defaults to true until setControlCenterEnabled(false) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(CONTROL_CENTER_ENABLED, true);
    }

    public static void setNavKeysSelection(Context context, String nav)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // Stores a text choice, not a boolean, so callers that compare it must use exactly the
        // same strings.
        editor.putString(NAV_KEYS_ENABLED, nav);
        editor.apply();
    }

    public static String getNavKeysSelection(Context context)
    {
        // Returns the text "Show Status Bar" when nothing was stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(NAV_KEYS_ENABLED, "Show Status Bar");
    }

    public static int getWallpaperColor(Context context)
    {
        // The fallback is resolved from the colorAccent resource on each call, so it follows
        // resource overrides such as night mode.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(WALLPAPER_COLOR, context.getResources().getColor(R.color.colorAccent));
    }

    public static void setPkgName(Context context, String pkgName)
    {
        // Uses the given context directly, not the application context, and the literal key
        // "PACKAGE_NAME"; the default file is the same either way.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PACKAGE_NAME", pkgName).apply();
    }

    public static String getPkgName(Context context)
    {
        // Returns null when no package name was stored.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("PACKAGE_NAME", null);
    }

    public static void setTimeColor(Context context, String timeColor)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        // Like the desktop app color, this color is stored as a String.
        editor.putString(TIME_COLOR, timeColor);
        editor.apply();
    }

    public static boolean isUseMaterialColor(Context context)
    {
        // false until setUseMaterialColor(true) is stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(USE_MATERIAL_COLOR, false);
    }

    public static boolean setUseMaterialColor(Context context, boolean isUseMaterialColor)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(USE_MATERIAL_COLOR, isUseMaterialColor);
        editor.apply();
        // Returns the value just queued, so setUseMaterialColor(ctx, true) returns true and the
        // call can be used inline.
        return isUseMaterialColor;
    }
}
