/*
 * Shows a widget picker whose sections expand one at a time, and adds the chosen widget to the
 * desktop. showDialog registers this class as click listener for every header and preview, then
 * builds and shows the dialog only after DesktopUtils.getWidgetsData returns for the current pager
 * page. Header clicks go to showHideLayouts, which keeps the six expand flags and arrow icons in
 * step; preview clicks go to handleWidget, which checks the database on a worker thread for an
 * existing copy before asking MainActivity to add it. A successful add refreshes the desktop
 * widgets and closes the picker.
 */
package com.mh.darklauncher.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

import callback.VoidOkCallback;
import callback.ListResultCallback;
import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;

import java.util.ArrayList;

public class WidgetDialog implements View.OnClickListener {

    /**
     * Assigned only inside the getWidgetsData callback, so it stays null until the data arrives;
     * handleWidget closes the picker through it.
     */
    private AlertDialog alertDialog;
    /**
     * The clock and monitoring sections are layouts holding several previews; the other sections
     * are single preview images.
     */
    private LinearLayout ll_main_clock, ll_main_monitoring;
    private ImageView iv_search_widget, iv_music_widget, iv_notes_widget, iv_weather_widget;
    private ImageView iv_arrow_search, iv_arrow_clock, iv_arrow_monitoring, iv_arrow_music, iv_arrow_events, iv_arrow_weather;
    private final Context context;
    private final DesktopView desktopView;
    private final ArrayList<desktop.ViewItem> desktopItems = new ArrayList<>();
    /**
     * One expanded flag per section; showHideLayouts leaves at most one of them true.
     */
    private boolean isSearchLayoutExpanded = false;
    private boolean isClockLayoutExpanded = false;
    private boolean isMonitoringLayoutExpanded = false;
    private boolean isMusicLayoutExpanded = false;
    private boolean isEventsLayoutExpanded = false;
    private boolean isWeatherLayoutExpanded = false;

    public WidgetDialog(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;
    }

