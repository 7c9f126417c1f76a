package com.mh.darklauncher.screens;

import static com.mh.darklauncher.screens.SettingsScreenTest.latestDialog;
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

    private static LauncherSettingsActivity openSettings() {
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        LauncherHost.idleFor(300);
        return settings;
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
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
        assertEquals(settings.getString(R.string.change_pin), pinRow.getText().toString());

        // Change: the old PIN must be right.
        pinRow.performClick();
        AlertDialog change = latestDialog();
        type(change, R.id.et_old_pin, "9999");
        type(change, R.id.et_new_pin, "4321");
        type(change, R.id.et_confirm_pin, "4321");
        press(change, AlertDialog.BUTTON_POSITIVE);
        assertTrue(change.isShowing());
        assertEquals("1234", AppPreferences.getAppPin(settings));
        type(change, R.id.et_old_pin, "1234");
        press(change, AlertDialog.BUTTON_POSITIVE);
        assertFalse(change.isShowing());
        assertEquals("4321", AppPreferences.getAppPin(settings));

        // Show hidden apps: a wrong PIN is refused, the toggle goes back.
        ToggleButton hidden = settings.findViewById(R.id.cbHideApps);
        hidden.performClick();
        AlertDialog check = latestDialog();
        type(check, R.id.et_username, "1234");
        press(check, AlertDialog.BUTTON_POSITIVE);
        assertFalse(hidden.isChecked());
        assertFalse(AppPreferences.getShowHiddenApps(settings));
        // The right one lets it through.
        hidden.performClick();
        check = latestDialog();
        type(check, R.id.et_username, "4321");
        press(check, AlertDialog.BUTTON_POSITIVE);
        assertTrue(hidden.isChecked());
        assertTrue(AppPreferences.getShowHiddenApps(settings));

        // Lock file manager: the same PIN.
        ToggleButton lock = settings.findViewById(R.id.cbLockFileManager);
        lock.performClick();
        check = latestDialog();
        type(check, R.id.et_username, "0000");
        press(check, AlertDialog.BUTTON_POSITIVE);
        assertFalse(lock.isChecked());
        assertFalse(AppPreferences.getLockFileManager(settings));
        lock.performClick();
        check = latestDialog();
        type(check, R.id.et_username, "4321");
        press(check, AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppPreferences.getLockFileManager(settings));
    }
}
