/*
 * Checks the Room database that FileExplorerApp holds, through its DAOs. It covers moving a
 * desktop item in portrait and then in landscape, updating taskbar slots and clearing their locks,
 * deleting locked and hidden packages, and building the database again after a close. Every test
 * takes the instance from FileExplorerApp.getDatabase, and the @After method closes whichever
 * instance is current at that moment. Each LauncherHost.db call returns the callable's result,
 * which lets a test read rows back after the worker finishes.
 */
package com.mh.darklauncher.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import desktop.DB.DesktopItem;
import desktop.DB.ItemDao;
import desktop.ViewItem;

/**
 * The database FileExplorerApp builds as the manifest's application. Room refuses the main thread,
 * which is the test thread, so every DAO call runs on a worker (LauncherHost.db) as the app's own
 * code does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @After
    public void closeDatabase() {
        // In databaseIsUsableAgainAfterClose this closes the second instance, because initDatabase
        // replaced the first one there.
        FileExplorerApp.getDatabase().close();
    }

    /**
     * Builds an unsaved row. As the updates below show, the P pair holds the portrait cell and the
     * L pair the landscape cell.
     */
    private static DesktopItem desktopItem(String label, String type, int pageNo, int xP, int yP, int xL, int yL) {
        DesktopItem item = new DesktopItem();
        item.label = label;
        item.type = type;
        item.pageNo = pageNo;
        item.xP = xP;
        item.yP = yP;
        item.xL = xL;
        item.yL = yL;
        return item;
    }

    @Test
    public void desktopPageKeepsMovesPerOrientation() throws Exception {
        AppDatabase db = FileExplorerApp.getDatabase();
        ItemDao dao = db.viewItemDao();
        // bulkInsert returns the new ids in list order, so ids[0] is Chrome's row. Camera sits on
        // page 2, so page 1 holds Chrome and the AppEmpty placeholder.
        long[] ids = LauncherHost.db(() -> dao.bulkInsert(Arrays.asList(
                desktopItem("Chrome", "AppIcon", 1, 0, 0, 5, 5),
                desktopItem("", "AppEmpty", 1, 100, 0, 105, 5),
                desktopItem("Camera", "AppIcon", 2, 0, 0, 5, 5))));

        // The desktop's in-memory copy of the first icon, moved as DesktopView.playSwap moves it.
        ViewItem chrome = new ViewItem();
        // mID ties this in-memory item to the stored row, and the update DAO methods use it to
        // find the row.
        chrome.mID = ids[0];
        chrome.pageNo = 1;
        chrome.xP = 100;
        chrome.yP = 0;
        chrome.xL = 5;
        chrome.yL = 5;
        // The callable returns null only because LauncherHost.db needs a result. The transaction
        // itself runs on the worker.
        LauncherHost.db(() -> {
            db.runInTransaction(() -> dao.updateItemPortrait(chrome, 1));
            return null;
        });
        // The page comes back in ascending order, so Chrome is first. Its portrait pair now reads
        // 100,0 after the move.
        DesktopItem stored = LauncherHost.db(() -> dao.getAllPageDataAsc("Desktop", 1)).get(0);
        assertEquals(Arrays.asList(100, 0, 5, 5), Arrays.asList(stored.xP, stored.yP, stored.xL, stored.yL));

        // Only the landscape x changes here, from 5 to 105, to check that updateItemLandscape
        // stores it and keeps the portrait move.
        chrome.xL = 105;
        LauncherHost.db(() -> {
            db.runInTransaction(() -> dao.updateItemLandscape(chrome, 1));
            return null;
        });
        List<DesktopItem> page = LauncherHost.db(() -> dao.getAllPageDataAsc("Desktop", 1));
        // Two rows show the landscape update neither added nor removed a row on page 1.
        assertEquals(2, page.size());
        stored = page.get(0);
        assertEquals("Chrome", stored.label);
        assertEquals(Arrays.asList(100, 0, 105, 5), Arrays.asList(stored.xP, stored.yP, stored.xL, stored.yL));
        assertEquals("AppEmpty", page.get(1).type);
    }

    @Test
    public void taskbarSlotUpdatesAndUnlockAllClearsLocks() throws Exception {
        TaskBarAppDAO dao = FileExplorerApp.getDatabase().taskBarAppDAO();
        // All slot work runs in one worker call: two inserts, an edit of the chrome slot, then
        // unlockAll. The result is chrome as read back afterwards.
        TaskBarApp chrome = LauncherHost.db(() -> {
            for (String name : new String[]{"chrome", "call"}) {
                TaskBarApp slot = new TaskBarApp();
                slot.setTaskBarAppPackageTable("0", name, "pkg." + name, "pkg." + name + ".Main", name, true, true);
                dao.insert(slot);
            }
            TaskBarApp slot = dao.getItemByName("chrome");
            slot.setPkg("com.android.chrome");
            slot.themeResIdName = "ic_chrome";
            dao.update(slot);
            // Both the edited slot and the untouched "call" slot must come back unlocked, so
            // unlockAll clears every row.
            dao.unlockAll();
            return dao.getItemByName("chrome");
        });
        assertEquals("com.android.chrome", chrome.getPkg());
        assertEquals("ic_chrome", chrome.themeResIdName);
        assertFalse(chrome.isLocked());
        assertFalse(LauncherHost.db(() -> dao.getSingleItem("pkg.call", true)).isLocked());
        // Two rows in total confirm that update changed the chrome row in place rather than adding
        // a third.
        assertEquals(2, LauncherHost.db(dao::getAll).size());
    }

    @Test
    public void lockedAndHiddenAppsAreRemovedByPackage() throws Exception {
        AppDatabase db = FileExplorerApp.getDatabase();
        LauncherHost.db(() -> {
            // Each package goes into both tables. Deleting mail only from locked and maps only
            // from hidden leaves crossed remainders, which shows each deleteItem acts on its own
            // table only.
            for (String pkg : new String[]{"com.mail", "com.maps"}) {
                LockedApp locked = new LockedApp();
                locked.setLockedAppPackageTable(pkg, pkg, true);
                db.lockedAppPackageDAO().insert(locked);
                HiddenAppPackage hidden = new HiddenAppPackage();
                hidden.setHiddenAppPackageTable(pkg, pkg, true);
                db.hiddenAppPackageDAO().insert(hidden);
            }
            db.lockedAppPackageDAO().deleteItem("com.mail", true);
            db.hiddenAppPackageDAO().deleteItem("com.maps", true);
            return null;
        });
        List<LockedApp> locked = LauncherHost.db(() -> db.lockedAppPackageDAO().getAll());
        List<HiddenAppPackage> hidden = LauncherHost.db(() -> db.hiddenAppPackageDAO().getAll());
        assertEquals(1, locked.size());
        assertEquals("com.maps", locked.get(0).getPkg());
        assertEquals(1, hidden.size());
        assertEquals("com.mail", hidden.get(0).getPkg());
    }

    @Test
    public void databaseIsUsableAgainAfterClose() throws Exception {
        FileExplorerApp app = (FileExplorerApp) RuntimeEnvironment.getApplication();
        AppDatabase first = FileExplorerApp.getDatabase();
        LauncherHost.db(() -> {
            first.taskBarAppDAO().insert(new TaskBarApp());
            return null;
        });
        // Once closed, the old instance reports not open, and initDatabase must build a new one.
        first.close();
        assertFalse(first.isOpen());

        FileExplorerApp.initDatabase(app);
        AppDatabase second = FileExplorerApp.getDatabase();
        assertNotSame(first, second);
        // The row inserted before the close is still there, so data survives in the "app_database"
        // file. Its name is null because the TaskBarApp was inserted with no fields set.
        List<TaskBarApp> rows = LauncherHost.db(() -> second.taskBarAppDAO().getAll());
        assertEquals(1, rows.size());
        assertNull(rows.get(0).getName());
        assertTrue(second.isOpen());
        assertTrue(app.getDatabasePath("app_database").exists());
    }
}
