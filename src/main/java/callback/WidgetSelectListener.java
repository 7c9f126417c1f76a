/*
 * Reports a chosen app widget as an appWidgetId plus a widgetPackageId.
 */
package callback;

public interface WidgetSelectListener {
    void onWidgetSelect(int appWidgetId, int widgetPackageId);
}