    /**
     * widgetPosition and widgetId pass unchanged to MainActivity.addWidgetViews; isMusicWidget
     * switches the duplicate check to a query by widget id 10007 with no page argument.
     */
    private void handleWidget(int widgetPosition, int widgetId, boolean isMusicWidget) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A non-null row means the widget already exists; the non-music query also passes
                // the pager's current page index, while the music query passes none.
                DesktopItem pageWidget;
                if (isMusicWidget)
                    pageWidget = FileExplorerApp.getDatabase().viewItemDao().getWidgetAsc("Widgets", false, 10007);
                else
                    pageWidget = FileExplorerApp.getDatabase().viewItemDao().getPageWidget("Widgets", false, widgetId, ((MainActivity) context).view_pager_desktop.getCurrentItem());

                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageWidget != null) {
                            // Skips the toast if the activity finished while the lookup ran.
                            if (context != null && !(((MainActivity) context).isFinishing()) && !(((MainActivity) context).isDestroyed()))
                                Toast.makeText(context, "Widget already present", Toast.LENGTH_LONG).show();
                        } else
                            ((MainActivity) context).addWidgetViews(widgetPosition, widgetId, false, new VoidOkCallback() {
                                @Override
                                public void onOk() {
                                    ((MainActivity) context).desktopView.refreshWidgets();
                                    // Any exception from dismiss is caught and printed, so failing
                                    // to close the picker does not affect the widget already
                                    // added.
                                    try {
                                        alertDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    }
                });
            }
        }).start();
    }

    /**
     * Toggles the section named by type and collapses every other one. Example: with clock
     * expanded, passing "music_layout" hides the clock layout with an expand arrow and shows the
     * music preview with a collapse arrow; passing "clock_layout" while clock is expanded fails
     * the !isClockLayoutExpanded test, so all six end collapsed. An unknown type collapses
     * everything.
     */
    private void showHideLayouts(String type) {
        if (type.equals("search_layout") && !isSearchLayoutExpanded) {
            iv_search_widget.setVisibility(View.VISIBLE);
            isSearchLayoutExpanded = true;
            iv_arrow_search.setImageResource(R.drawable.ic_collapse);
        } else {
            iv_search_widget.setVisibility(View.GONE);
            isSearchLayoutExpanded = false;
            iv_arrow_search.setImageResource(R.drawable.ic_expand);
        }
        if (type.equals("clock_layout") && !isClockLayoutExpanded) {
            ll_main_clock.setVisibility(View.VISIBLE);
            isClockLayoutExpanded = true;
            iv_arrow_clock.setImageResource(R.drawable.ic_collapse);
        } else {
            ll_main_clock.setVisibility(View.GONE);
            isClockLayoutExpanded = false;
            iv_arrow_clock.setImageResource(R.drawable.ic_expand);
        }
        if (type.equals("monitoring_layout") && !isMonitoringLayoutExpanded) {
            ll_main_monitoring.setVisibility(View.VISIBLE);
            isMonitoringLayoutExpanded = true;
            iv_arrow_monitoring.setImageResource(R.drawable.ic_collapse);
        } else {
            ll_main_monitoring.setVisibility(View.GONE);
            isMonitoringLayoutExpanded = false;
            iv_arrow_monitoring.setImageResource(R.drawable.ic_expand);
        }
        if (type.equals("music_layout") && !isMusicLayoutExpanded) {
            iv_music_widget.setVisibility(View.VISIBLE);
            isMusicLayoutExpanded = true;
            iv_arrow_music.setImageResource(R.drawable.ic_collapse);
        } else {
            iv_music_widget.setVisibility(View.GONE);
            isMusicLayoutExpanded = false;
            iv_arrow_music.setImageResource(R.drawable.ic_expand);
        }
        if (type.equals("event_layout") && !isEventsLayoutExpanded) {
            iv_notes_widget.setVisibility(View.VISIBLE);
            isEventsLayoutExpanded = true;
            iv_arrow_events.setImageResource(R.drawable.ic_collapse);
        } else {
            iv_notes_widget.setVisibility(View.GONE);
            isEventsLayoutExpanded = false;
            iv_arrow_events.setImageResource(R.drawable.ic_expand);
        }
        if (type.equals("weather_layout") && !isWeatherLayoutExpanded) {
            iv_weather_widget.setVisibility(View.VISIBLE);
            isWeatherLayoutExpanded = true;
            iv_arrow_weather.setImageResource(R.drawable.ic_collapse);
        } else {
            iv_weather_widget.setVisibility(View.GONE);
            isWeatherLayoutExpanded = false;
            iv_arrow_weather.setImageResource(R.drawable.ic_expand);
        }
    }

    @Override
    public void onClick(View v) {
        // Header IDs map to section names for showHideLayouts; main_apps opens the music section.
        if (v.getId() == R.id.main_search) {
            showHideLayouts("search_layout");
        } else if (v.getId() == R.id.main_clock) {
            showHideLayouts("clock_layout");
        } else if (v.getId() == R.id.main_monitoring) {
            showHideLayouts("monitoring_layout");
        } else if (v.getId() == R.id.main_apps) {
            showHideLayouts("music_layout");
        } else if (v.getId() == R.id.main_notes) {
            showHideLayouts("event_layout");
        } else if (v.getId() == R.id.main_weather) {
            showHideLayouts("weather_layout");
        } else if (v.getId() == R.id.iv_search_widget) {
            handleWidget(20, 10006, false);
        } else if (v.getId() == R.id.iv_4x1_clock) {
            handleWidget(60, 10001, false);
        } else if (v.getId() == R.id.iv_3x1_clock) {
            handleWidget(60, 10008, false);
        } else if (v.getId() == R.id.iv_4x1_1_multiple_clock) {
            handleWidget(123, 10002, false);
        } else if (v.getId() == R.id.iv_3x1_1_multiple_clock) {
            handleWidget(123, 100011, false);
        } else if (v.getId() == R.id.iv_4x2_colorful_clock) {
            handleWidget(263, 10005, false);
        } else if (v.getId() == R.id.iv_3x2_minimal_clock) {
            handleWidget(263, 10010, false);
        } else if (v.getId() == R.id.iv_4x3_minimal_green_clock) {
            handleWidget(193, 10003, false);
        } else if (v.getId() == R.id.iv_3x3_minimal_clock) {
            handleWidget(193, 10009, false);
        } else if (v.getId() == R.id.iv_notes_widget) {
            handleWidget(193, 100012, false);
        } else if (v.getId() == R.id.iv_weather_widget) {
            handleWidget(263, 10004, false);
        } else if (v.getId() == R.id.iv_music_widget) {
            handleWidget(333, 10007, true);
        }
    }

    public void showDialog() {
        final MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.AlertDialogTheme));

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_widgets, null);
        alert.setTitle("Widgets");
        alert.setCancelable(true);
        alert.setView(dialogView);

        // Every view is looked up before the dialog exists, since onClick and showHideLayouts use
        // these fields without null checks.
        iv_arrow_search = dialogView.findViewById(R.id.iv_arrow_search);
        iv_arrow_clock = dialogView.findViewById(R.id.iv_arrow_clock);
        iv_arrow_monitoring = dialogView.findViewById(R.id.iv_arrow_montoring);
        iv_arrow_music = dialogView.findViewById(R.id.iv_arrow_music);
        iv_arrow_events = dialogView.findViewById(R.id.iv_arrow_events);
        iv_arrow_weather = dialogView.findViewById(R.id.iv_arrow_weather);

        iv_search_widget = dialogView.findViewById(R.id.iv_search_widget);
        iv_music_widget = dialogView.findViewById(R.id.iv_music_widget);
        iv_notes_widget = dialogView.findViewById(R.id.iv_notes_widget);
        iv_weather_widget = dialogView.findViewById(R.id.iv_weather_widget);

        ll_main_clock = dialogView.findViewById(R.id.main_clock_layout);
        ll_main_monitoring = dialogView.findViewById(R.id.main_monitoring_layout);
        // This instance receives every header and preview click, routed by view ID in onClick.
        dialogView.findViewById(R.id.main_search).setOnClickListener(this);
        dialogView.findViewById(R.id.main_clock).setOnClickListener(this);
        dialogView.findViewById(R.id.main_monitoring).setOnClickListener(this);
        dialogView.findViewById(R.id.main_apps).setOnClickListener(this);
        dialogView.findViewById(R.id.main_notes).setOnClickListener(this);
        dialogView.findViewById(R.id.main_weather).setOnClickListener(this);
        iv_search_widget.setOnClickListener(this);
        dialogView.findViewById(R.id.iv_4x1_clock).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_3x1_clock).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_4x1_1_multiple_clock).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_3x1_1_multiple_clock).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_4x2_colorful_clock).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_3x2_minimal_clock).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_4x3_minimal_green_clock).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_3x3_minimal_clock).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_notes_widget).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_weather_widget).setOnClickListener(this);
        iv_music_widget.setOnClickListener(this);

        // The dialog is created and shown only when the widget data for the current page arrives;
        // the list is appended to desktopItems, which is never cleared, so it grows across calls
        // on the same instance.
        DesktopUtils.getWidgetsData((MainActivity) context, ((MainActivity) context).view_pager_desktop.getCurrentItem(), new ListResultCallback() {
            @Override
            public void onResult(ArrayList<desktop.ViewItem> list) {
                desktopItems.addAll(list);

                alertDialog = alert.create();
                // Showing is skipped once the activity is finishing, because its window may no
                // longer accept a dialog.
                if (!((MainActivity) context).isFinishing())
                    alertDialog.show();
                // Any close, including a back press allowed by setCancelable(true), calls
                // MainActivity.setFlags.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((MainActivity) context).setFlags();
                    }
                });
            }
        });
    }
}
