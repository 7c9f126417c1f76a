package com.mh.darklauncher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.TimeUnit;

/**
 * The ad check stays in force: the ad-free day that installing a promoted app grants (startAlarm,
 * as MainActivity calls it) ends. (The purchase check the back end refuses, isAppPurchased, is
 * RestorePurchaseJobTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsAdsTest {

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
