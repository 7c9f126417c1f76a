/*
 * Runs on MainActivity's executor. It deletes the stored desktop items for the page being set up,
 * then posts PageRefreshRunnable to the UI thread to rebuild that page.
 */
package com.mh.darklauncher.activity;

import com.mh.darklauncher.FileExplorerApp;

import java.util.ArrayList;

class DeleteWidgetsRunnable implements Runnable {

    final WidgetsDataResultCallback widgetsDataResultCallback;
    /**
     * Widget items from DesktopUtils.getWidgetsData, carried along unchanged for
     * DesktopRefreshCallback.
     */
    final ArrayList widgetsData;

    DeleteWidgetsRunnable(WidgetsDataResultCallback widgetsDataResultCallback, ArrayList widgetsData) {

        this.widgetsDataResultCallback = widgetsDataResultCallback;
        this.widgetsData = widgetsData;

    }

    @Override
    public void run() {

        try {

            // A failed delete is only logged, and the UI refresh below still runs.
            FileExplorerApp.getDatabase().viewItemDao().deleteDesktopPageItems(widgetsDataResultCallback.pageSetupCallback.finalI);

        } catch (Exception e) {

            e.printStackTrace();

        }

        widgetsDataResultCallback.pageSetupCallback.mainActivity.runOnUiThread(new PageRefreshRunnable(this));

    }

}
