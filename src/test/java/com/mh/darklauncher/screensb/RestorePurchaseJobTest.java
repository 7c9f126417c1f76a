/*
 * Walks the restore-purchase path from the ad-removal offer to the back-end check and asserts that
 * ads stay on. The dialogs are reached one after another through LauncherHost.latestDialog, and
 * each idle between clicks lets the next dialog show before it is read. The order-id field is
 * tried twice: a four-digit id must be refused with an error while the dialog stays open, and a
 * seventeen-digit id must be grouped with dashes and close the dialog.
 * LauncherUtils.isAppPurchased is then called directly, and its refusal must leave both the
 * in-memory flag and the stored ad-removal flag false.
 */
package com.mh.darklauncher.screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RestorePurchaseJobTest {

    @Test
    public void restoreByOrderIdLeavesAdsOn() throws Exception {
        // try-with-resources closes the back end even when an assertion fails.
        try (BackendServer backend = LauncherHost.startBackend()) {
            LauncherHost.deviceSettings();
            LauncherHost.installDeviceApps();
            MainActivity main = LauncherHost.start().get();
            // MainActivity offers ad removal when an interstitial closes; the ads stand-in never shows one,
            // so the offer is made here as that callback makes it.
            ReflectionHelpers.callInstanceMethod(main, "showPurchaseDialog");
            LauncherHost.idleFor(700);
            // Declining the offer leads to an information dialog rather than closing the flow.
            LauncherHost.latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            LauncherHost.idleFor(300);
            AlertDialog info = LauncherHost.latestDialog();
            assertTrue(info.isShowing());
            info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LauncherHost.idleFor(300);

            AlertDialog orderId = LauncherHost.latestDialog();
            EditText field = orderId.findViewById(R.id.et_order_id);
            field.setText("1234");
            orderId.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // getError returns a CharSequence, so String.valueOf turns it into text for the
            // comparison; the four digits of "1234" are rejected.
            assertEquals("Invalid Order ID", String.valueOf(field.getError()));
            assertTrue(orderId.isShowing());
            field.setText("12345678901234567");
            // The field groups digits as they are typed: 17 digits become blocks of 4, 4, 4 and 5,
            // as in "1234-5678-9012-34567".
            assertEquals("1234-5678-9012-34567", field.getText().toString());
            orderId.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertFalse(orderId.isShowing());

            // No Play services here: no advertising id, so PurchaseVerifyTask makes no check.
            LauncherHost.idleFor(2000);
            // Two seconds pass without any toast, which shows that no verification answer came.
            assertNull(ShadowToast.getTextOfLatestToast());
            // The check it would make with an id is refused by the back-end stand-in.
            LauncherUtils.isAppPurchased(main, "ad-id", "GPA.1234-5678-9012-34567", 1);
            LauncherHost.waitUntil("answer", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(main.getString(R.string.purchase_not_verified), ShadowToast.getTextOfLatestToast());
            assertFalse(MainActivity.isAdRemoved);
            assertFalse(AppPreferences.getIsAdRemoved(main));
            // The typed order id must not have been kept in preferences after the refusal.
            assertEquals("", AppPreferences.getOrderId(main));
        }
    }
}
