/*
 * Drags a desktop icon with simulated touches and checks both the views on the page and the rows
 * stored for each item. YouTube moves to an empty cell and WhatsApp is dropped on the Google
 * folder. A quick release at the right edge keeps the page count, while a held drag at the edge
 * adds a second page and moves YouTube there. Each stored change is polled for with waitUntil
 * rather than read at once after the gesture.
 */
package desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;

@RunWith(RobolectricTestRunner.class)
public class DesktopDragTest {

    /** An icon dragged to an empty cell, onto a folder, and past the right edge onto a new page. */
    @Test
    public void dragToCellOntoFolderAndOntoAnotherPage() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        LauncherHost.installApp("com.whatsapp", "WhatsApp");
        LauncherHost.installApp("com.google.android.youtube", "YouTube");
        MainActivity a = LauncherHost.start().get();
        DesktopView page = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(page, "YouTube") != null
                && DesktopPages.item(page, "YouTube").icon != null);

        // to an empty cell
        ViewItem youtube = DesktopPages.item(page, "YouTube");
        // Scans every view and keeps the last empty cell whose xP is above 0 as the drop target.
        ViewItem empty = null;
        for (ViewItem vi : page.mViews) {
            if ("AppEmpty".equals(vi.type) && vi.xP > 0) {
                empty = vi;
            }
        }
        int[] from = DesktopPages.centre(page, youtube);
        int[] to = DesktopPages.centre(page, empty);
        // Copied into effectively final locals so the waitUntil lambda can use them.
        int toX = empty.xP, toY = empty.yP;
        // The last argument 0 adds no hold at the end; the edge drag below passes 1000.
        Fingers.drag(page, from[0], from[1], to[0], to[1], 0);
        LauncherHost.waitUntil("YouTube saved in its new cell", 5000, () -> {
            DesktopItem row = DesktopTestHelper.rowOf("com.google.android.youtube", "Desktop");
            return row.xP == toX && row.yP == toY;
        });

        // onto a folder
        ViewItem whatsapp = DesktopPages.item(page, "WhatsApp");
        ViewItem folder = DesktopPages.item(page, "Google");
        from = DesktopPages.centre(page, whatsapp);
        to = DesktopPages.centre(page, folder);
        Fingers.drag(page, from[0], from[1], to[0], to[1], 0);
        LauncherHost.waitUntil("WhatsApp in the Google folder", 5000, () -> DesktopTestHelper.rowOf("com.whatsapp", "Google") != null);
        // Once it joins the folder, the item leaves both the Desktop rows and the page view.
        assertNull(DesktopTestHelper.rowOf("com.whatsapp", "Desktop"));
        assertNull(DesktopPages.item(page, "WhatsApp"));

        // let go at the edge at once: the page stays
        ViewItem yt = DesktopPages.item(page, "YouTube");
        from = DesktopPages.centre(page, yt);
        long down = SystemClock.uptimeMillis();
        // Down, a one-second hold to start the drag, two moves to the edge and an immediate up.
        // All share one down time, so they form one gesture.
        Fingers.touch(page, down, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        LauncherHost.idleFor(1000);
        Fingers.touch(page, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, page.getWidth() / 2, from[1]);
        Fingers.touch(page, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, page.getWidth() - 5, from[1]);
        Fingers.touch(page, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, page.getWidth() - 5, from[1]);
        LauncherHost.idleFor(1000);
        // Released without dwelling at the edge: still page 0 and no page added.
        assertEquals(0, a.view_pager_desktop.getCurrentItem());
        assertEquals(1, a.desktopViewPagerAdapter.getCount());

        // onto another page
        yt = DesktopPages.item(page, "YouTube");
        from = DesktopPages.centre(page, yt);
        // Held 1000 ms at the edge before the release, which the checks below expect to add page 1
        // and drop the icon there.
        Fingers.drag(page, from[0], from[1], page.getWidth() - 5, from[1], 1000);
        LauncherHost.waitUntil("YouTube on page 2", 5000, () -> {
            DesktopItem row = DesktopTestHelper.rowOf("com.google.android.youtube", "Desktop");
            return row != null && row.pageNo == 1;
        });
        assertNotNull(DesktopPages.item(DesktopTestHelper.page(a, 1), "YouTube"));
        assertNull(DesktopPages.item(page, "YouTube"));
        // The drop made a second page, and the pager now shows it.
        assertEquals(2, a.desktopViewPagerAdapter.getCount());
        assertEquals(1, a.view_pager_desktop.getCurrentItem());
    }
}
