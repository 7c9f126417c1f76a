package com.mh.darklauncher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.LauncherHost;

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

/** The start, from SplashActivity to the home screen, and what the first run lays out. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @After
    public void close() {
        Home.finish();
    }

    private static List<String> labels(String folder) {
        List<String> labels = new ArrayList<>();
        for (DesktopItem item : LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getAllDataAsc(folder))) {
            if (!"AppEmpty".equals(item.type) && !item.label.isEmpty()) {
                labels.add(item.label);
            }
        }
        return labels;
    }

    /**
     * Whether the pager calls the page's own drawing (where the icons are painted): Android skips
     * it for a view group without a background, marking it with PFLAG_SKIP_DRAW (0x80).
     */
    private static boolean drawnByItsParent(View view) {
        return (ReflectionHelpers.<Integer>getField(view, "mPrivateFlags") & 0x80) == 0;
    }

    @Test
    public void splashHandsOverToTheHomeScreenWithTheInstalledAppsOnTheDesktop() {
        MainActivity main = Home.start();

        // the desktop page, its page indicator, the taskbar with the start button and five slots
        assertSame(main.desktopView, main.desktopViewPagerAdapter.views.get(main.view_pager_desktop.getCurrentItem()));
        assertTrue(main.desktopView.isShown());
        assertTrue(drawnByItsParent(main.desktopView));
        assertTrue(main.pageIndicatorView.isShown());
        assertTrue(main.pageIndicatorView.getWidth() > 0);
        View taskbar = main.findViewById(R.id.bottom_layer);
        assertTrue(taskbar.isShown());
        assertTrue(((ImageView) ((android.view.ViewGroup) taskbar).getChildAt(0)).getDrawable() != null);
        for (int id : new int[]{R.id.iv_chrome, R.id.iv_msgs, R.id.iv_camera, R.id.iv_call, R.id.iv_store}) {
            ImageView slot = main.findViewById(id);
            assertTrue(slot.isShown());
            assertNotNull(slot.getDrawable());
        }

        // the first run: the built-in icons, the installed apps the code names, the default folder
        // of the installed Google apps; all drawn as icons on the page
        List<String> desktop = labels("Desktop");
        assertTrue(desktop.toString(), desktop.containsAll(List.of("Recycle Bin", "Theme", "Wallpapers", "WhatsApp", "Google")));
        assertEquals(Set.of("Messages", "Google Maps"), new HashSet<>(labels("Google")));
        for (String label : desktop) {
            assertNotNull(label, DesktopPages.item(main.desktopView, label).icon);
        }
    }

    @Test
    public void theFirstRunLaysTheDesktopOutOnce() {
        Home.start();
        List<String> desktop = labels("Desktop");
        List<String> folder = labels("Google");

        // the second start rebuilds the page once (the grid refresh of a new install) from the
        // stored items, and lays nothing out again
        MainActivity again = Home.restart();
        LauncherHost.waitUntil("the page rebuilt", 60000, () -> DesktopPages.item(again.desktopView, "Google") != null
                && DesktopPages.item(again.desktopView, "Google").icon != null && labels("Desktop").equals(desktop));
        assertEquals(folder, labels("Google"));
    }
}
