/*
 * Last UI step after the last page is deleted and its grid rebuilt: it refreshes the pager adapter
 * and moves the pager back one page, so deleting index 3 of 4 selects index 2.
 */
package desktop.Menus;

import com.mh.darklauncher.activity.MainActivity;

import callback.VoidOkCallback;

class CurrentPageRefreshCallback implements VoidOkCallback {

    final RefreshCurrentPageTask refreshTask;

    CurrentPageRefreshCallback(RefreshCurrentPageTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void onOk() {

        ((MainActivity)refreshTask.deletePageTask.pageMenu.context).desktopViewPagerAdapter.notifyDataSetChanged();
        ((MainActivity)refreshTask.deletePageTask.pageMenu.context).view_pager_desktop.setCurrentItem(refreshTask.deletePageTask.currentPageNo -1);

        // Gets the count from before the deletion; the helper subtracts one itself.
        DesktopPageMenu.updateViewPagerAndRefreshDesktop(refreshTask.deletePageTask.pageMenu.context, refreshTask.deletePageTask.count);
    }
}
