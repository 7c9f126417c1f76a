/*
 * Checks LauncherUtils' time formatting. Durations become m:ss, or h:mm:ss from one hour up, with
 * seconds truncated. Post times show only the 12-hour clock for today, but day and short month
 * first for an earlier date.
 */
package com.mh.darklauncher.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * The times the notification panel shows: a playing track's position and length
 * (NotificationAdapter.updateMediaProgress) and a notification's post time (NotificationListAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsFormatTest {

    @Test
    public void mediaAndNotificationTimes() {
        // 7,900 ms is truncated to 7 seconds, not rounded up to 8.
        assertEquals("0:07", LauncherUtils.getFormattedTime(7_900));
        assertEquals("4:05", LauncherUtils.getFormattedTime(245_000));
        assertEquals("1:02:05", LauncherUtils.getFormattedTime(3_725_000));

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        assertEquals("12:05 AM", LauncherUtils.getFormattedDate(today.getTimeInMillis()));
        Calendar earlier = Calendar.getInstance();
        earlier.set(2024, Calendar.MARCH, 9, 15, 30);
        assertEquals("9 Mar, 3:30 PM", LauncherUtils.getFormattedDate(earlier.getTimeInMillis()));
    }
}
