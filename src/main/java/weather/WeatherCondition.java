/*
 * One weather condition entry with a numeric id, short and long text, and icon string.
 */
package weather;

public class WeatherCondition {
    public int id;
    public String main;
    public String description;
    public String icon;
}
