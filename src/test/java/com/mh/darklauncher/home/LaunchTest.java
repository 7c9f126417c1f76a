package com.mh.darklauncher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: launching an app from the desktop, the start menu and the taskbar; a locked app asks the PIN. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void close() {
        Home.finish();
    }

    private static String launched(MainActivity main) {
        Intent intent = Home.started(main);
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? null : component.getPackageName();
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
        while (Home.started(main) != null) {
            // what the start itself asked for (the default-home chooser)
        }

        Home.tapItem(main, "WhatsApp");
        assertEquals("com.whatsapp", launched(main));

        Home.openStartMenu(main);
        Home.startMenuRow(main, "Google Maps").performClick();
        LauncherHost.idleFor(300);
        assertEquals("com.google.android.apps.maps", launched(main));

        Home.tap(main.findViewById(R.id.iv_chrome));
        assertEquals("com.android.chrome", launched(main));

        // WhatsApp and Chrome locked from their start-menu menus, the PIN having been set in the
        // settings: the desktop icon and the taskbar slot ask the PIN first; a wrong one opens
        // nothing
        AppPreferences.setAppPin(main, "1234");
        lock(main, "WhatsApp");
        lock(main, "Chrome");
        LauncherHost.waitUntil("the locks", 20000, () -> Home.item(main, "WhatsApp").isLocked);

        Home.tapItem(main, "WhatsApp");
        assertNull(launched(main));
        Home.answer("0000");
        assertNull(launched(main));
        Home.tapItem(main, "WhatsApp");
        Home.answer("1234");
        assertEquals("com.whatsapp", launched(main));

        Home.tap(main.findViewById(R.id.iv_chrome));
        assertNull(launched(main));
        assertTrue(Home.dialog().isShowing());
        Home.answer("1234");
        assertEquals("com.android.chrome", launched(main));
    }
}
