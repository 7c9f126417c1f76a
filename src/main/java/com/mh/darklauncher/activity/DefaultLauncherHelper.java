package com.mh.darklauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;

/**
 * Helps make this launcher the default home app. With no default home set, the HOME intent
 * makes the system ask which home app to use; when another launcher is the default, a dialog
 * sends the user to the home-app settings to change it; when this launcher is already the
 * default, it goes home.
 */
public class DefaultLauncherHelper {
    private final Activity context;

    public DefaultLauncherHelper(Activity context) {
        this.context = context;
    }

    public void launchHomeOrClearDefaultsDialog() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String defaultPkg = resolveInfo != null && resolveInfo.activityInfo != null ? resolveInfo.activityInfo.packageName : null;

        // No default (the system resolver answers) or this app already: the HOME intent does it.
        if (defaultPkg == null || defaultPkg.equals("android") || defaultPkg.equals(context.getPackageName())) {
            context.startActivity(homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }

        CharSequence defaultLabel = resolveInfo.loadLabel(context.getPackageManager());
        new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme))
                .setTitle(context.getString(R.string.default_home_app))
                .setMessage("\"" + defaultLabel + "\" is your default home app. Choose \"" + context.getString(R.string.app_name)
                        + "\" as home app in the settings.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    try {
                        context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
                    } catch (Exception e) {
                        // Without a home-app settings screen, the default launcher's own details
                        // offer "Clear defaults".
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", defaultPkg, null)));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
