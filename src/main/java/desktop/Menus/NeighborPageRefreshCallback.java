/*
 * Called once the page at index count - 1 has rebuilt its grid after a page other than the last
 * was deleted. If there were two pages and the adapter still holds three views, index 1 is rebuilt
 * first and NeighborGridRefreshCallback refreshes the current page afterwards; a null view there
 * ends the chain. Otherwise the current page is refreshed directly.
 */
package desktop.Menus;

import com.mh.darklauncher.activity.MainActivity;

import callback.VoidOkCallback;

import desktop.CustomViews.DesktopView;

class NeighborPageRefreshCallback implements VoidOkCallback {

    final RefreshNeighborPageTask refreshTask;

    NeighborPageRefreshCallback(RefreshNeighborPageTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void onOk() {

        if(refreshTask.deletePageTask.count == 2 && (((MainActivity)refreshTask.deletePageTask.pageMenu.context).desktopViewPagerAdapter.views.size() == 3)){

            DesktopView desktopView = ((MainActivity)refreshTask.deletePageTask.pageMenu.context).desktopViewPagerAdapter.views.get(1);
            if (desktopView != null) {
                desktopView.removeAllViews();
                desktopView.refreshAppGrid(new NeighborGridRefreshCallback(this));
            }

        }else {

            DesktopPageMenu.refreshCurrentPage(refreshTask.deletePageTask.pageMenu.context, refreshTask.deletePageTask.currentPageNo, refreshTask.deletePageTask.count);
        }
    }
}
