/*
 * Shows device RAM as used and total gigabytes, plus a bar filled to the used percentage. The
 * constructor inflates the layout and looks up the bar and both labels once. It then stores the
 * instance in a field of the MainActivity it was given and fills the views by calling memoryInfo.
 * Later calls to memoryInfo refresh the same views. The context passed in must be a MainActivity,
 * or the cast in the constructor throws.
 */
package desktop.widgets;

import android.app.ActivityManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

import java.text.NumberFormat;

/**
 * Used and total device RAM in GB with a bar of the used share.
 */
public class MaterialRamWidget {
    private final View viewContainer;
    private final ProgressBar pb_ram;
    private final TextView tv_usedRam;
    private final TextView tv_totalRam;

    public MaterialRamWidget(Context context) {
        // The layout is inflated with a null parent and without attaching, so whoever calls
        // getViewContainer adds the returned view to a parent.
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_material_ram_widget, null, false);
        pb_ram = viewContainer.findViewById(R.id.pb_ram);
        tv_usedRam = viewContainer.findViewById(R.id.tv_usedRam);
        tv_totalRam = viewContainer.findViewById(R.id.tv_totalRam);
        ((MainActivity) context).materialRAMWidget = this;
        memoryInfo(context);
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public void memoryInfo(Context context) {
        // Both labels always get exactly two decimals, so 3.5 prints as "3.50" with the default
        // locale's separator.
        NumberFormat f = NumberFormat.getNumberInstance();
        f.setMinimumFractionDigits(2);
        f.setMaximumFractionDigits(2);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, nothing is touched and the views keep their earlier text and
        // progress.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            // Used memory is total minus available; dividing by the float 1024³ turns bytes into
            // GB, so 8589934592 total bytes shows as 8.00 GB.
            long used = memoryInfo.totalMem - memoryInfo.availMem;
            tv_usedRam.setText(f.format(used / (1024 * 1024 * 1024f)) + " GB");
            tv_totalRam.setText(f.format(memoryInfo.totalMem / (1024 * 1024 * 1024f)) + " GB");
            // This guard keeps a zero total from dividing by zero, leaving the bar unchanged. The
            // long arithmetic truncates: 3 GB used of 8 GB gives 300 / 8 = 37.
            if (memoryInfo.totalMem > 0) {
                pb_ram.setProgress((int) (used * 100 / memoryInfo.totalMem));
            }
        }
    }
}
