/*
 * Runs when refreshAppGrid finishes for a newly selected page. It marks MainActivity's current
 * desktopView as created, so later selections skip the full grid refresh.
 */
package com.mh.darklauncher.activity;

import callback.VoidOkCallback;

class DesktopCreatedCallback implements VoidOkCallback {

    final PageItemsRefreshRunnable pageItemsRefreshRunnable;

    DesktopCreatedCallback(PageItemsRefreshRunnable pageItemsRefreshRunnable) {

        this.pageItemsRefreshRunnable = pageItemsRefreshRunnable;

    }

    @Override
    public void onOk() {

        this.pageItemsRefreshRunnable.adsItemLoadRunnable.pageSelectedRunnable.pageChangeListener.mainActivity.desktopView.isCreated = true;

    }

}
