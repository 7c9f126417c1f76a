/*
 * Background job that removes the current desktop page from the item database and from the stored
 * page count, then hands the refresh to the UI thread. If the pager is not on the last page, items
 * on later pages are renumbered down by one and RefreshNeighborPageTask follows. Otherwise the
 * page's portrait and landscape first-time flags are reset and RefreshCurrentPageTask follows.
 * Those tasks and their callbacks read this object's fields.
 */
package desktop.Menus;

import com.mh.darklauncher.DB.AppDatabase;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.AppPreferences;

import desktop.DB.ItemDao;

class DeletePageTask implements Runnable {

    final DesktopPageMenu pageMenu;
    final int currentPageNo;
    final int count;

    DeletePageTask(DesktopPageMenu pageMenu, int currentPageNo, int count) {
        this.pageMenu = pageMenu;
        this.currentPageNo = currentPageNo;
        this.count = count;
    }

    @Override
    public void run() {

        AppDatabase db = FileExplorerApp.getDatabase();

        // Reopens the database if it was never created or has been closed, so the DAO calls below
        // get a live handle.
        if (db == null || !db.isOpen()) {
            FileExplorerApp.initDatabase(pageMenu.context.getApplicationContext());
            db = FileExplorerApp.getDatabase();
        }

        ItemDao viewItemDao = db.viewItemDao();

        // Only when the DAO finds a matching widget entry on this page is the music widget
        // cleared, on the UI thread.
        if(viewItemDao.getPageWidget("Widgets", false, 10007, currentPageNo) != null) {
            pageMenu.context.runOnUiThread(new ClearMusicWidgetTask(this));
        }

        //Case 1: the deleted page is not the last one, later pages shift down by one
        if(((MainActivity)pageMenu.context).view_pager_desktop.getCurrentItem() <  (count - 1)) {

            AppPreferences.setPageCount(pageMenu.context, count - 1);
            viewItemDao.deletePageItems(currentPageNo);

            // Example with count 4 and page 1 deleted: page 2 becomes 1, then page 3 becomes 2.
            // Ascending order means each target number is already empty when items move into it.
            for (int i = 0; i < count; i++) {

                if(i > currentPageNo){
                    viewItemDao.updatePageNo(i, i - 1);
                }
            }

            pageMenu.context.runOnUiThread(new RefreshNeighborPageTask(this));

        } else{

            //Case 2: the deleted page is the last one
            AppPreferences.setPageCount(pageMenu.context, count - 1);
            viewItemDao.deletePageItems(currentPageNo);
            AppPreferences.setPortFirstTime(pageMenu.context, String.valueOf(currentPageNo), true);
            AppPreferences.setLandFirstTime(pageMenu.context, String.valueOf(currentPageNo), true);
            pageMenu.context.runOnUiThread(new RefreshCurrentPageTask(this));
        }

    }
}
