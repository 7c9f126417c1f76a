/*
 * Last step of the page setup chain: once the page's grid has been refreshed, it asks MainActivity
 * to lay out the page's stored items and widgets on that desktop view.
 */
package com.mh.darklauncher.activity;

import callback.VoidOkCallback;

import desktop.CustomViews.DesktopView;

class DesktopRefreshCallback implements VoidOkCallback {

    final PageRefreshRunnable pageRefreshRunnable;
    /**
     * The view PageRefreshRunnable found for page finalI, passed in so it is not looked up again.
     */
    final DesktopView desktopView;

    DesktopRefreshCallback(PageRefreshRunnable pageRefreshRunnable, DesktopView desktopView) {

        this.pageRefreshRunnable = pageRefreshRunnable;
        this.desktopView = desktopView;

    }

    @Override
    public void onOk() {

        // The arguments come from earlier in the chain: viewItems from PageSetupCallback's query,
        // widgetsData from getWidgetsData, and finalI as the page index.
        pageRefreshRunnable.deleteWidgetsRunnable.widgetsDataResultCallback.pageSetupCallback.mainActivity.initializeDesktopItems(pageRefreshRunnable.deleteWidgetsRunnable.widgetsDataResultCallback.viewItems,
                pageRefreshRunnable.deleteWidgetsRunnable.widgetsData, desktopView, pageRefreshRunnable.deleteWidgetsRunnable.widgetsDataResultCallback.pageSetupCallback.finalI);

    }

}
