/*
 * Plain data holder for one entry of a WeatherReport's daily list. It nests a DailyTemperature and
 * a FeelsLikeTemperature for several times of day, plus a list of WeatherCondition entries.
 */
package weather;

import java.util.ArrayList;

public class DailyForecast {
    public int dt;
    public int sunrise;
    public int sunset;
    public int moonrise;
    public int moonset;
    public float moon_phase;
    public DailyTemperature temp;
    public FeelsLikeTemperature feels_like;
    public int pressure;
    public int humidity;
    public float dew_point;
    public float wind_speed;
    public int wind_deg;
    public float wind_gust;
    public ArrayList<WeatherCondition> weather;
    public int clouds;
    public float pop;
    public float rain;
    public float uvi;
}
