/*
 * Shows free and total internal storage in gigabytes. The widget registers itself on MainActivity
 * so that updateStorageWidget can be called again to refresh both values.
 */
package desktop.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;

public class StorageWidget {
    private View viewContainer;

    public StorageWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_storage_widget, null, false);
        ((MainActivity) context).storageWidget = this;
        updateStorageWidget();
    }

    public View getViewContainer() {
        return viewContainer;
    }

    /**
     * Reads both sizes again on every call, so each refresh shows current values.
     */
    public void updateStorageWidget() {
        ((TextView) viewContainer.findViewById(R.id.tv_freeStorage)).setText(
                LauncherUtils.formatSize(LauncherUtils.getFreeInternalMemorySize()) + " GB");
        ((TextView) viewContainer.findViewById(R.id.tv_totalStorage)).setText(
                LauncherUtils.formatSize(LauncherUtils.getTotalInternalMemorySize()) + " GB");
    }
}
