/*
 * Shows the stored weather report as city, temperature and icon, and lets the user switch between
 * Celsius and Fahrenheit. onCreate fills the views from LauncherUtils.retrieveWeatherInfo and
 * routes clicks to onClick. onClick closes with a circular conceal, starts locationClick or calls
 * setTempUnit. locationClick asks for location permission and waits five seconds for a fix behind
 * a non-cancelable progress dialog. It calls LauncherUtils.syncData only when the place changed or
 * the stored data is stale. Permission results come back through EasyPermissions, and
 * setResult(RESULT_OK) tells the caller that the unit or the report changed.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.mh.darklauncher.R;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.LocationService;

import java.util.ArrayList;
import java.util.List;

import callback.VoidOkCallback;
import weather.WeatherReport;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import viewbinding.WeatherLayoutBinding;

public class WeatherSettings extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView tv_city, tv_temp, tv_celsius, tv_fahrenheit;
    private ImageView iv_weather_icon;
    /**
     * Shared by every refresh path; because it is built non-cancelable, each branch of
     * locationClick has to dismiss it.
     */
    private ProgressDialog pd_progressDialog;
    /**
     * Centre of the reveal and conceal animations, read from the intent in onCreate.
     */
    private int cx, cy;
    private Activity mContext;
    private WeatherLayoutBinding binding;

    /**
     * Keys passed on to syncData; replaced in onCreate by the "weather_keys" extra.
     */
    private ArrayList<String> weather_keys=new ArrayList<>();

    /**
     * The body runs only when the permission callback reports success; the report read at the
     * start is kept and compared with the new address after the wait.
     */
    private void locationClick() {
        LauncherUtils.getLocationPermission(mContext, new VoidOkCallback() {
            @Override
            public void onOk() {
                //first, get the last weather data.
                WeatherReport data = LauncherUtils.retrieveWeatherInfo(mContext);


                //second, get the current position of device
                LocationService gps = new LocationService(mContext);

                //then, check if there is any data about location. If not, reset the stored weather date
                if (data == null || data.location == null || data.location.equals("Earth") || data.location.equals("Globe")) {
                    // An empty date makes the freshness test fail and forces a sync; e.g. a stored
                    // location of "Earth" always leads to a new fetch once usable coordinates
                    // exist.
                    AppPreferences.setWeatherDate(mContext, "");
                }

                //check the weather last update
                final String weather_date;
                // Read after the possible reset, so it is empty whenever the stored place was
                // unusable.
                weather_date = AppPreferences.getWeatherDate(mContext);

                //show progress dialog..
                try {
                    // Shown before the wait; a failure to show is only logged.
                    pd_progressDialog.show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // 5 seconds waiting for gps...
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        double lat;
                        double lon;
                        // Picks coordinates: a GPS fix with both values non-zero, else the stored
                        // report's, else 0 and 0; e.g. with no fix and no report both stay 0 and
                        // no sync happens.
                        if (gps.canGetLocation() && (gps.getLatitude() != 0) && (gps.getLongitude() != 0)) {
                            lat = gps.getLatitude();
                            lon = gps.getLongitude();
                        } else if (data != null) {
                            lat = data.lat;
                            lon = data.lon;
                        } else {
                            lat = 0;
                            lon = 0;
                        }
                        // Skip rule: there is no update when the place is unknown or unchanged and
                        // the stored date is non-empty with calculateTimeDifference at most 30.
                        // E.g. the same address with a difference of 12 skips, while a new address
                        // or an empty date syncs.
                        String address = LauncherUtils.getLocationAddress(mContext, lat, lon);
                        // skip the update while the stored data is recent and the place is unchanged
                        if (!((data == null || data.location == null || address == null || data.location.equals(address))
                                && (!weather_date.isEmpty() && LauncherUtils.calculateTimeDifference(weather_date, true) <= 30))) {

                            //time to get weather info!
                            if (lat != 0 && lon != 0) {
                                // Reached only with both coordinates non-zero; the dialog and
                                // weather_keys go to syncData, and the callback refreshes the
                                // views.
                                LauncherUtils.syncData(lat, lon, mContext, pd_progressDialog, weather_keys, new VoidOkCallback() {
                                    @Override
                                    public void onOk() {
                                        try {
                                            pd_progressDialog.dismiss();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }

                                        // Re-reads the stored report after the sync instead of
                                        // using the one captured before it.
                                        WeatherReport data = LauncherUtils.retrieveWeatherInfo(mContext);

                                        tv_city.setText(data.location);
                                        setTempUnit(AppPreferences.getWeatherUnit(mContext).equals("C"), false);
                                        iv_weather_icon.setImageResource(LauncherUtils.getWeatherDrawable(data.current.weather.get(0).icon));

                                        // Tells the caller the report changed.
                                        setResult(Activity.RESULT_OK);
                                    }
                                });
                            } else {
                                // One coordinate is zero, so there is nothing to sync and only the
                                // dialog is closed.
                                try {
                                    pd_progressDialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            // The data is still fresh for the same place, so the dialog is closed
                            // and the views are left as they are.
                            try {
                                pd_progressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }, 5000L);
            }
        });

    }


    /**
     * Stores "C" or "F" through AppPreferences, rewrites the temperature only when a report
     * exists, and swaps the border drawables to mark the chosen side; both texts stay white.
     */
    private void setTempUnit(boolean isCelsius, boolean saveToPrefs) {

        WeatherReport data = LauncherUtils.retrieveWeatherInfo(mContext);

        if (isCelsius) {
            AppPreferences.setWeatherUnit(mContext, "C");
            if (data != null) {
                tv_temp.setText(LauncherUtils.kelvinToCelsius(data.current.temp) + "°C");
            }
            tv_celsius.setBackgroundResource(R.drawable.border2);
            tv_fahrenheit.setBackgroundResource(R.drawable.border4);
            tv_celsius.setTextColor(Color.WHITE);
            tv_fahrenheit.setTextColor(Color.WHITE);
        } else {
            AppPreferences.setWeatherUnit(mContext, "F");
            if (data != null) {
                tv_temp.setText(LauncherUtils.kelvinToFahrenheit(data.current.temp) + "°F");
            }
            tv_celsius.setBackgroundResource(R.drawable.border3);
            tv_fahrenheit.setBackgroundResource(R.drawable.border1);
            tv_celsius.setTextColor(Color.WHITE);
            tv_fahrenheit.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onBackPressed() {
        LauncherUtils.closeWithCircularConceal(mContext, binding.getRoot(), cx, cy);
    }


    /**
     * Unit taps also set RESULT_OK so the caller can redraw in the new unit; the system back and
     * the close button share the circular conceal.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            LauncherUtils.closeWithCircularConceal(mContext, binding.getRoot(), cx, cy);
        } else if (id == R.id.layout_location_settings) {
            locationClick();
        } else if (id == R.id.tv_celsius) {
            setTempUnit(true, true);
            setResult(Activity.RESULT_OK);
        } else if (id == R.id.tv_fahrenheit) {
            setTempUnit(false, true);
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WeatherLayoutBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, Color.WHITE, true);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mContext = this;
        // Defaults of 50 and 1400 apply when no point is passed; the same centre is reused on
        // close.
        cx = getIntent().getIntExtra("x", 50);
        cy = getIntent().getIntExtra("y", 1400);

        LauncherUtils.openWithCircularReveal(binding.getRoot(), cx, cy);

        // Themed through ContextThemeWrapper and non-cancelable, so it stays up until a branch of
        // locationClick dismisses it.
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(mContext, R.style.DialogTheme));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Location Update");

        // Replaces the empty list with the caller's keys; getSerializableExtra returns null when
        // the extra is absent.
        weather_keys = (ArrayList<String>) getIntent().getSerializableExtra("weather_keys");

        tv_city = findViewById(R.id.tv_city);
        tv_temp = findViewById(R.id.tv_temp);
        iv_weather_icon = findViewById(R.id.iv_weather_icon);
        tv_celsius = findViewById(R.id.tv_celsius);
        tv_fahrenheit = findViewById(R.id.tv_fahrenheit);
        LinearLayout layout_location = findViewById(R.id.layout_location_settings);

        // With no stored report the views keep their layout values and neither unit button is
        // marked.
        WeatherReport data = LauncherUtils.retrieveWeatherInfo(mContext);

        if (data != null) {
            tv_city.setText(data.location);
            iv_weather_icon.setImageResource(LauncherUtils.getWeatherDrawable(data.current.weather.get(0).icon));
            // Any stored unit other than "C" shows Fahrenheit; setTempUnit then marks the matching
            // button.
            if (AppPreferences.getWeatherUnit(mContext).equals("C")) {
                tv_temp.setText(LauncherUtils.kelvinToCelsius(data.current.temp) + "°C");
                setTempUnit(true, false);
            } else {
                tv_temp.setText(LauncherUtils.kelvinToFahrenheit(data.current.temp) + "°F");
                setTempUnit(false, false);
            }
        }

        //Handle onClicks
        findViewById(R.id.btn_back).setOnClickListener(this);
        layout_location.setOnClickListener(this);
        tv_celsius.setOnClickListener(this);
        tv_fahrenheit.setOnClickListener(this);

    }

    /**
     * Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults
                                                   , WeatherSettings.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 45 reruns locationClick; other codes are ignored.
        switch (requestCode) {
            case 45: {
                locationClick();
                break;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Handle permission denial
        if (EasyPermissions.somePermissionPermanentlyDenied(WeatherSettings.this, perms)) {
            // Once a permission is permanently denied the system stops prompting, so the user is
            // sent to the app settings dialog; otherwise only a toast is shown.
            new AppSettingsDialog.Builder(WeatherSettings.this).setThemeResId(R.style.DialogTheme).build().show();
        }else {
            Toast.makeText(mContext, "Required permission is not granted.!", Toast.LENGTH_LONG).show();
        }
    }

}
