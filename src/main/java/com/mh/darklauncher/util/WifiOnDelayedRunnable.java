/*
 * Runs on the UI thread when a Wi-Fi network becomes available and defers the real check.
 */
package com.mh.darklauncher.util;

class WifiOnDelayedRunnable implements Runnable {

    final WifiNetworkCallback callback;

    WifiOnDelayedRunnable(WifiNetworkCallback wifiNetworkCallback) {
        this.callback = wifiNetworkCallback;
    }

    @Override
    public void run() {
        // The check is posted to the tile view's queue, so it also runs on the UI thread, 500 ms
        // later.
        callback.ll_wifi.postDelayed(new WifiOnCheckRunnable(this), 500);
    }
}
