/*
 * Inflates the battery layout and, through the cast, requires a MainActivity: it registers itself
 * as the activity's materialBatteryWidget so later battery broadcasts reach batteryInfo, and fills
 * in at once from the last stored broadcast. Level and status come from BatteryWidget's shared
 * helpers.
 */
package desktop.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

/**
 * Battery level as a bar with the percentage and the charging state.
 */
public class MaterialBatteryWidget {
    private final View viewContainer;
    private final ProgressBar pb_battery;
    private final TextView tv_batteryLevel;
    private final TextView tv_batteryStatus;

    public MaterialBatteryWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_material_battery_widget, null, false);
        pb_battery = viewContainer.findViewById(R.id.pb_battery);
        tv_batteryLevel = viewContainer.findViewById(R.id.tv_batteryLevel);
        tv_batteryStatus = viewContainer.findViewById(R.id.tv_batteryStatus);
        ((MainActivity) context).materialBatteryWidget = this;
        if (((MainActivity) context).batteryIntent != null) {
            batteryInfo(((MainActivity) context).batteryIntent);
        }
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public void batteryInfo(Intent intent) {
        int percent = BatteryWidget.getBatteryPercent(intent);
        // A broadcast without a level gives -1 and leaves the bar and percentage as they were,
        // while the status line is still updated; level 45 on scale 50 shows 90.
        if (percent >= 0) {
            pb_battery.setProgress(percent);
            tv_batteryLevel.setText(percent + "%");
        }
        tv_batteryStatus.setText(BatteryWidget.getBatteryStatus(viewContainer.getContext(), intent));
    }
}
