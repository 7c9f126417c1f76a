/*
 * Temperatures for one DailyForecast: day, minimum, maximum, night, evening and morning values.
 */
package weather;

public class DailyTemperature {
    public float day;
    public float min;
    public float max;
    public float night;
    public float eve;
    public float morn;
}
