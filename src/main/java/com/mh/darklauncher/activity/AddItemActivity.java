/*
 * Shows the confirmation screen for a pin request sent to the launcher. onCreate pulls the
 * LauncherApps.PinItemRequest from the launching intent and closes at once if there is none. For a
 * widget request it shows the preview image and the label of the app that provides the widget.
 * Cancel simply closes the screen, and placing the item accepts the request.
 */
package com.mh.darklauncher.activity;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.mh.darklauncher.R;

@RequiresApi(api = Build.VERSION_CODES.O)
public class AddItemActivity extends AppCompatActivity {
    /**
     * Null when the request has no widget, as for a shortcut; onPlaceAutomaticallyClick uses this
     * to decide whether MainActivity should add a widget.
     */
    AppWidgetProviderInfo appWidgetProviderInfo;

    public static LauncherApps.PinItemRequest getPinItemRequest(Intent launchIntent) {
        // This key is the platform's LauncherApps.EXTRA_PIN_ITEM_REQUEST; the instanceof check
        // returns null for a missing extra or one of another type.
        Object obj = launchIntent.getParcelableExtra("android.content.pm.extra.PIN_ITEM_REQUEST");
        if (obj instanceof LauncherApps.PinItemRequest) {
            return (LauncherApps.PinItemRequest) obj;
        }
        return null;
    }

    public void onCancelClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pin_item);
        // 160 dp in pixels, passed as the preview size: at density 2.0 it is 320 px.
        int iconSize = (int) (getResources().getDisplayMetrics().density * 160.0f);
        ImageView previewImageView = findViewById(R.id.preview);
        TextView labelTextView = findViewById(R.id.wg_package_name);
        LauncherApps.PinItemRequest request = getPinItemRequest(getIntent());
        if (request == null) {
            finish();
            return;
        }
        this.appWidgetProviderInfo = request.getAppWidgetProviderInfo(this);
        if (this.appWidgetProviderInfo != null) {
            previewImageView.setImageDrawable(this.appWidgetProviderInfo.loadPreviewImage(this, iconSize));
            PackageManager packageManager = getPackageManager();
            try {
                // If the package lookup fails, the exception is logged and the label view keeps
                // its layout text.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.appWidgetProviderInfo.provider.getPackageName(), 0);
                labelTextView.setText((String) packageManager.getApplicationLabel(applicationInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts the request and hands a widget over through static fields on MainActivity, which
     * adds it on its next resume; a shortcut request has no widget to hand over.
     */
    public void onPlaceAutomaticallyClick(View view) {
        MainActivity.appWidgetInfo = this.appWidgetProviderInfo;
        MainActivity.isAddWidget = this.appWidgetProviderInfo != null;
        getPinItemRequest(getIntent()).accept();
        finish();
    }
}
