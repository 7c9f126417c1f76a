/*
 * Fetches the device's advertising ID off the UI thread, since the Play services lookup blocks,
 * then passes it with the order ID and active value to LauncherUtils.isAppPurchased. When the
 * lookup throws, null is returned and no check is made.
 */
package com.mh.darklauncher.workers;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mh.darklauncher.util.LauncherUtils;

import java.lang.ref.WeakReference;

public class PurchaseVerifyTask extends AsyncTask<Void, Void, String> {

    /**
     * get() returns null once the activity is collected, and that null is passed on as is.
     */
    private final WeakReference<Activity> activity;
    private final String orderID;
    private final int active;

    public PurchaseVerifyTask(WeakReference<Activity> activity, String orderID, int active) {
        this.activity = activity;
        this.orderID = orderID;
        this.active = active;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(activity.get()).getId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            LauncherUtils.isAppPurchased(activity.get(), s, orderID, active);
        }
    }
}
