package com.mh.darklauncher.activity;

import callback.ListResultCallback;

import desktop.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the page's widget items and passes them on to DeleteWidgetsRunnable on MainActivity's
 * executor, together with the earlier desktop item list for the final layout step.
 */
class WidgetsDataResultCallback implements ListResultCallback {

    final PageSetupCallback pageSetupCallback;
    final List viewItems;

    WidgetsDataResultCallback(PageSetupCallback pageSetupCallback, List viewItems) {

        this.pageSetupCallback = pageSetupCallback;
        this.viewItems = viewItems;

    }

    @Override
    public void onResult(ArrayList<ViewItem> items) {

        // If the executor is shut down or terminated, the chain ends here and the page is not
        // rebuilt.
        if (!pageSetupCallback.mainActivity.executor.isShutdown() && !pageSetupCallback.mainActivity.executor.isTerminated()) {

            pageSetupCallback.mainActivity.executor.submit(new DeleteWidgetsRunnable(this, items));

        }

    }

}
