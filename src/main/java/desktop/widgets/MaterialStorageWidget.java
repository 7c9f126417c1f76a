/*
 * Shows free and total internal storage with a bar of the used share, sizes coming from
 * LauncherUtils. The constructor inflates the layout, stores the instance in a MainActivity field
 * and fills the views once. updateStorageWidget can be called again to refresh, and it finds each
 * view by id on every call. The context must be a MainActivity.
 */
package desktop.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;

/**
 * Free and total internal storage with a bar of the used share.
 */
public class MaterialStorageWidget {
    private final View viewContainer;

    public MaterialStorageWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_material_storage_widget, null, false);
        ((MainActivity) context).materialStorageWidget = this;
        updateStorageWidget();
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public void updateStorageWidget() {
        // Whatever unit formatSize prints, the labels always append " GB" to its output.
        long free = LauncherUtils.getFreeInternalMemorySize();
        long total = LauncherUtils.getTotalInternalMemorySize();
        ((TextView) viewContainer.findViewById(R.id.tv_freeStorage)).setText(LauncherUtils.formatSize(free) + " GB");
        ((TextView) viewContainer.findViewById(R.id.tv_totalStorage)).setText(LauncherUtils.formatSize(total) + " GB");
        // A zero total would divide by zero, so the bar is then left as it was. For example, 16
        // free of 64 gives (48 * 100) / 64 = 75.
        if (total > 0) {
            ((ProgressBar) viewContainer.findViewById(R.id.pb_storage)).setProgress((int) ((total - free) * 100 / total));
        }
    }
}
