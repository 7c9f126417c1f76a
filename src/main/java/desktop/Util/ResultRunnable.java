/*
 * Holds a callback and a result list so that a background task can pass the list to runOnUiThread
 * and deliver it.
 */
package desktop.Util;

import java.util.ArrayList;

import callback.ListResultCallback;

class ResultRunnable implements Runnable {
    final ListResultCallback callback;
    final ArrayList viewItems;

    ResultRunnable(ListResultCallback callback, ArrayList viewItems) {
        this.callback = callback;
        this.viewItems = viewItems;
    }

    @Override
    public void run() {
        callback.onResult(viewItems);
    }
}
