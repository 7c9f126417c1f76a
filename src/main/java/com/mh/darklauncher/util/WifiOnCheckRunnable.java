/*
 * Performs the status check that WifiOnDelayedRunnable schedules, using the views held by the
 * callback it came from.
 */
package com.mh.darklauncher.util;

class WifiOnCheckRunnable implements Runnable {


    final WifiOnDelayedRunnable onDelayedRunnable;

    WifiOnCheckRunnable(WifiOnDelayedRunnable wifiOnDelayedRunnable) {
        this.onDelayedRunnable = wifiOnDelayedRunnable;
    }

    @Override
    public void run() {
        // All views are reached through the delayed runnable's callback, so one callback instance
        // supplies every argument.
        LauncherUtils.isWifiOn(onDelayedRunnable.callback.mContext,
                onDelayedRunnable.callback.lottieWifi,
                onDelayedRunnable.callback.ll_wifi,
                onDelayedRunnable.callback.tv_wifi_status,
                onDelayedRunnable.callback.tv_wifi);
    }
}
