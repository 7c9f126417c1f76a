/*
 * Checks the rules behind settings rows using helpers from the other screen tests. It covers PIN
 * toggles with no PIN or a cancelled check, and the control-center status after its swipe-down
 * action is chosen. It also covers the result the screen sends back when nothing changed, and
 * which rows are hidden once ads are removed. Each test opens a fresh settings activity and reads
 * the outcome from AppPreferences, from view state or from the activity's result.
 */
package com.mh.darklauncher.screens;

import static com.mh.darklauncher.screens.GesturesTest.row;
import static com.mh.darklauncher.screens.SettingsPinTest.enterPin;
import static com.mh.darklauncher.screens.SettingsPinTest.openSettings;
import static com.mh.darklauncher.screens.SettingsScreenTest.chooseItem;
import static com.mh.darklauncher.host.LauncherHost.latestDialog;
import static com.mh.darklauncher.screens.SettingsScreenTest.press;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.gesture.ChooseActionActivity;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The rules behind the settings rows: PIN-guarded toggles, the control-center status, what goes
 * back to the home screen, and the consent and ad rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @Test
    public void pinTogglesAskForAPinFirstAndGoBackOnCancel() {
        LauncherSettingsActivity settings = openSettings();
        ToggleButton hidden = settings.findViewById(R.id.cbHideApps);

        // No PIN yet: the toggle goes back and the PIN is set up instead.
        hidden.performClick();
        // With no PIN stored, the click is undone at once and the set-PIN dialog appears. After
        // 135 is set, the hidden-apps preference is still off.
        assertFalse(hidden.isChecked());
        AlertDialog setPin = latestDialog();
        ((EditText) setPin.findViewById(R.id.et_new_pin)).setText("135");
        ((EditText) setPin.findViewById(R.id.et_confirm_pin)).setText("135");
        press(setPin, AlertDialog.BUTTON_POSITIVE);
        assertEquals("135", AppPreferences.getAppPin(settings));
        assertFalse(AppPreferences.getShowHiddenApps(settings));
        assertEquals(settings.getString(R.string.change_pin), ((TextView) settings.findViewById(R.id.tv_pin_hide_app)).getText().toString());

        // Cancel puts the file-manager toggle back.
        ToggleButton lock = settings.findViewById(R.id.cbLockFileManager);
        lock.performClick();
        // The negative button leaves the lock off in both the view and the preference.
        enterPin("135", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(lock.isChecked());
        assertFalse(AppPreferences.getLockFileManager(settings));

        // Hiding the shown hidden apps again takes the PIN and has the home screen reload its apps.
        hidden.performClick();
        // This first pass turns hidden apps on with the right PIN, so the next click is the one
        // that hides them again.
        enterPin("135", AlertDialog.BUTTON_POSITIVE);
        // The flag is cleared before the second click, so a true read after it can only come from
        // turning hidden apps off.
        AppPreferences.setReloadApps(settings, false);
        hidden.performClick();
        enterPin("135", AlertDialog.BUTTON_POSITIVE);
        assertFalse(AppPreferences.getShowHiddenApps(settings));
        assertTrue(AppPreferences.getReloadApps(settings));
    }

    @Test
    public void controlCenterRowShowsTheSwipeDownActionChosenFromIt() {
        // At the process start, as Firebase's own start-up provider does on a device.
        FirebaseApp.initializeApp(LauncherHost.app());
        LauncherSettingsActivity settings = openSettings();
        TextView status = settings.findViewById(R.id.tvControlCenterStatus);
        // The status reads off before any swipe-down action has been chosen.
        assertEquals(settings.getString(R.string.off), status.getText().toString());

        settings.findViewById(R.id.tv_control_center_config).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The chooser is built from the intent the row sent, and the function tab's list at
        // position 0 is read by its rv_apps id.
        ChooseActionActivity chooser = Robolectric.buildActivity(ChooseActionActivity.class, request.intent).setup().get();
        ViewPager pager = chooser.findViewById(R.id.viewpager);
        LauncherHost.waitUntil("tabs", 5000, () -> pager.getAdapter() != null);
        LauncherHost.idleFor(300);
        RecyclerView functions = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.rv_apps);
        row(functions, R.id.text_view, "Open control center").performClick();
        LauncherHost.waitUntil("chooser closes", 5000, chooser::isFinishing);
        // Only the result code is passed back, with no data intent. The status is waited for
        // because it may turn on some time after the result arrives.
        shadowOf(settings).receiveResult(request.intent, shadowOf(chooser).getResultCode(), null);
        LauncherHost.waitUntil("status on", 5000, () -> settings.getString(R.string.on).contentEquals(status.getText()));
    }

    @Test
    public void nothingChangedSendsNoResultAndNoConsentOrAdRowOnceAdsAreRemoved() {
        LauncherSettingsActivity settings = openSettings();
        settings.findViewById(R.id.tv_desktop_grid).performClick();
        // Picking the size in use asks nothing and changes nothing.
        chooseItem(latestDialog(), AppPreferences.getGridPos(settings));
        // Choosing the size already in use closes the dialog with no further question.
        assertFalse(latestDialog().isShowing());
        settings.findViewById(R.id.btn_back).performClick();
        LauncherHost.idleFor(1000);
        assertTrue(settings.isFinishing());
        // With nothing changed, back finishes the screen with RESULT_CANCELED rather than an OK
        // result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

        // isAdRemoved is a static flag shared by the whole test process, so finally sets it back;
        // otherwise later tests would see an ad-free app.
        MainActivity.isAdRemoved = true;
        try {
            LauncherSettingsActivity adFree = openSettings();
            // Once ads are removed, both the consent row and the ad container are gone.
            assertEquals(View.GONE, adFree.findViewById(R.id.ll_update_consent).getVisibility());
            assertEquals(View.GONE, adFree.findViewById(R.id.adContainer).getVisibility());
        } finally {
            MainActivity.isAdRemoved = false;
        }
    }
}
