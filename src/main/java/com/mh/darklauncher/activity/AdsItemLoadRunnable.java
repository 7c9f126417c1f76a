/*
 * Background step of the page-selection chain: it queries the database for ad items on the desktop
 * and hands the rows to the UI thread for display.
 */
package com.mh.darklauncher.activity;

import com.mh.darklauncher.FileExplorerApp;

import desktop.DB.DesktopItem;

import java.util.List;

class AdsItemLoadRunnable implements Runnable {

    final PageSelectedRunnable pageSelectedRunnable;

    AdsItemLoadRunnable(PageSelectedRunnable pageSelectedRunnable) {

        this.pageSelectedRunnable = pageSelectedRunnable;

    }

    @Override
    public void run() {

        List<DesktopItem> adsItems = FileExplorerApp.getDatabase().viewItemDao().getAdsItem("Desktop", "AppAdIcon");

        // The rows go back to the main thread because PageItemsRefreshRunnable loads images and
        // refreshes the desktop view.
        pageSelectedRunnable.pageChangeListener.mainActivity.runOnUiThread(new PageItemsRefreshRunnable(this, adsItems));

    }

}
