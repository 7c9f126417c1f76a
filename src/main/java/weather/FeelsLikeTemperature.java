/*
 * Felt temperatures for one DailyForecast at day, night, evening and morning.
 */
package weather;

public class FeelsLikeTemperature {
    public float day;
    public float night;
    public float eve;
    public float morn;
}
