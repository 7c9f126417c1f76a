/*
 * Builds one binding and one dialog per showDialog call. showPackages and showWidgets set
 * `selectedPackage` and then attach a new GridAdapter, and that adapter reads the index on every
 * call to decide which level to list. The dialog keeps the caller's list itself, and the indexes
 * it hands to onWidgetSelect refer to that list. However the dialog is dismissed (back arrow,
 * widget pick or otherwise), MainActivity.setFlags runs.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.PackageEntry;
import com.mh.darklauncher.model.WidgetItem;

import java.util.ArrayList;

import viewbinding.AppListBinding;

/**
 * Widget picker: the grid first lists the apps that offer widgets, then the widgets of the app
 * tapped; tapping a widget hands (app index, widget index) to MainActivity.onWidgetSelect, which
 * indexes the same packageMap. The toolbar's back arrow returns from the widgets to the apps.
 */
public class AppListDialog {
    private final Activity context;
    private final ArrayList<PackageEntry> packageMap;
    private final MainActivity mainActivity;
    /**
     * Assigned near the end of showDialog. The click lambdas read it only when a click happens, by
     * which point it is set.
     */
    private AlertDialog alertDialog;
    /**
     * Index of the app whose widgets are shown, or -1 while the apps are listed.
     */
    private int selectedPackage = -1;

    public AppListDialog(Activity context, ArrayList<PackageEntry> packageMap, MainActivity mainActivity) {
        this.context = context;
        this.packageMap = packageMap;
        this.mainActivity = mainActivity;
    }

    public void showDialog() {
        AppListBinding binding = AppListBinding.inflate(context.getLayoutInflater());
        // The layout's ad container and loader are not used by this dialog.
        binding.adContainer.setVisibility(View.GONE);
        binding.pbLoader.setVisibility(View.GONE);
        binding.toolbar.setTitle(context.getString(R.string.widgets_title));
        binding.toolbar.setNavigationIcon(R.drawable.back);
        binding.toolbar.setNavigationOnClickListener(v -> {
            // At the widget level the back arrow returns to the app list. At the app level it
            // closes the dialog.
            if (selectedPackage >= 0)
                showPackages(binding);
            else
                alertDialog.dismiss();
        });

        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (selectedPackage < 0) {
                showWidgets(binding, position);
            } else {
                // Nothing resets `selectedPackage` on dismissal, so onWidgetSelect still receives
                // the index of the app that was tapped.
                alertDialog.dismiss();
                mainActivity.onWidgetSelect(selectedPackage, position);
            }
        });
        showPackages(binding);

        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme))
                .setView(binding.getRoot())
                .create();
        alertDialog.show();
        // The listener is attached after show, and every later dismissal runs it.
        alertDialog.setOnDismissListener(dialog -> mainActivity.setFlags());
    }

    private void showPackages(AppListBinding binding) {
        // The index is reset before the adapter is attached, because GridAdapter decides which
        // level to show from it.
        selectedPackage = -1;
        binding.tvMore.setText(context.getString(R.string.choose_widget_app));
        binding.gridView.setAdapter(new GridAdapter());
    }

    private void showWidgets(AppListBinding binding, int packageIndex) {
        selectedPackage = packageIndex;
        binding.tvMore.setText(packageMap.get(packageIndex).appName);
        // A new adapter, rather than a notify, makes the grid rebind from the first position of
        // the new level.
        binding.gridView.setAdapter(new GridAdapter());
    }

    /**
     * Rows of the current level: apps (icon, name) or the selected app's widgets (preview, label
     * and size in cells).
     */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, three apps give 3 rows; if the app at index 1 has two widgets,
            // selecting it gives 2 rows.
            return selectedPackage < 0 ? packageMap.size() : packageMap.get(selectedPackage).widgetItems.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedPackage < 0 ? packageMap.get(position) : packageMap.get(selectedPackage).widgetItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both levels use widget_list_item, so a recycled view fits either level.
            View view = convertView != null ? convertView
                    : context.getLayoutInflater().inflate(R.layout.widget_list_item, parent, false);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            TextView tv_app_name = view.findViewById(R.id.tv_app_name);
            if (selectedPackage < 0) {
                PackageEntry entry = packageMap.get(position);
                iv_icon.setImageDrawable(entry.icon);
                tv_app_name.setText(entry.appName);
            } else {
                PackageEntry entry = packageMap.get(selectedPackage);
                WidgetItem item = entry.widgetItems.get(position);
                // Widgets without a preview show their app's icon.
                iv_icon.setImageDrawable(item.image != null ? item.image : entry.icon);
                // For example, label "Clock" with spans 2 and 1 shows "Clock (2 x 1)".
                tv_app_name.setText(item.label + " (" + item.hSpan + " x " + item.vSpan + ")");
            }
            return view;
        }
    }
}
