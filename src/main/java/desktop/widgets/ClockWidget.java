package desktop.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mh.darklauncher.R;

/**
 * Digital clock with the date below; both text clocks follow the system time and its 12/24-hour
 * setting by themselves.
 */
public class ClockWidget {
    private final View viewContainer;

    public ClockWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_clock_widget, null, false);
    }

    public View getViewContainer() {
        return viewContainer;
    }
}
