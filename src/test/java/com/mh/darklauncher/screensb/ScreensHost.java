package com.mh.darklauncher.screensb;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.view.View;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.List;

import desktop.ViewItem;

/** Host-side helpers of these screens' tests: pin requests and the app folder's menu. */
final class ScreensHost {

    private ScreensHost() {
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
        int[] centre = DesktopPages.centre(main.desktopView, folder);
        View menu = DesktopPages.longPress(main.desktopView, centre[0], centre[1]);
        menu.findViewById(R.id.list).findViewWithTag(3).performClick();
        LauncherHost.idleFor(500);
    }
}
