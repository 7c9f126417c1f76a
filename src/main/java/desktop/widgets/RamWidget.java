/*
 * Shows used and total device RAM in gigabytes. The constructor registers the widget on
 * MainActivity and fills it once, and memoryInfo can be called again to refresh the values.
 */
package desktop.widgets;

import android.app.ActivityManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

import java.text.NumberFormat;

public class RamWidget {
    private final View viewContainer;
    private final TextView tv_usedRam;
    private final TextView tv_totalRam;

    public RamWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_ram_widget, null, false);
        tv_usedRam = viewContainer.findViewById(R.id.tv_usedRam);
        tv_totalRam = viewContainer.findViewById(R.id.tv_totalRam);
        ((MainActivity) context).ramWidget = this;
        memoryInfo(context);
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public void memoryInfo(Context context) {
        // Values are formatted for the user's locale with exactly two decimals.
        NumberFormat f = NumberFormat.getNumberInstance();
        f.setMinimumFractionDigits(2);
        f.setMaximumFractionDigits(2);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            // Used memory is total minus available, divided in float: with 4294967296 total and
            // 1073741824 available, this gives 3.00 GB.
            tv_usedRam.setText(f.format((memoryInfo.totalMem - memoryInfo.availMem) / (1024 * 1024 * 1024f)) + " GB");
            tv_totalRam.setText(f.format(memoryInfo.totalMem / (1024 * 1024 * 1024f)) + " GB");
        }
    }
}
