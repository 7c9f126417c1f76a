package com.mh.darklauncher.activity;

import com.mh.darklauncher.util.AppPreferences;

import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;

import callback.DbListCallback;

import java.util.List;

/**
 * Start of the page setup chain for page finalI. When the page's stored desktop items arrive, it
 * sets the portrait and landscape first-time preferences for that page to true, then requests the
 * page's widget data.
 */
class PageSetupCallback implements DbListCallback {

    final MainActivity mainActivity;
    /**
     * Page index; its string form, for example "3", is the preference key.
     */
    final int finalI;

    PageSetupCallback(MainActivity mainActivity, int position) {

        this.mainActivity = mainActivity;
        this.finalI = position;

    }

    @Override
    public void onResult(List<DesktopItem> viewItems) {

        AppPreferences.setPortFirstTime(mainActivity.mContext, String.valueOf(finalI) ,true);

        AppPreferences.setLandFirstTime(mainActivity.mContext, String.valueOf(finalI),true);

        DesktopUtils.getWidgetsData(mainActivity.mContext, finalI, new WidgetsDataResultCallback(this, viewItems));

    }

}
