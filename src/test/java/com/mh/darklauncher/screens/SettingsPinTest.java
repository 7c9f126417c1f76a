/*
 * Drives the settings screen's PIN dialogs by typing into their fields and pressing their buttons,
 * then reads the stored PIN and the toggle preferences. A PIN is set once, is changed only with
 * the right old PIN, and is then asked for by both the hidden-apps toggle and the file-manager
 * lock. SettingsRulesTest reuses openSettings and enterPin.
 */
package com.mh.darklauncher.screens;

import static com.mh.darklauncher.host.LauncherHost.latestDialog;
import static com.mh.darklauncher.screens.SettingsScreenTest.press;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The PIN behind the settings screen's hidden-apps and file-manager toggles.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPinTest {

    /**
     * Idles after setup so work posted while the screen starts has run before a test touches its
     * views.
     */
    static LauncherSettingsActivity openSettings() {
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        LauncherHost.idleFor(300);
        return settings;
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Answers the PIN check of a toggle with that PIN and that button. */
    static void enterPin(String pin, int button) {
        // Works on the newest dialog, so it must be called right after the click that opens the
        // PIN check. The PIN goes into the et_username field.
        AlertDialog check = latestDialog();
        type(check, R.id.et_username, pin);
        press(check, button);
    }

    @Test
    public void setAndChangeThePinThenAWrongPinPutsTheToggleBack() {
        LauncherSettingsActivity settings = openSettings();
        TextView pinRow = settings.findViewById(R.id.tv_pin_hide_app);

        // Set.
        pinRow.performClick();
        AlertDialog set = latestDialog();
        type(set, R.id.et_new_pin, "1234");
        type(set, R.id.et_confirm_pin, "1234");
        press(set, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1234", AppPreferences.getAppPin(settings));
        // Once a PIN exists, the row's text switches to the change-PIN string.
        assertEquals(settings.getString(R.string.change_pin), pinRow.getText().toString());

        // Change: the old PIN must be right.
        pinRow.performClick();
        AlertDialog change = latestDialog();
        type(change, R.id.et_old_pin, "9999");
        type(change, R.id.et_new_pin, "4321");
        type(change, R.id.et_confirm_pin, "4321");
        press(change, AlertDialog.BUTTON_POSITIVE);
        // With a wrong old PIN, the dialog stays open and the PIN keeps its old value, so the same
        // dialog is retried with the right one.
        assertTrue(change.isShowing());
        assertEquals("1234", AppPreferences.getAppPin(settings));
        type(change, R.id.et_old_pin, "1234");
        press(change, AlertDialog.BUTTON_POSITIVE);
        assertFalse(change.isShowing());
        assertEquals("4321", AppPreferences.getAppPin(settings));

        // Show hidden apps: a wrong PIN is refused, the toggle goes back; the right one lets it through.
        ToggleButton hidden = settings.findViewById(R.id.cbHideApps);
        hidden.performClick();
        // 1234 is the old PIN by now, so the check fails and both the toggle and the preference
        // stay off.
        enterPin("1234", AlertDialog.BUTTON_POSITIVE);
        assertFalse(hidden.isChecked());
        assertFalse(AppPreferences.getShowHiddenApps(settings));
        hidden.performClick();
        enterPin("4321", AlertDialog.BUTTON_POSITIVE);
        assertTrue(hidden.isChecked());
        assertTrue(AppPreferences.getShowHiddenApps(settings));

        // The file-manager lock takes the same PIN.
        ToggleButton lock = settings.findViewById(R.id.cbLockFileManager);
        // No new PIN dialog is set up here; the lock is answered with the same 4321.
        lock.performClick();
        enterPin("4321", AlertDialog.BUTTON_POSITIVE);
        assertTrue(lock.isChecked());
        assertTrue(AppPreferences.getLockFileManager(settings));
    }
}
