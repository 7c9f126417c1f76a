/*
 * Inflates the battery layout, registers itself on the hosting MainActivity so later battery
 * broadcasts reach it, and turns each battery Intent into two texts: a rounded percentage and a
 * charging state. The context must be a MainActivity, or the casts in the constructor throw.
 */
package desktop.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

/**
 * Shows the battery level in percent and whether it is charging. MainActivity hands every battery
 * broadcast to batteryInfo.
 */
public class BatteryWidget {
    private final View viewContainer;
    private final TextView tv_batteryLevel;
    private final TextView tv_batteryStatus;

    public BatteryWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_battery_widget, null, false);
        tv_batteryLevel = viewContainer.findViewById(R.id.tv_batteryLevel);
        tv_batteryStatus = viewContainer.findViewById(R.id.tv_batteryStatus);
        ((MainActivity) context).batteryWidget = this;
        // The last battery broadcast the activity received, if any, fills the widget at once.
        if (((MainActivity) context).batteryIntent != null) {
            batteryInfo(((MainActivity) context).batteryIntent);
        }
    }

    public View getViewContainer() {
        return viewContainer;
    }

    /**
     * The level text keeps its old value when the broadcast has no usable level, but the status
     * text is rewritten every time.
     */
    public void batteryInfo(Intent intent) {
        int percent = getBatteryPercent(intent);
        if (percent >= 0) {
            tv_batteryLevel.setText(percent + "%");
        }
        tv_batteryStatus.setText(getBatteryStatus(viewContainer.getContext(), intent));
    }

    /**
     * Level scaled to 0..100, or -1 when the broadcast carries no level.
     */
    static int getBatteryPercent(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (default -1) or a zero or negative scale gives -1, which also keeps the
        // division below from dividing by zero.
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // Float division before rounding: level 7 on scale 9 gives 77.78, shown as 78, where
        // integer division would truncate to 77.
        return Math.round(level * 100f / scale);
    }

    static String getBatteryStatus(Context context, Intent intent) {
        // A missing status reads as unknown and falls to the default branch, so unknown,
        // not-charging and discharging states all show the discharging text.
        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return context.getString(R.string.battery_charging);
            case BatteryManager.BATTERY_STATUS_FULL:
                return context.getString(R.string.battery_full);
            default:
                return context.getString(R.string.battery_discharging);
        }
    }
}
