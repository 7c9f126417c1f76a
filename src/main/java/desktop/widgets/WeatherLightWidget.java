/*
 * Shows the current weather icon, temperature with location, and today's high and low from the
 * weather report stored by LauncherUtils. The widget registers itself on MainActivity so
 * updateWeather can refresh the display.
 */
package desktop.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.AppPreferences;

import weather.WeatherReport;

public class WeatherLightWidget {
    private final View viewContainer;
    private final ImageView iv_weather_icon;
    private final TextView tv_temp;
    private final TextView tv_high_temp;
    private final TextView tv_low_temp;
    private final Context context;

    public WeatherLightWidget(Context context) {
        this.context = context;
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_weather_light_widget, null, false);
        iv_weather_icon = viewContainer.findViewById(R.id.iv_weather_icon);
        tv_temp = viewContainer.findViewById(R.id.tv_temp);
        tv_high_temp = viewContainer.findViewById(R.id.tv_max_temp);
        tv_low_temp = viewContainer.findViewById(R.id.tv_min_temp);
        ((MainActivity) context).weatherLightWidget = this;
        updateWeather();
    }

    public View getViewContainer() {
        return viewContainer;
    }

    /**
     * When no report is stored, the views keep what they last showed. A weather-unit preference of
     * "C" picks Celsius, and any other value picks Fahrenheit.
     */
    public void updateWeather() {
        WeatherReport weatherReport = LauncherUtils.retrieveWeatherInfo(context);
        if (weatherReport != null) {
            String unit;
            if (AppPreferences.getWeatherUnit(context).equals("C")) {
                unit = "°C";
            } else {
                unit = "°F";
            }
            // The icon comes from the first current-conditions entry, and the high and low come
            // from the first daily entry.
            iv_weather_icon.setImageResource(LauncherUtils.getWeatherDrawable(weatherReport.current.weather.get(0).icon));
            tv_temp.setText(LauncherUtils.getConvertedTemp(weatherReport.current.temp, unit) + " " + weatherReport.location);
            tv_high_temp.setText(LauncherUtils.getConvertedTemp(weatherReport.daily.get(0).temp.max, unit));
            tv_low_temp.setText(LauncherUtils.getConvertedTemp(weatherReport.daily.get(0).temp.min, unit));
        }
    }
}
