/*
 * Top-level weather data: coordinates, timezone, current conditions and daily forecasts. The
 * minutely and hourly lists hold untyped Object entries.
 */
package weather;

import java.util.ArrayList;

public class WeatherReport {
    public float lat;
    public float lon;
    public String timezone;
    public int timezone_offset;
    public CurrentWeather current;
    public ArrayList<Object> minutely;
    public ArrayList<Object> hourly;
    public ArrayList<DailyForecast> daily;
    public String location;
}
