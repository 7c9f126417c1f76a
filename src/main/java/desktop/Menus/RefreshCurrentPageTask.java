/*
 * UI-thread step for deleting the last page: it clears and rebuilds the grid of the view at the
 * deleted index, and CurrentPageRefreshCallback then updates the pager. If no view is cached
 * there, nothing more runs.
 */
package desktop.Menus;

import com.mh.darklauncher.activity.MainActivity;

import desktop.CustomViews.DesktopView;

class RefreshCurrentPageTask implements Runnable{

    final DeletePageTask deletePageTask;

    RefreshCurrentPageTask(DeletePageTask deletePageTask) {
        this.deletePageTask = deletePageTask;
    }

    @Override
    public void run() {

        DesktopView desktopView = ((MainActivity)deletePageTask.pageMenu.context).desktopViewPagerAdapter.views.get(deletePageTask.currentPageNo);
        if (desktopView != null) {
            desktopView.removeAllViews();
            desktopView.refreshAppGrid(new CurrentPageRefreshCallback(this));
        }
    }
}
