package desktop.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mh.darklauncher.R;

/**
 * Analog clock face; its hands follow the system time by themselves.
 */
public class AnalogClockWidget {
    private final View viewContainer;

    public AnalogClockWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_analog_clock_widget, null, false);
    }

    public View getViewContainer() {
        return viewContainer;
    }
}
