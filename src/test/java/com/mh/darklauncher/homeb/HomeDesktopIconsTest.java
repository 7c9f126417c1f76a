/*
 * Robolectric tests of the built-in desktop icons, run with DeviceMemory standing in for the
 * ActivityManager and a camera with a flash declared before the launcher starts. The first test
 * turns on the settings, flashlight and booster icons through the desktop icons dialog. It then
 * taps each built-in icon and checks the activity it starts, the torch mode of camera "0", or the
 * toast reporting freed memory. The second test adds an app icon labelled like a built-in icon
 * through addShortcut and waits for its callback to report success.
 */
package com.mh.darklauncher.homeb;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.appcompat.app.AlertDialog;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.ThemesActivity;
import com.mh.darklauncher.background.WallpapersCategoryActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import desktop.ViewItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The built-in desktop icons open their screens, toggle the torch and free memory. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceMemory.class)
public class HomeDesktopIconsTest {

    @Test
    public void builtInIconsOpenTheirScreensToggleTheTorchAndFreeMemory() {
        // Declaring the flash feature and adding camera "0" gives the flashlight icon a torch to
        // switch; the checks further down read the torch mode by that same id.
        shadowOf(LauncherHost.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) LauncherHost.app().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
        // 1024 MiB free of 4096 MiB; DeviceMemory.setMemoryInfo copies these into its shared
        // MemoryInfo, and each later killBackgroundProcesses adds 64 MiB to the free amount.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1024L * 1024 * 1024;
        memory.totalMem = 4096L * 1024 * 1024;
        shadowOf((ActivityManager) LauncherHost.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MainActivity main = Home.start().get();

        // Settings, flashlight and booster come onto the page through the desktop icons dialog.
        DesktopPages.longPressEmptyCell(main.desktopView);
        // The long press on an empty cell brings up a menu, and its entry with the desktop_icons
        // text opens the dialog read on the next line.
        Fingers.clickText(main.desktopView, main.getString(R.string.desktop_icons));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LauncherHost.idleFor(500);
        // Each click toggles one checkbox; nothing changes on the page until the positive button
        // applies the choice.
        for (int id : new int[]{R.id.cb_settings, R.id.cb_flash, R.id.cb_booster}) {
            dialog.findViewById(id).performClick();
        }
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The icons appear asynchronously after the dialog closes, so the test waits until all
        // three are found on the page.
        LauncherHost.waitUntil("new icons", 10000, () -> DesktopPages.item(main.desktopView, main.getString(R.string.booster)) != null
                && DesktopPages.item(main.desktopView, main.getString(R.string.settings)) != null
                && DesktopPages.item(main.desktopView, main.getString(R.string.flash)) != null);

        // Clears the intents started so far, so each getNextStartedActivity below returns the one
        // started by the tap just before it.
        shadowOf(main).clearNextStartedActivities();
        DesktopPages.tapItem(main.desktopView, "Theme");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemesActivity.class.getName(), started.getComponent().getClassName());

        DesktopPages.tapItem(main.desktopView, main.getString(R.string.settings));
        started = shadowOf(main).getNextStartedActivity();
        assertNotNull("settings icon opens nothing", started);
        assertEquals(LauncherSettingsActivity.class.getName(), started.getComponent().getClassName());

        DesktopPages.tapItem(main.desktopView, main.getString(R.string.wallpaper));
        started = shadowOf(main).getNextStartedActivity();
        assertNotNull("wallpaper icon opens nothing", started);
        assertEquals(WallpapersCategoryActivity.class.getName(), started.getComponent().getClassName());

        // The first tap turns the torch on and the second turns it off again.
        DesktopPages.tapItem(main.desktopView, main.getString(R.string.flash));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        DesktopPages.tapItem(main.desktopView, main.getString(R.string.flash));
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        DesktopPages.tapItem(main.desktopView, main.getString(R.string.booster));
        // The expected text assumes one kill per installed app except one; for example, with 10
        // installed apps, others is 9 and the toast should report 9 * 64 = 576.
        int others = main.getPackageManager().getInstalledApplications(0).size() - 1;
        assertEquals(main.getString(R.string.memory_freed, others * DeviceMemory.FREED_MB), ShadowToast.getTextOfLatestToast());
    }

    /**
     * An icon whose label is also a built-in icon's ("Flashlight", an app of that name) is added
     * silently, and addShortcut still reports the success a move to another page waits for.
     */
    @Test
    public void iconNamedLikeABuiltInIconReportsItsAdd() {
        LauncherHost.installApp("org.example.flashlight", "Flashlight");
        MainActivity main = Home.start().get();
        AtomicReference<Boolean> added = new AtomicReference<>();
        // added::set receives the Boolean that addShortcut reports; the item is placed on the
        // pager's current page.
        main.addShortcut(new ViewItem("", "Flashlight", "", "AppIcon", "org.example.flashlight",
                "org.example.flashlight.MainActivity", false, false, 0, true, main.view_pager_desktop.getCurrentItem()), added::set);
        // The callback can arrive after addShortcut returns, so the test waits for a non-null
        // value before checking it.
        LauncherHost.waitUntil("add reported", 10000, () -> added.get() != null);
        assertTrue(added.get());
        assertNotNull(DesktopPages.item(main.desktopView, "Flashlight"));
    }
}
