package desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;

@RunWith(RobolectricTestRunner.class)
public class DesktopDragTest {

    /** Job 2: an icon dragged to an empty cell, onto a folder, and past the right edge onto a new page. */
    @Test
    public void dragToCellOntoFolderAndOntoAnotherPage() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        LauncherHost.installApp("com.whatsapp", "WhatsApp");
        LauncherHost.installApp("com.google.android.youtube", "YouTube");
        MainActivity a = LauncherHost.start().get();
        DesktopView page = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopTestHelper.item(page, "YouTube") != null
                && DesktopTestHelper.item(page, "YouTube").icon != null);

        // to an empty cell
        ViewItem youtube = DesktopTestHelper.item(page, "YouTube");
        ViewItem empty = null;
        for (ViewItem vi : page.mViews) {
            if ("AppEmpty".equals(vi.type) && vi.xP > 0) {
                empty = vi;
            }
        }
        int[] from = DesktopTestHelper.centre(page, youtube);
        int[] to = DesktopTestHelper.centre(page, empty);
        int toX = empty.xP, toY = empty.yP;
        DesktopTestHelper.drag(page, from[0], from[1], to[0], to[1], 0);
        LauncherHost.waitUntil("YouTube saved in its new cell", 5000, () -> {
            DesktopItem row = DesktopTestHelper.rowOf("com.google.android.youtube", "Desktop");
            return row.xP == toX && row.yP == toY;
        });

        // onto a folder
        ViewItem whatsapp = DesktopTestHelper.item(page, "WhatsApp");
        ViewItem folder = DesktopTestHelper.item(page, "Google");
        from = DesktopTestHelper.centre(page, whatsapp);
        to = DesktopTestHelper.centre(page, folder);
        DesktopTestHelper.drag(page, from[0], from[1], to[0], to[1], 0);
        LauncherHost.waitUntil("WhatsApp in the Google folder", 5000, () -> DesktopTestHelper.rowOf("com.whatsapp", "Google") != null);
        assertNull(DesktopTestHelper.rowOf("com.whatsapp", "Desktop"));
        assertNull(DesktopTestHelper.item(page, "WhatsApp"));

        // onto another page
        ViewItem yt = DesktopTestHelper.item(page, "YouTube");
        from = DesktopTestHelper.centre(page, yt);
        DesktopTestHelper.drag(page, from[0], from[1], page.getWidth() - 5, from[1], 1000);
        LauncherHost.waitUntil("YouTube on page 2", 5000, () -> {
            DesktopItem row = DesktopTestHelper.rowOf("com.google.android.youtube", "Desktop");
            return row != null && row.pageNo == 1;
        });
        assertNotNull(DesktopTestHelper.item(DesktopTestHelper.page(a, 1), "YouTube"));
        assertNull(DesktopTestHelper.item(page, "YouTube"));
        assertEquals(2, a.desktopViewPagerAdapter.getCount());
        assertEquals(1, a.view_pager_desktop.getCurrentItem());
    }
}
