package com.mh.darklauncher.activity;

import desktop.CustomViews.DesktopView;

/**
 * UI-thread step after the page's stored items were deleted. It looks up the desktop view for page
 * finalI and refreshes its grid, and DesktopRefreshCallback then lays the items back out.
 */
class PageRefreshRunnable implements Runnable {

    final DeleteWidgetsRunnable deleteWidgetsRunnable;

    PageRefreshRunnable(DeleteWidgetsRunnable deleteWidgetsRunnable) {

        this.deleteWidgetsRunnable = deleteWidgetsRunnable;

    }

    @Override
    public void run() {

        DesktopView desktopView = deleteWidgetsRunnable.widgetsDataResultCallback.pageSetupCallback.mainActivity.desktopViewPagerAdapter.views.get(deleteWidgetsRunnable.widgetsDataResultCallback.pageSetupCallback.finalI);

        // If no view is held for that page index, the chain stops here.
        if (desktopView != null) {

            desktopView.refreshAppGrid(new DesktopRefreshCallback(this, desktopView));

        }

    }

}
