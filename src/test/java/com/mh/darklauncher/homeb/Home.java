package com.mh.darklauncher.homeb;

import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.android.controller.ActivityController;

/** Test-side start of the home-screen jobs: the launcher on a phone with apps and storage access. */
final class Home {

    private Home() {
    }

    /** A phone with a few apps and the launcher started on it; storage access already granted. */
    static ActivityController<MainActivity> start() {
        LauncherHost.sharedStorage();
        LauncherHost.installDeviceApps();
        LauncherHost.deviceSettings();
        LauncherHost.grantStoragePermissions();
        // Static counters live as long as the process; a fresh start of the app has them at their defaults.
        MainActivity.count = 0;
        MainActivity.adsCount = 10;
        MainActivity.isAdRemoved = false;
        MainActivity.isAddWidget = false;
        ActivityController<MainActivity> controller = LauncherHost.start();
        LauncherHost.waitUntil("desktop icons", 20000, () -> DesktopPages.item(controller.get().desktopView, "Theme") != null
                && DesktopPages.item(controller.get().desktopView, "Theme").icon != null);
        return controller;
    }
}
