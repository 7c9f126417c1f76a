package com.mh.darklauncher.host;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the launcher under Robolectric, as a device would: apps installed on the
 * device (and their widget providers), the back-end stand-in running and the app's back-end address
 * pointed at it, the system settings a phone has, the shared storage with its public folders, the
 * permissions the user grants, and the start through SplashActivity to MainActivity; database reads
 * off the main thread as the app makes them, and the dialog and popup it showed last. The app's own
 * classes do the rest. The user's touches
 * are in Fingers and DesktopPages, the system's document provider and folder picker in
 * StorageDocumentsProvider.
 */
public final class LauncherHost {

    private LauncherHost() {
    }

    private static Application process;

    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != process) {
            // Each test is a fresh process: the LocalBroadcastManager of an earlier test's application, with
            // the receivers of its activities, is not this one's, nor are the folders its FileProvider
            // resolved (each test has its own data folders).
            Object broadcasts = ReflectionHelpers.getStaticField(LocalBroadcastManager.class, "mInstance");
            if (broadcasts != null && ReflectionHelpers.getField(broadcasts, "mAppContext") != app) {
                ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
            }
            ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
            process = app;
        }
        return app;
    }

    /** Starts the back-end stand-in with the sample data on a free loopback port and points the app at it. */
    public static BackendServer startBackend() throws Exception {
        Path data = Paths.get("src/test/resources/backend");
        BackendServer server = new BackendServer(0, data.resolve("remote-config.json"), data.resolve("images"),
                data.resolve("weather.json"));
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("backend_url", server.getUrl()).commit();
        return server;
    }

    /** Settings every phone has and Robolectric's device lacks. */
    public static void deviceSettings() {
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

    /**
     * The phone's shared storage, returned as its root: its public folders (Pictures, Documents,
     * Download …) lie inside it, as on a device (Robolectric keeps them in a separate folder).
     */
    public static File sharedStorage() {
        File root = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        return root;
    }

    /** The user allows the storage and media permissions the launcher asks for. */
    public static void grantStoragePermissions() {
        shadowOf(app()).grantPermissions(MainActivity.STORAGE_PERMISSION_33);
        shadowOf(app()).grantPermissions(MainActivity.STORAGE_PERMISSION);
    }

    /** Installs an app with a launcher activity, seen by PackageManager and LauncherApps. */
    public static ComponentName installApp(String pkg, String label) {
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = pkg;
        applicationInfo.name = label;
        applicationInfo.nonLocalizedLabel = label;
        applicationInfo.enabled = true;
        applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = pkg;
        activityInfo.name = component.getClassName();
        activityInfo.nonLocalizedLabel = label;
        activityInfo.applicationInfo = applicationInfo;
        activityInfo.exported = true;
        activityInfo.enabled = true;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = applicationInfo;
        packageInfo.activities = new ActivityInfo[]{activityInfo};
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = activityInfo;
        resolveInfo.nonLocalizedLabel = label;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launch, resolveInfo);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(launch).setPackage(pkg), resolveInfo);

        readableAppLabels();
        UserHandle user = Process.myUserHandle();
        Object internal = ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(LauncherHost.class.getClassLoader(), "android.content.pm.LauncherActivityInfoInternal"),
                ClassParameter.from(ActivityInfo.class, activityInfo),
                ClassParameter.from(ReflectionHelpers.loadClass(LauncherHost.class.getClassLoader(), "android.content.pm.IncrementalStatesInfo"), null),
                ClassParameter.from(UserHandle.class, user));
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app()),
                ClassParameter.from(internal.getClass(), internal));
        LauncherApps launcherApps = (LauncherApps) app().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        shadowOf(launcherApps).addActivity(user, info);
        return component;
    }

    /**
     * From SDK 35 LauncherActivityInfo.getLabel drops labels whose glyphs Paint cannot measure, which under
     * Robolectric's graphics is every label, and gives the package name: turn that check off, as a phone has it.
     */
    private static Object labelFlags;

    private static void readableAppLabels() {
        ClassLoader loader = LauncherHost.class.getClassLoader();
        Class<?> flags = ReflectionHelpers.loadClass(loader, "com.android.internal.hidden_from_bootclasspath.android.content.pm.Flags");
        Class<?> flagsType = ReflectionHelpers.loadClass(loader, "com.android.internal.hidden_from_bootclasspath.android.content.pm.FeatureFlags");
        Object featureFlags = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
        if (featureFlags == labelFlags) {
            return;
        }
        labelFlags = Proxy.newProxyInstance(flagsType.getClassLoader(), new Class<?>[]{flagsType},
                (proxy, method, args) -> "lightweightInvisibleLabelDetection".equals(method.getName()) ? Boolean.FALSE : method.invoke(featureFlags, args));
        ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", labelFlags);
    }

    /** A widget provider of an installed app, as AppWidgetManager describes it. */
    public static AppWidgetProviderInfo widgetProvider(String pkg, String name) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, pkg + "." + name);
        info.label = name;
        info.minWidth = 180;
        info.minHeight = 110;
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = pkg;
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = pkg;
        info.providerInfo.applicationInfo.uid = Process.myUid();
        return info;
    }

    /** A device with a few apps: a browser, messages, camera, phone, the store, and two others. */
    public static void installDeviceApps() {
        installApp("com.android.chrome", "Chrome");
        installApp("com.google.android.apps.messaging", "Messages");
        installApp("com.android.camera2", "Camera");
        installApp("com.google.android.dialer", "Phone");
        installApp("com.android.vending", "Play Store");
        installApp("org.example.notes", "Notes");
        installApp("org.example.maps", "Maps");
    }

    /** Starts the launcher as Android does: SplashActivity, then the MainActivity it starts after its delay. */
    public static ActivityController<MainActivity> start() {
        app();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(4000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("SplashActivity did not start MainActivity: " + next);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idleFor(2000);
        return main;
    }

    /**
     * Runs a database call on a worker thread, as the app does (Room refuses the main thread, which
     * is the test thread), and returns its result.
     */
    public static <T> T db(Callable<T> call) {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    /** The dialog the app showed last, an AlertDialog; fails when it showed none. */
    public static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            throw new AssertionError("no dialog shown");
        }
        return (AlertDialog) dialog;
    }

    /** What the popup window the app showed last shows; fails when none is showing. */
    public static View shownPopup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return popup.getContentView();
    }

    /** Runs the main looper for that much simulated time, letting background threads post back. */
    public static void idleFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles until the condition holds; fails after the timeout (real time, at least 30 s: a loaded build
     * machine runs the app's background threads slowly).
     */
    public static void waitUntil(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + Math.max(timeoutMillis, 30000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
