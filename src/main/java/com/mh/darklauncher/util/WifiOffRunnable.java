/*
 * On the UI thread, refreshes the Wi-Fi views from the current status after a Wi-Fi network is
 * lost.
 */
package com.mh.darklauncher.util;

class WifiOffRunnable implements Runnable {


    final WifiNetworkCallback callback;

    WifiOffRunnable(WifiNetworkCallback wifiNetworkCallback) {
        this.callback = wifiNetworkCallback;
    }

    @Override
    public void run() {

        LauncherUtils.isWifiOn(callback.mContext, callback.lottieWifi, callback.ll_wifi, callback.tv_wifi_status, callback.tv_wifi);
    }
}
