/*
 * Listens for Wi-Fi network changes and refreshes the Wi-Fi tile views. Network callbacks are not
 * on the UI thread, so each update is passed to runOnUiThread. A lost network is checked at once.
 * A new network is checked after a delay through WifiOnDelayedRunnable and WifiOnCheckRunnable.
 * Both paths end in LauncherUtils.isWifiOn with the views held here.
 */
package com.mh.darklauncher.util;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {


    final WifiStatusMonitor wifiStatusMonitor;
    final Activity mContext;
    final LinearLayout ll_wifi;
    final LottieAnimationView lottieWifi;
    final TextView tv_wifi_status;
    final TextView tv_wifi;

    WifiNetworkCallback(WifiStatusMonitor wifiStatusMonitor,
                        Activity context,
                        LinearLayout ll_wifi,
                        LottieAnimationView lottieWifi,
                        TextView tv_wifi_status,
                        TextView tv_wifi) {
        this.wifiStatusMonitor = wifiStatusMonitor;
        this.mContext = context;
        this.ll_wifi = ll_wifi;
        this.lottieWifi = lottieWifi;
        this.tv_wifi_status = tv_wifi_status;
        this.tv_wifi = tv_wifi;
    }

    @Override
    public void onAvailable(Network network) {
        // Availability is not acted on directly. The runnable only schedules a later status check.
        mContext.runOnUiThread(new WifiOnDelayedRunnable(this));
    }

    @Override
    public void onLost(Network network) {
        mContext.runOnUiThread(new WifiOffRunnable(this));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
    }
}
