package com.mh.darklauncher.activity;

import callback.BoolResultCallback;

/**
 * Holds a boolean computed earlier and passes it to a BoolResultCallback when run, so the result
 * can be posted to another thread, such as the UI thread, and delivered there.
 */
class ResultDispatchRunnable implements Runnable {

    final MainActivity mainActivity;
    final BoolResultCallback callback;
    final boolean finalIsEmpty;

    ResultDispatchRunnable(MainActivity mainActivity, BoolResultCallback callback, boolean isEmpty) {

        this.mainActivity = mainActivity;
        this.callback = callback;
        this.finalIsEmpty = isEmpty;

    }

    @Override
    public void run() {

        callback.onResult(finalIsEmpty);

    }

}
