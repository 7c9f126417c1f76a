/*
 * Plain data holder for the current conditions in a WeatherReport: public fields with no logic,
 * named in snake_case such as feels_like and wind_gust.
 */
package weather;

import java.util.ArrayList;

public class CurrentWeather {
    public int dt;
    public int sunrise;
    public int sunset;
    public float temp;
    public float feels_like;
    public int pressure;
    public int humidity;
    public float dew_point;
    public float uvi;
    public int clouds;
    public int visibility;
    public float wind_speed;
    public int wind_deg;
    public float wind_gust;
    public ArrayList<WeatherCondition> weather;
}
