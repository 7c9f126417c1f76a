package com.mh.darklauncher.screensb;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.WidgetDialog;
import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import desktop.CustomViews.DesktopView;
import desktop.ViewItem;

/** Host-side helpers of these screens' tests: database reads off the main thread, finger taps, widgets. */
final class ScreensHost {
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private ScreensHost() {
    }

    /** Runs a database call on a worker (Room refuses the main thread, which is the test thread). */
    static <T> T db(Callable<T> call) {
        try {
            return DB.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A finger tap on the desktop page at (x, y) of the page, delivered below the status bar as a phone does. */
    static void tap(DesktopView page, int x, int y) {
        int statusBar = ((MainActivity) page.getContext()).taskbarHeight;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + statusBar, 0);
            e.offsetLocation(0, -statusBar);
            page.dispatchTouchEvent(e);
            e.recycle();
            LauncherHost.idleFor(100);
        }
        LauncherHost.idleFor(400);
    }

    /** A long press of the finger on a view: down, held past the long-press delay, up. */
    static void longPress(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        LauncherHost.idleFor(1000);
        e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        LauncherHost.idleFor(500);
    }

    /** A widget provider of an installed app, as AppWidgetManager describes it. */
    static AppWidgetProviderInfo widgetProvider(String pkg, String name) {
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

    /**
     * A pin request as the system hands it to the launcher (LauncherApps.PinItemRequest over the
     * system's IPinItemRequest); the options of each accept() land in accepted.
     */
    static LauncherApps.PinItemRequest pinRequest(AppWidgetProviderInfo widget, ShortcutInfo shortcut, List<Bundle> accepted) {
        Class<?> inner = ReflectionHelpers.loadClass(ScreensHost.class.getClassLoader(), "android.content.pm.IPinItemRequest");
        Object system = Proxy.newProxyInstance(inner.getClassLoader(), new Class<?>[]{inner}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "isValid":
                    return accepted.isEmpty();
                case "accept":
                    accepted.add(args[0] != null ? (Bundle) args[0] : new Bundle());
                    return true;
                case "getAppWidgetProviderInfo":
                    return widget;
                case "getShortcutInfo":
                    return shortcut;
                case "getExtras":
                    return null;
                default:
                    return null;
            }
        });
        return ReflectionHelpers.callConstructor(LauncherApps.PinItemRequest.class,
                ClassParameter.from(inner, system),
                ClassParameter.from(int.class, widget != null ? LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET
                        : LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT));
    }

    /** Adds a built-in widget to the current page through the widget dialog, as from the desktop menu. */
    static ViewItem addWidget(MainActivity main, int headerId, int previewId, int widgetId) {
        new WidgetDialog(main, main.desktopView).showDialog();
        LauncherHost.waitUntil("widget dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(previewId) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(headerId).performClick();
        dialog.findViewById(previewId).performClick();
        LauncherHost.waitUntil("widget " + widgetId, 10000, () -> widget(main, widgetId) != null);
        LauncherHost.idleFor(300);
        return widget(main, widgetId);
    }

    /** The app folder on the current page, once the page has loaded it. */
    static ViewItem folder(MainActivity main) {
        ViewItem[] folder = new ViewItem[1];
        LauncherHost.waitUntil("folder", 10000, () -> {
            for (ViewItem item : main.desktopView.mViews) {
                if ("AppFolderIcon".equals(item.type)) {
                    folder[0] = item;
                    return true;
                }
            }
            return false;
        });
        return folder[0];
    }

    /** Long press on the page's app folder, then its "add apps" row, as the user asks for the app picker. */
    static void addAppsFromFolderMenu(MainActivity main) {
        ViewItem folder = folder(main);
        int half = main.desktopView.mViewSize / 2;
        longPress(main.desktopView, folder.xP + half, folder.yP + half + main.taskbarHeight);
        View menu = main.desktopView.getChildAt(main.desktopView.getChildCount() - 1);
        menu.findViewById(R.id.list).findViewWithTag(3).performClick();
        LauncherHost.idleFor(500);
    }

    /** The built-in widget of that id on the current page, or null. */
    static ViewItem widget(MainActivity main, int widgetId) {
        for (ViewItem item : main.desktopView.mViews) {
            if ("AppWidget".equals(item.type) && item.widgetId == widgetId && item.view != null) {
                return item;
            }
        }
        return null;
    }

    /** Taps the middle of a widget on the desktop. */
    static void tapWidget(MainActivity main, ViewItem widget) {
        tap(main.desktopView, widget.xP + widget.view.getWidth() / 2, widget.yP + widget.view.getHeight() / 2);
    }
}
