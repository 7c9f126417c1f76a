/*
 * UI-thread step for deleting any page but the last: it rebuilds the grid of the view at index
 * count - 1, the last index before deletion, and continues in NeighborPageRefreshCallback. If that
 * view is missing, the chain ends.
 */
package desktop.Menus;

import com.mh.darklauncher.activity.MainActivity;

import desktop.CustomViews.DesktopView;

class RefreshNeighborPageTask implements Runnable{

    final DeletePageTask deletePageTask;

    RefreshNeighborPageTask(DeletePageTask deletePageTask) {
        this.deletePageTask = deletePageTask;
    }

    @Override
    public void run() {

        DesktopView desktopView = ((MainActivity)deletePageTask.pageMenu.context).desktopViewPagerAdapter.views.get(deletePageTask.count-1);
        if (desktopView != null) {
            desktopView.removeAllViews();
            desktopView.refreshAppGrid(new NeighborPageRefreshCallback(this));
        }
    }
}
