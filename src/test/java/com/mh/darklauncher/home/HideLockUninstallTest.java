/*
 * Robolectric test of the start menu's app menu: hiding an app, locking and unlocking apps with
 * the PIN 1234, showing the Locked Apps folder on the desktop, and uninstalling a locked app.
 * appMenu long-presses an app in the start menu and taps a row of its menu, so every step goes
 * through the same path. folder reads a folder's labels from the database, while openFolder reads
 * what the folder window shows, so the test checks both the stored state and the view. Waits poll
 * for up to twenty seconds because the effects do not show at once.
 */
package com.mh.darklauncher.home;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.DesktopIconDialog;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import desktop.DB.DesktopItem;
import desktop.ViewItem;

/** Hiding an app, locking and unlocking with the PIN, the locked-apps folder, uninstalling. */
@RunWith(RobolectricTestRunner.class)
public class HideLockUninstallTest {

    /**
     * Ends the home screen and closes the database, so each test starts fresh.
     */
    @After
    public void close() {
        Home.finish();
    }

    private static void appMenu(MainActivity main, String app, String row) {
        Home.openStartMenu(main);
        Home.startMenuRow(main, app).performLongClick();
        Home.menuRow(main, row).performClick();
        LauncherHost.idleFor(300);
    }

    /**
     * Labels of the items the database files under that folder, read through the host's database
     * call.
     */
    private static List<String> folder(String folder) {
        List<String> labels = new ArrayList<>();
        for (DesktopItem item : LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getAllDataAsc(folder))) {
            labels.add(item.label);
        }
        return labels;
    }

    /** The labels the folder window shows after a tap on the folder's desktop icon. */
    private static List<String> openFolder(MainActivity main, String label) {
        DesktopPages.tapItem(main.desktopView, label);
        LauncherHost.idleFor(500);
        View folderView = main.desktopView.findViewById(R.id.folderView);
        List<String> labels = new ArrayList<>();
        // The window's own list of items, read by reflection because it is a private field.
        for (ViewItem item : ReflectionHelpers.<List<ViewItem>>getField(folderView, "mViews")) {
            labels.add(item.label);
        }
        // A tap on the background closes the folder window, so later taps reach the desktop.
        main.desktopView.findViewById(R.id.background).performClick();
        LauncherHost.idleFor(300);
        return labels;
    }

    @Test
    public void hidesLocksUnlocksAndUninstallsApps() {
        MainActivity main = Home.start();
        // Set before any lock, so every PIN prompt below accepts 1234.
        AppPreferences.setAppPin(main, "1234");

        // hidden: out of the start menu, its desktop icon gone
        appMenu(main, "WhatsApp", "Hide");
        LauncherHost.waitUntil("WhatsApp hidden", 20000,
                () -> !Home.startMenuLabels(main).contains("WhatsApp") && DesktopPages.item(main.desktopView, "WhatsApp") == null);
        // Closes the start menu before the next step.
        main.onBackPressed();

        // locked with the PIN; the locked-apps folder (put on the desktop from the desktop-icons
        // dialog) lists them
        appMenu(main, "Notes", "Lock");
        Home.answer("1234");
        appMenu(main, "Google Maps", "Lock");
        Home.answer("1234");
        LauncherHost.waitUntil("two locked apps", 20000, () -> folder("Locked Apps").size() == 2);
        main.onBackPressed();
        new DesktopIconDialog(main).showDialog();
        LauncherHost.idleFor(500);
        AlertDialog icons = LauncherHost.latestDialog();
        // Ticking the locked-apps box and confirming places the Locked Apps folder on the desktop.
        icons.findViewById(R.id.cb_locked_apps).performClick();
        icons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherHost.waitUntil("the locked-apps folder", 20000, () -> DesktopPages.item(main.desktopView, "Locked Apps") != null);
        assertEquals(Set.of("Notes", "Google Maps"), new HashSet<>(openFolder(main, "Locked Apps")));

        // unlocked with the PIN: out of the folder
        appMenu(main, "Notes", "Unlock");
        Home.answer("1234");
        LauncherHost.waitUntil("Notes unlocked", 20000, () -> folder("Locked Apps").size() == 1);
        main.onBackPressed();
        assertEquals(List.of("Google Maps"), openFolder(main, "Locked Apps"));

        // uninstalled: the locked app asks the PIN, then the system is asked to remove it; once it
        // is removed its icons go
        appMenu(main, "Google Maps", "Uninstall");
        Home.answer("1234");
        // The PIN answer leads to an uninstall request for the Maps package.
        Intent uninstall = Home.started(main);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.google.android.apps.maps", uninstall.getDataString());
        // Removes the package from the device and sends the removal broadcast the launcher reacts
        // to.
        Home.remove("com.google.android.apps.maps");
        LauncherHost.waitUntil("Google Maps gone", 20000, () -> !folder("Google").contains("Google Maps")
                && folder("Locked Apps").isEmpty() && !Home.startMenuLabels(main).contains("Google Maps"));
        // The Google folder keeps its other app once Maps is gone.
        assertEquals(List.of("Messages"), folder("Google"));
    }
}
