/*
 * Checks when the location refresh in WeatherSettings fetches a new report. Permission is asked
 * for first; with no fix nothing is fetched; the same place again keeps the stored report; and a
 * new place fetches at once. All steps share one screen and one LocationManager. fix() replaces
 * the last known GPS fix, and refresh() clicks the location row and waits for the latest dialog to
 * close before anything is read. The stored fetch time from AppPreferences.getWeatherDate shows
 * whether a fetch happened: it stays the same when none ran and changes when one did. Fahrenheit
 * is stored before the screen opens, so every report shows in that unit.
 */
package com.mh.darklauncher.screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.WeatherSettings;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** When "update weather for my location" fetches a new report, and how the screen shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class WeatherRefreshRulesTest {

    /**
     * Replaces the provider's last known location with a fix at lat and lon, stamped with the
     * current time.
     */
    private static void fix(LocationManager locations, double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Clicks the location row, idles five seconds, then waits up to ten for the latest dialog to
     * close, so the shown report is final before assertions run.
     */
    private static void refresh(WeatherSettings screen) {
        screen.findViewById(R.id.layout_location_settings).performClick();
        LauncherHost.idleFor(5000);
        LauncherHost.waitUntil("dialog closed", 10000, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void askedPermissionNoFixSamePlaceNewPlaceAndTheChosenUnit() throws Exception {
        try (BackendServer backend = LauncherHost.startBackend()) {
            LocationManager locations = (LocationManager) LauncherHost.app().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            AppPreferences.setWeatherUnit(LauncherHost.app(), "F");
            // The keys go to the screen as an ArrayList extra under "weather_keys".
            List<String> keys = new ArrayList<>(List.of("sample-weather-key"));
            WeatherSettings screen = Robolectric.buildActivity(WeatherSettings.class,
                    new Intent(LauncherHost.app(), WeatherSettings.class).putExtra("weather_keys", new ArrayList<>(keys))).setup().get();
            TextView city = screen.findViewById(R.id.tv_city);
            TextView temp = screen.findViewById(R.id.tv_temp);

            // Location is asked for first; once granted, with no fix and no stored report, there is nothing to fetch.
            screen.findViewById(R.id.layout_location_settings).performClick();
            // The click must request location permission with request code 45 instead of fetching.
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertEquals(45, asked.requestCode);
            shadowOf(LauncherHost.app()).grantPermissions(asked.requestedPermissions);
            // The grant is recorded on the application first, so a permission check made while
            // handling the result agrees with the granted result passed here.
            screen.onRequestPermissionsResult(45, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            LauncherHost.idleFor(5000);
            LauncherHost.waitUntil("dialog closed", 10000, () -> !ShadowDialog.getLatestDialog().isShowing());
            // With no fix, no report is fetched, so no fetch time and no city are shown.
            assertEquals("", AppPreferences.getWeatherDate(screen));
            assertEquals("", city.getText().toString());

            // A fix: the report of that place, in the chosen unit.
            fix(locations, 52.5, 13.4);
            refresh(screen);
            assertEquals("Berlin", city.getText().toString());
            // The Berlin report is shown in Fahrenheit because of the unit stored before the
            // screen opened.
            assertEquals("38°F", temp.getText().toString());

            // The same place again within half an hour: the stored report stays.
            String fetchedAt = AppPreferences.getWeatherDate(screen);
            refresh(screen);
            assertEquals(fetchedAt, AppPreferences.getWeatherDate(screen));

            // Another place: a new report at once.
            fix(locations, 40.7, -74.0);
            refresh(screen);
            assertFalse(fetchedAt.equals(AppPreferences.getWeatherDate(screen)));
            assertEquals("New York", city.getText().toString());
            // The new report replaces city and temperature, still in Fahrenheit.
            assertEquals("50°F", temp.getText().toString());
        }
    }
}
