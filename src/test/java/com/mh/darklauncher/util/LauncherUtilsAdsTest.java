package com.mh.darklauncher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The ad check stays in force: the purchase check (isAppPurchased, as PurchaseVerifyTask calls it
 * with the advertising id) is refused by the back end, and the ad-free day that installing a promoted
 * app grants (startAlarm, as MainActivity calls it) ends.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsAdsTest {

    @Test
    public void refusedOrderLeavesTheAds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (BackendServer ignored = LauncherHost.startBackend()) {
            LauncherUtils.isAppPurchased(activity, "38400000-8cf0-11bd-b23e-10b96e40000d", "GPA.1234-5678-9012-34567", 1);
            LauncherHost.waitUntil("the answer", 10000,
                    () -> activity.getString(R.string.purchase_not_verified).equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(MainActivity.isAdRemoved);
        assertFalse(AppPreferences.getIsAdRemoved(activity));
        assertFalse(AppPreferences.getIsOrderIdSent(activity));
        assertTrue(AppPreferences.getOrderId(activity) == null || AppPreferences.getOrderId(activity).isEmpty());
    }

    @Test
    public void adFreeDayEnds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long now = System.currentTimeMillis();
        LauncherUtils.startAlarm(activity, 1L, true);
        AppPreferences.setIsAdEnabled(activity, false);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(now + TimeUnit.DAYS.toMillis(1), alarm.getTriggerAtMs(), 5000);
        alarm.operation.send();
        LauncherHost.idleFor(100);
        assertTrue(AppPreferences.getIsAdEnabled(activity));
    }
}
