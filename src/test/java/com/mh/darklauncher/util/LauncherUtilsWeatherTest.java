/*
 * Checks the weather screen end to end. With location permission granted and a GPS fix at Sydney
 * simulated, a tap on the location settings row fetches a report from a local BackendServer. A
 * first fetch, with the server already closed, must end in a failure toast with the progress
 * dialog dismissed and nothing stored. A second, with the server running, stores the report. The
 * screen and the WeatherLightWidget then show its Kelvin temperatures in Celsius or Fahrenheit as
 * the user switches.
 */
package com.mh.darklauncher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.WeatherSettings;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import desktop.widgets.WeatherLightWidget;
import weather.WeatherReport;

/**
 * The weather screen fetches the report for the phone's place through LauncherUtils.syncData, and
 * the screen and the desktop widget show its Kelvin temperatures in the unit the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsWeatherTest {

    /**
     * Overloads for an activity and for the widget, whose views live in its view container.
     */
    private static String textOf(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String textOf(WeatherLightWidget widget, int id) {
        return ((TextView) widget.getViewContainer().findViewById(id)).getText().toString();
    }

    private static int iconOf(android.view.View imageView) {
        // Resource id the shown icon was created from, to match it against a named weather
        // drawable.
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void weatherScreenStoresTheReportAndShowsItInTheChosenUnit() throws Exception {
        Context app = LauncherHost.app();
        shadowOf(LauncherHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location sydney = new Location(LocationManager.GPS_PROVIDER);
        sydney.setLatitude(-33.87);
        sydney.setLongitude(151.21);
        sydney.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(sydney);

        // The weather service cannot be reached: the wait ends with a message, nothing is stored.
        LauncherHost.startBackend().close();
        WeatherSettings screen = Robolectric.buildActivity(WeatherSettings.class).setup().get();
        screen.findViewById(R.id.layout_location_settings).performClick();
        LauncherHost.idleFor(5000);
        // Polls for up to 10 seconds until the latest toast is the failure message.
        LauncherHost.waitUntil("the failure message", 10000,
                () -> app.getString(R.string.weather_update_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(LauncherUtils.retrieveWeatherInfo(app));

        try (BackendServer ignored = LauncherHost.startBackend()) {
            screen.findViewById(R.id.layout_location_settings).performClick();
            LauncherHost.idleFor(5000);
            LauncherHost.waitUntil("the report", 10000, () -> "24°C".equals(textOf(screen, R.id.tv_temp)));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        WeatherReport stored = LauncherUtils.retrieveWeatherInfo(app);
        // The stored temperature stays in Kelvin: 297.6 minus 273.15 is 24.45, which the screen
        // shows as 24°C.
        assertEquals(297.6f, stored.current.temp, 0.001f);
        assertEquals(R.drawable.ic_weather_clear_day, iconOf(screen.findViewById(R.id.iv_weather_icon)));
        assertEquals(stored.location, textOf(screen, R.id.tv_city));
        // A difference of 0 from the weather date saved with the report shows that the date was
        // just written.
        assertEquals(0, LauncherUtils.calculateTimeDifference(AppPreferences.getWeatherDate(app), true));

        // Fahrenheit on the screen, then on the desktop widget (today's max 300.1 K, min 292.4 K).
        screen.findViewById(R.id.tv_fahrenheit).performClick();
        // 24.45°C times 9/5 plus 32 is 76.01, shown as 76°F.
        assertEquals("76°F", textOf(screen, R.id.tv_temp));
        // Built but never set up; it serves only as the widget's context.
        MainActivity desktop = Robolectric.buildActivity(MainActivity.class).get();
        WeatherLightWidget widget = new WeatherLightWidget(desktop);
        // The widget reads the Fahrenheit choice saved by the screen and puts the city after the
        // current temperature.
        assertEquals("76°F " + stored.location, textOf(widget, R.id.tv_temp));
        // 300.1 K is 26.95°C or 80.51°F, rounded to 81; 292.4 K is 19.25°C or 66.65°F, rounded to
        // 67.
        assertEquals("81°F", textOf(widget, R.id.tv_max_temp));
        assertEquals("67°F", textOf(widget, R.id.tv_min_temp));
        assertEquals(R.drawable.ic_weather_clear_day, iconOf(widget.getViewContainer().findViewById(R.id.iv_weather_icon)));

        screen.findViewById(R.id.tv_celsius).performClick();
        // updateWeather makes the widget read the unit again after the switch back. 26.95 rounds
        // to 27 and 19.25 to 19.
        widget.updateWeather();
        assertEquals("24°C", textOf(screen, R.id.tv_temp));
        assertEquals("27°C", textOf(widget, R.id.tv_max_temp));
        assertEquals("19°C", textOf(widget, R.id.tv_min_temp));
    }
}
