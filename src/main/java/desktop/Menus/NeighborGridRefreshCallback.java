/*
 * Runs after the page at index 1 is rebuilt in the two-page case, and continues the chain by
 * refreshing the deleted page's index with the original count.
 */
package desktop.Menus;

import callback.VoidOkCallback;

class NeighborGridRefreshCallback implements VoidOkCallback {


    final NeighborPageRefreshCallback neighborPageCallback;

    NeighborGridRefreshCallback(NeighborPageRefreshCallback neighborPageCallback) {
        this.neighborPageCallback = neighborPageCallback;
    }

    @Override
    public void onOk() {

        DesktopPageMenu.refreshCurrentPage(neighborPageCallback.refreshTask.deletePageTask.pageMenu.context, neighborPageCallback.refreshTask.deletePageTask.currentPageNo, neighborPageCallback.refreshTask.deletePageTask.count);
    }
}
