/*
 * Tests the limit on desktop pages and how deleting a page treats a folder and a widget on a later
 * page. pageMenu opens the Desktop pages submenu from an empty cell, clicks a row and taps (1,1)
 * to close the open menus, so each call leaves the page ready for the next long press. Pages are
 * added up to the cap, a Work folder and clock widget 10001 are placed on index 2, and index 1 is
 * deleted. The checks cover the pager adapter count, the stored page count, and the pageNo of the
 * folder and widget rows.
 */
package desktop;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import desktop.CustomViews.DesktopView;

@RunWith(RobolectricTestRunner.class)
public class DesktopPagesTest {

    private static void pageMenu(DesktopView page, String row) {
        Fingers.clickText(DesktopPages.longPressEmptyCell(page), "Desktop pages");
        // The submenu is the page's newest child, so it is read right after it opens.
        Fingers.clickText(page.getChildAt(page.getChildCount() - 1), row);
        Fingers.tap(page, 1, 1);
    }

    /** Pages are added up to five, and deleting one moves the later pages down by one. */
    @Test
    public void addPagesUpToTheLimitAndDeleteOne() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        MainActivity a = LauncherHost.start().get();
        DesktopView first = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(first, "Theme") != null);
        // Starting from one page, each add raises the count to n, ending at 5.
        for (int n = 2; n <= 5; n++) {
            pageMenu(first, "Add page");
            assertEquals(n, a.desktopViewPagerAdapter.getCount());
        }
        // A sixth add is refused with a toast, and both the adapter and the stored count stay at
        // 5.
        pageMenu(first, "Add page");
        assertEquals("Maximum Desktop page limit reached", ShadowToast.getTextOfLatestToast());
        assertEquals(5, a.desktopViewPagerAdapter.getCount());
        assertEquals(5, AppPreferences.getPageCount(a));

        // a folder on the third page
        a.view_pager_desktop.setCurrentItem(2);
        LauncherHost.idleFor(1000);
        DesktopView third = DesktopTestHelper.page(a, 2);
        // The page counts as laid out once it holds at least totalGridSize views. Requiring a size
        // above zero stops an unsized page from passing as 0 >= 0.
        LauncherHost.waitUntil("third page laid out", 10000, () -> third.mViews.size() >= third.totalGridSize && third.totalGridSize > 0);
        Fingers.clickText(DesktopPages.longPressEmptyCell(third), "New folder");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text_1)).setText("Work");
        Fingers.clickText(dialog.getWindow().getDecorView(), "Done");
        LauncherHost.waitUntil("folder on page 3", 5000, () -> DesktopTestHelper.folder("Work") != null);
        assertEquals(2, DesktopTestHelper.folder("Work").pageNo);
        // The clock goes on the same third page, so its row has to move along with the folder's.
        DesktopPages.addWidget(third, R.id.main_clock, R.id.iv_4x1_clock, 10001);

        // delete the second page
        a.view_pager_desktop.setCurrentItem(1);
        LauncherHost.idleFor(1000);
        DesktopView second = DesktopTestHelper.page(a, 1);
        LauncherHost.waitUntil("second page laid out", 10000, () -> second.mViews.size() >= second.totalGridSize && second.totalGridSize > 0);
        pageMenu(second, "Delete page");
        Fingers.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        // Deleting index 1 moves the later page down by one, so Work goes from 2 to 1.
        LauncherHost.waitUntil("the folder's page renumbered", 10000, () -> DesktopTestHelper.folder("Work").pageNo == 1);
        LauncherHost.waitUntil("four pages", 10000, () -> a.desktopViewPagerAdapter.getCount() == 4);
        assertEquals(4, AppPreferences.getPageCount(a));
        // The page at index 1 is fetched again through page(a, 1) after the delete, rather than
        // reusing the earlier third variable.
        LauncherHost.waitUntil("the folder shows on the second page", 10000,
                () -> DesktopPages.item(DesktopTestHelper.page(a, 1), "Work") != null);
        // the page's widget moved with it, once
        long clocks = DesktopTestHelper.rows().stream().filter(d -> d.widgetId == 10001).count();
        assertEquals(1, clocks);
        assertEquals(1, DesktopTestHelper.rows().stream().filter(d -> d.widgetId == 10001).findFirst().get().pageNo);
        LauncherHost.waitUntil("the clock shows on the second page", 5000,
                () -> DesktopPages.widget(DesktopTestHelper.page(a, 1), 10001) != null);
        // The drawn page is checked the same way, expecting a single view with id 10001 on index
        // 1.
        assertEquals(1, DesktopTestHelper.page(a, 1).mViews.stream().filter(v -> v.widgetId == 10001).count());
    }
}
