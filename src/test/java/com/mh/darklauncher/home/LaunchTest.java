package com.mh.darklauncher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launching an app from the desktop, the start menu and the taskbar; a locked app asks the PIN. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void close() {
        Home.finish();
    }

    private static void lock(MainActivity main, String app) {
        Home.openStartMenu(main);
        Home.startMenuRow(main, app).performLongClick();
        Home.menuRow(main, "Lock").performClick();
        Home.answer("1234");
        main.onBackPressed();
    }

    @Test
    public void launchesFromDesktopStartMenuAndTaskbarAndAsksThePinOfALockedApp() {
        MainActivity main = Home.start();
        // what the start itself asked for (the default-home chooser)
        shadowOf(main).clearNextStartedActivities();

        DesktopPages.tapItem(main.desktopView, "WhatsApp");
        assertEquals("com.whatsapp", Home.launched(main));

        Home.openStartMenu(main);
        Home.startMenuRow(main, "Google Maps").performClick();
        LauncherHost.idleFor(300);
        assertEquals("com.google.android.apps.maps", Home.launched(main));

        Fingers.tap(main.findViewById(R.id.iv_chrome));
        assertEquals("com.android.chrome", Home.launched(main));

        // WhatsApp and Chrome locked from their start-menu menus, the PIN having been set in the
        // settings: the desktop icon and the taskbar slot ask the PIN first; a wrong one opens
        // nothing
        AppPreferences.setAppPin(main, "1234");
        lock(main, "WhatsApp");
        lock(main, "Chrome");
        LauncherHost.waitUntil("the locks", 20000, () -> DesktopPages.item(main.desktopView, "WhatsApp").isLocked);

        DesktopPages.tapItem(main.desktopView, "WhatsApp");
        assertNull(Home.launched(main));
        Home.answer("0000");
        assertNull(Home.launched(main));
        DesktopPages.tapItem(main.desktopView, "WhatsApp");
        Home.answer("1234");
        assertEquals("com.whatsapp", Home.launched(main));

        Fingers.tap(main.findViewById(R.id.iv_chrome));
        assertNull(Home.launched(main));
        assertTrue(LauncherHost.latestDialog().isShowing());
        Home.answer("1234");
        assertEquals("com.android.chrome", Home.launched(main));
    }
}
