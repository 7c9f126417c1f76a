package com.mh.darklauncher.activity;

import android.util.Log;

import desktop.DB.DesktopItem;

import java.util.List;

/**
 * UI-thread step after the ad query. It shows the first ad's image if that ad belongs to the
 * selected page, builds the current desktop view's grid the first time it is shown, and refreshes
 * widgets when the view has set its refreshWidgets flag.
 */
class PageItemsRefreshRunnable implements Runnable {

    final AdsItemLoadRunnable adsItemLoadRunnable;
    /**
     * Raw DesktopItem rows from getAdsItem, which may be empty.
     */
    final List viewItem;

    PageItemsRefreshRunnable(AdsItemLoadRunnable adsItemLoadRunnable, List viewItem) {

        this.adsItemLoadRunnable = adsItemLoadRunnable;
        this.viewItem = viewItem;

    }

    @Override
    public void run() {

        if (!viewItem.isEmpty()) {

            // Only the first row is checked; for example, a first row with pageNo 2 while position
            // is 0 leaves the ad image untouched.
            if (((DesktopItem) viewItem.get(0)).pageNo == adsItemLoadRunnable.pageSelectedRunnable.position) {

                adsItemLoadRunnable.pageSelectedRunnable.pageChangeListener.mainActivity.loadAdImage(((DesktopItem) viewItem.get(0)).url);

            }

        }

        // isCreated stays false until DesktopCreatedCallback runs after the grid refresh, so
        // selecting the page again before then starts another refresh.
        if (!adsItemLoadRunnable.pageSelectedRunnable.pageChangeListener.mainActivity.desktopView.isCreated) {

            Log.i("onPageSelected", "refreshAppGrid called");
            adsItemLoadRunnable.pageSelectedRunnable.pageChangeListener.mainActivity.desktopView.refreshAppGrid(new DesktopCreatedCallback(this));

        }

        if (adsItemLoadRunnable.pageSelectedRunnable.pageChangeListener.mainActivity.desktopView.refreshWidgets) {

            adsItemLoadRunnable.pageSelectedRunnable.pageChangeListener.mainActivity.desktopView.refreshWidgets();
            // The flag is cleared after refreshing, so each request is served once.
            adsItemLoadRunnable.pageSelectedRunnable.pageChangeListener.mainActivity.desktopView.refreshWidgets = false;

        }

    }

}
