/*
 * Checks the remove-ads path on a device with internet but no Play Store. The update check must
 * fail, no purchase flow may start, and ads must keep showing. The active network is first marked
 * as having internet and a local backend is started; try-with-resources closes the backend at the
 * end. Log lines under the PlayCore and BillingClient tags tell the test when those services have
 * answered. The ad state is read from static fields on MainActivity (isAdRemoved, count, adsCount)
 * and from the activity's preferences.
 */
package com.mh.darklauncher.homeb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.ThemesActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With no store the "no ads" purchase cannot go through, ads stay on, and no update is found. */
@RunWith(RobolectricTestRunner.class)
public class HomeRemoveAdsTest {

    @Test
    public void removeAdsLeavesTheAppUnpaidWithAdsAndNoUpdateIsFound() throws Exception {
        // Gives the active network NET_CAPABILITY_INTERNET, so the home screen starts with a
        // connection.
        ConnectivityManager connectivity = (ConnectivityManager) LauncherHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // The backend lives only inside this block; the test never uses the variable itself.
        try (BackendServer ignored = LauncherHost.startBackend()) {
            MainActivity main = Home.start().get();
            // The update check at the start: the update service reports no Play Store, no update flow starts.
            LauncherHost.waitUntil("update check", 10000, () -> ShadowLog.getLogsForTag("PlayCore").stream()
                    .anyMatch(log -> log.msg.contains("AppUpdateService : onError(-9)")));
            // No intent-sender request means no update flow was launched.
            assertNull(shadowOf(main).getLastIntentSenderRequest());

            DesktopPages.longPressEmptyCell(main.desktopView);
            Fingers.clickText(main.desktopView, main.getString(R.string.remove_ads));
            // Any BillingClient log line counts as the billing attempt having run; the checks
            // below then confirm that nothing was bought.
            LauncherHost.waitUntil("billing connection", 10000, () -> !ShadowLog.getLogsForTag("BillingClient").isEmpty());
            // Both the static flag and the saved isAdRemoved preference, read with a default of
            // false, must stay false.
            assertFalse(MainActivity.isAdRemoved);
            assertFalse(main.getPreferences(Context.MODE_PRIVATE).getBoolean("isAdRemoved", false));
            // A purchase flow would show up as an intent-sender request, and none was made.
            assertNull(shadowOf(main).getLastIntentSenderRequest());

            // Ads stay on: after three screens opened, the fourth asks for an interstitial first (no fill), then opens.
            DesktopPages.longPressEmptyCell(main.desktopView);
            // The remove_ads row is still offered on the second long-press.
            assertNotNull(Fingers.rowWithText(main.desktopView, main.getString(R.string.remove_ads)));
            Fingers.clickText(main.desktopView, main.getString(R.string.remove_ads));
            for (int screen = 1; screen <= 4; screen++) {
                shadowOf(main).clearNextStartedActivities();
                DesktopPages.tapItem(main.desktopView, "Theme");
                // The idle runs pending work, including the fourth tap's ad request, before the
                // started activity is read.
                LauncherHost.idleFor(2500);
                assertEquals(ThemesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
                // Expected values are 1, 2 and 3 after the first three taps and 0 on the fourth,
                // so the counter rolls over on the screen that requests an ad.
                assertEquals(screen < 4 ? screen : 0, MainActivity.count);
            }
            assertTrue(MainActivity.adsCount < 4);
        }
    }
}
