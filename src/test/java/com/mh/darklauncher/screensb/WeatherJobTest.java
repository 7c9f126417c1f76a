/*
 * Runs the weather widget job with a GPS fix at 52.5, 13.4, location permissions granted and the
 * geocoder replaced by DeviceGeocoder. A tap on the widget must start WeatherSettings for a
 * result. The location row there fetches a report from the local back end and shows city, Celsius
 * temperature and icon. Switching to Fahrenheit must change the shown value, and handing the
 * settings result back to MainActivity must update the light widget's text to unit and city. A
 * second WeatherSettings must then show the stored report in the chosen unit, so both the unit and
 * the report outlive the first screen.
 */
package com.mh.darklauncher.screensb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.WeatherSettings;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import desktop.ViewItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class WeatherJobTest {

    @Test
    public void refreshByLocationThenSwitchUnit() throws Exception {
        try (BackendServer backend = LauncherHost.startBackend()) {
            LauncherHost.deviceSettings();
            LauncherHost.installDeviceApps();
            // Granted before the launcher starts, so the location row fetches directly instead of
            // asking for permission.
            shadowOf(LauncherHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager locations = (LocationManager) LauncherHost.app().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location berlin = new Location(LocationManager.GPS_PROVIDER);
            berlin.setLatitude(52.5);
            berlin.setLongitude(13.4);
            berlin.setTime(System.currentTimeMillis());
            // The fix is stamped with the current time and set as the GPS provider's last known
            // location, which is where the refresh reads it.
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, berlin);

            MainActivity main = LauncherHost.start().get();
            // Adds the weather widget with id 10004 to the desktop before tapping it.
            ViewItem widget = DesktopPages.addWidget(main.desktopView, R.id.main_weather, R.id.iv_weather_widget, 10004);
            DesktopPages.tapWidget(main.desktopView, widget);
            ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(WeatherSettings.class.getName(), open.intent.getComponent().getClassName());
            // The launcher must start the settings screen with request code 47, and the result
            // below is delivered against that intent.
            assertEquals(47, open.requestCode);

            WeatherSettings screen = Robolectric.buildActivity(WeatherSettings.class, open.intent).setup().get();
            screen.findViewById(R.id.layout_location_settings).performClick();
            // The five-second idle gives the location lookup and the fetch time to run; the wait
            // then allows up to ten more seconds for the city to appear.
            LauncherHost.idleFor(5000);
            TextView city = screen.findViewById(R.id.tv_city);
            LauncherHost.waitUntil("report", 10000, () -> "Berlin".equals(city.getText().toString()));
            TextView temp = screen.findViewById(R.id.tv_temp);
            assertEquals("3°C", temp.getText().toString());
            ImageView icon = screen.findViewById(R.id.iv_weather_icon);
            // The icon is checked by the drawable resource it was created from, ic_weather_clouds.
            assertEquals(R.drawable.ic_weather_clouds, shadowOf(icon.getDrawable()).getCreatedFromResId());

            screen.findViewById(R.id.tv_fahrenheit).performClick();
            // The unit switch takes effect immediately, with no new fetch.
            assertEquals("38°F", temp.getText().toString());
            // The screen's own result code is delivered by hand, so MainActivity refreshes the
            // widget the same way it would after the screen closes.
            shadowOf(main).receiveResult(open.intent, shadowOf(screen).getResultCode(), null);
            LauncherHost.idleFor(1000);
            // The light widget's text joins the temperature and the city, as in "38°F Berlin".
            TextView widgetTemp = main.weatherLightWidget.getViewContainer().findViewById(R.id.tv_temp);
            assertEquals("38°F Berlin", widgetTemp.getText().toString());

            // Opened again, the screen shows the stored report in the chosen unit.
            WeatherSettings again = Robolectric.buildActivity(WeatherSettings.class, open.intent).setup().get();
            assertEquals("Berlin", ((TextView) again.findViewById(R.id.tv_city)).getText().toString());
            assertEquals("38°F", ((TextView) again.findViewById(R.id.tv_temp)).getText().toString());
        }
    }
}
