/*
 * Walks a desktop folder through its life with simulated touches and dialogs. New-folder names
 * that are empty, reserved or already taken are refused by toast. Then Work is made, reported
 * empty when tapped, filled by answering the AppsListActivity picker with a result, opened to
 * launch an app, renamed to Office and given another icon. Checks go to both the stored rows and
 * the page views, and most wait with waitUntil for the change to appear.
 */
package desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.AppsListActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import desktop.CustomViews.DesktopView;
import desktop.CustomViews.FolderView;

@RunWith(RobolectricTestRunner.class)
public class DesktopFoldersTest {

    /**
     * Long-presses an empty cell, picks New folder, types the name into the dialog and confirms.
     * The short idle lets the toast or the new icon follow.
     */
    private static void newFolder(DesktopView page, String name) {
        Fingers.clickText(DesktopPages.longPressEmptyCell(page), "New folder");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text_1)).setText(name);
        Fingers.clickText(dialog.getWindow().getDecorView(), "Done");
        LauncherHost.idleFor(500);
    }

    /**
     * Returns the activity's own AppInfo for the package, so the picker result carries the
     * launcher's objects; fails the test when the package is absent.
     */
    private static AppInfo app(MainActivity a, String pkg) {
        for (AppInfo info : a.allApps) {
            if (pkg.equals(info.pkg)) {
                return info;
            }
        }
        throw new AssertionError(pkg);
    }

    /** A new folder (bad names refused) is made, opened, filled, renamed and given another icon. */
    @Test
    public void makeOpenFillRenameAndReiconAFolder() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        MainActivity a = LauncherHost.start().get();
        ShadowActivity sa = shadowOf(a);
        DesktopView page = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(page, "Google") != null);

        newFolder(page, "");
        // An empty name is refused with a fixed toast.
        assertEquals("Enter folder name", ShadowToast.getTextOfLatestToast());
        newFolder(page, "All");
        // All gets a message naming it, while Desktop gets the reserved-name string resource.
        assertEquals("All is reserved name.", ShadowToast.getTextOfLatestToast());
        newFolder(page, "Desktop");
        assertEquals(a.getString(R.string.folder_name_reserved), ShadowToast.getTextOfLatestToast());
        newFolder(page, "Google");
        // Google is already a folder on the desktop, so the name is refused as taken.
        assertEquals(a.getString(R.string.folder_name_already_exists), ShadowToast.getTextOfLatestToast());
        newFolder(page, "Work");
        LauncherHost.waitUntil("Work on the desktop", 5000, () -> DesktopPages.item(page, "Work") != null
                && DesktopPages.item(page, "Work").icon != null);
        // Exactly two folder rows: Google and the new Work.
        assertEquals(2, DesktopTestHelper.rows().stream().filter(d -> "AppFolderIcon".equals(d.type)).count());

        // an empty folder only says so
        int[] work = DesktopPages.centre(page, DesktopPages.item(page, "Work"));
        Fingers.tap(page, work[0], work[1]);
        LauncherHost.waitUntil("empty folder told", 5000, () -> "Work is Empty".equals(ShadowToast.getTextOfLatestToast()));

        // add apps through the app picker
        Fingers.clickText(DesktopPages.longPressItem(page, "Work"), "Add apps");
        LauncherHost.idleFor(500);
        // The picker is started for a result, with the folder name as an extra; the test answers
        // it instead of running the picker.
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(AppsListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("Work", pick.intent.getStringExtra("folderName"));
        ArrayList<AppInfo> chosen = new ArrayList<>();
        chosen.add(app(a, "org.example.notes"));
        chosen.add(app(a, "org.example.maps"));
        // The reply repeats the folder name and carries the chosen AppInfo list under
        // selectedApps.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("folderName", "Work")
                .putParcelableArrayListExtra("selectedApps", chosen));
        LauncherHost.waitUntil("apps in Work", 5000, () -> DesktopTestHelper.rowOf("org.example.notes", "Work") != null
                && DesktopTestHelper.rowOf("org.example.maps", "Work") != null);

        // the window lists them; a tap on the first opens it
        Fingers.tap(page, work[0], work[1]);
        LauncherHost.waitUntil("folder window", 5000, () -> page.appFolderWindow != null);
        LauncherHost.idleFor(500);
        FolderView folder = page.appFolderWindow.getMenu().findViewById(R.id.folderView);
        int size = page.mViewSize;
        // Centre of the first cell in the folder grid: as many columns as fit at mViewSize, the
        // leftover width shared by columns + 1 gaps, plus half a cell; y adds a 14 dp top offset.
        // For a 1000 px folder and 300 px cells: 3 columns, gap 25, x = 175.
        int columns = folder.getWidth() / size;
        int x = (folder.getWidth() - columns * size) / (columns + 1) + size / 2;
        int y = DesktopTestHelper.dp(a, 14) + size / 2;
        Fingers.tap(folder, x, y);
        Intent opened = sa.getNextStartedActivity();
        assertNotNull(opened);
        // the apps go in on their own threads, so either may be first
        assertTrue(opened.getComponent().getPackageName().matches("org\\.example\\.(notes|maps)"));
        // Taps the page's corner, away from the folder, before the next long press.
        Fingers.tap(page, 1, 1);

        // rename: the folder and its apps move to the new name
        Fingers.clickText(DesktopPages.longPressItem(page, "Work"), "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_text_1)).setText("Office");
        Fingers.clickText(rename.getWindow().getDecorView(), "Done");
        // Rename counts as done once both the folder row and an app's row carry Office.
        LauncherHost.waitUntil("renamed", 5000, () -> DesktopTestHelper.folder("Office") != null
                && DesktopTestHelper.rowOf("org.example.maps", "Office") != null);
        assertNull(DesktopTestHelper.folder("Work"));
        assertNotNull(DesktopPages.item(page, "Office"));

        // another icon
        Fingers.clickText(DesktopPages.longPressItem(page, "Office"), "Change icon");
        GridView icons = (GridView) DesktopTestHelper.findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // populateItems makes the grid create its children, so getChildAt(3) exists to be clicked.
        shadowOf(icons).populateItems();
        icons.performItemClick(icons.getChildAt(3), 3, 3);
        // The fourth entry of folder_resource_id is the name the folder is expected to store and
        // show.
        String chosenIcon = a.getResources().getStringArray(R.array.folder_resource_id)[3];
        LauncherHost.waitUntil("icon stored", 5000, () -> chosenIcon.equals(DesktopTestHelper.folder("Office").resIdName));
        // The page item's resIdName must match too, and its new icon must be loaded.
        LauncherHost.waitUntil("icon shown", 5000, () -> DesktopPages.item(page, "Office") != null
                && chosenIcon.equals(DesktopPages.item(page, "Office").resIdName) && DesktopPages.item(page, "Office").icon != null);
    }
}
