/*
 * Checks what the first launch places on desktop page 0, and that a second launch puts those items
 * back in the same cells. Four extra apps are installed before start. Readiness is signalled by
 * YouTube's item having an icon. The test records the xP,yP cell of seven labels and checks item
 * types, widget ids 10006 and 10008, and the folder rows of Gmail and Facebook. It then finishes
 * the activity, starts a new one and compares every recorded cell.
 */
package desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import desktop.CustomViews.DesktopView;

@RunWith(RobolectricTestRunner.class)
public class DesktopGridTest {

    /** The first run lays apps, default folders and built-in icons; a restart keeps every cell. */
    @Test
    public void firstRunLaysTheDesktopAndARestartKeepsTheCells() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        LauncherHost.installApp("com.whatsapp", "WhatsApp");
        LauncherHost.installApp("com.google.android.youtube", "YouTube");
        LauncherHost.installApp("com.google.android.gm", "Gmail");
        LauncherHost.installApp("com.facebook.katana", "Facebook");
        MainActivity a = LauncherHost.start().get();
        DesktopView page = DesktopTestHelper.page(a, 0);
        // The item is null-checked first, so its icon is read only from an item that was found.
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(page, "YouTube") != null
                && DesktopPages.item(page, "YouTube").icon != null);
        Map<String, String> cells = new HashMap<>();
        for (String label : new String[]{"Recycle Bin", "Theme", "Wallpapers", "WhatsApp", "YouTube", "Google", "Social"}) {
            ViewItem item = DesktopPages.item(page, label);
            assertNotNull(label, item);
            assertNotNull(label + " icon", item.icon);
            // Each cell is kept as "x,y" text, so the later comparison is a single equals per
            // label.
            cells.put(label, item.xP + "," + item.yP);
        }
        assertNull("no games installed, no Games folder", DesktopPages.item(page, "Games"));
        assertEquals("AppFolderIcon", DesktopPages.item(page, "Google").type);
        assertEquals("SystemIcon", DesktopPages.item(page, "Recycle Bin").type);
        LauncherHost.waitUntil("search bar and analog clock", 5000, () -> DesktopPages.widget(page, 10006) != null
                && DesktopPages.widget(page, 10008) != null);
        // Gmail's row is looked up with "Google" as the second argument, the folder it is expected
        // under.
        LauncherHost.waitUntil("Gmail in the Google folder", 5000, () -> DesktopTestHelper.rowOf("com.google.android.gm", "Google") != null);
        assertNotNull(DesktopTestHelper.rowOf("com.facebook.katana", "Social"));

        // The cells map from the first activity is the reference the newly started activity must
        // match.
        a.finish();
        MainActivity b = LauncherHost.start().get();
        DesktopView again = DesktopTestHelper.page(b, 0);
        LauncherHost.waitUntil("desktop reloaded", 10000, () -> DesktopPages.item(again, "YouTube") != null
                && DesktopPages.item(again, "YouTube").icon != null);
        for (Map.Entry<String, String> cell : cells.entrySet()) {
            ViewItem item = DesktopPages.item(again, cell.getKey());
            // A label missing after the reload leaves item null, and the read of xP then throws
            // instead of failing with the label as its message.
            assertEquals(cell.getKey(), cell.getValue(), item.xP + "," + item.yP);
        }
    }
}
