/*
 * Hosts the desktop's app widgets so that every widget view it creates is a LongPressWidgetView,
 * whose touch interception can pass held moves to the desktop.
 */
package desktop.CustomViews;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class DesktopWidgetHost extends AppWidgetHost {
    public DesktopWidgetHost(Context context, int hostId) { super(context, hostId); }

    @Override
    public AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) { return new LongPressWidgetView(context); }
}
