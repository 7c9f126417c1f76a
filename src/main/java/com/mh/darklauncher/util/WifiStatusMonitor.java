/*
 * Owns the ConnectivityManager registration that drives the Wi-Fi tile. The constructor builds one
 * WifiNetworkCallback bound to the given activity and views. register starts callbacks for Wi-Fi
 * networks only, and unregister stops them. These two calls should come in pairs around the views'
 * lifetime.
 */
package com.mh.darklauncher.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class WifiStatusMonitor {

    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback;

    public WifiStatusMonitor(Activity context,
                             LottieAnimationView lottieWifi,
                             LinearLayout ll_wifi,
                             TextView tv_wifi_status,
                             TextView tv_wifi) {
        // The same callback instance is used for both register and unregister, so it is created
        // once here.
        connectivityManager =
                (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);



        networkCallback =
                new WifiNetworkCallback(this,
                        context,
                        ll_wifi,
                        lottieWifi,
                        tv_wifi_status,
                        tv_wifi);
    }

    private boolean isWifiConnected() {
        NetworkCapabilities network =
                connectivityManager.getNetworkCapabilities(
                        connectivityManager.getActiveNetwork());
        return network != null && network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }



    public void register() {
        // The request matches only Wi-Fi transports, so cellular or other networks produce no
        // callbacks.
        NetworkRequest networkRequest =
                new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build();

      // Any exception thrown during registration is printed and not rethrown, so the caller cannot
      // tell whether callbacks are active.
      try {
          connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    public void unregister() {
        // Any platform exception is only printed, for instance when the callback was never
        // registered, so calling this twice does not crash the caller.
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
