/*
 * Runs one Robolectric test that starts the launcher against a local backend, with faked memory
 * and storage figures. It adds each built-in widget to the first desktop page, checks the values
 * it shows, then changes their source and checks that they follow: a notes editor result, battery
 * broadcasts, memory and storage changes seen after a pause and resume, a search click, a weather
 * sync, the music widget, and the refusal of a duplicate. Steps share one ShadowActivity queue of
 * started activities, so each check takes the next started activity right after the tap that
 * caused it.
 */
package desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.ProgressBar;
import android.widget.TextClock;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.EditTextTaskActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.WeatherSettings;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import desktop.CustomViews.DesktopView;

@RunWith(RobolectricTestRunner.class)
public class DesktopWidgetsTest {

    /**
     * Bytes in a gibibyte; memory() takes byte counts.
     */
    private static final long GB = 1024L * 1024 * 1024;

    private static int progress(ViewItem widget, int id) {
        return ((ProgressBar) widget.view.findViewById(id)).getProgress();
    }

    /**
     * The scale is fixed at 100, so the level is the percent: level 42 reads "42%".
     */
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private static void memory(Context c, long total, long avail) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = avail;
        // Sets what Robolectric's ActivityManager reports from getMemoryInfo.
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Every built-in widget of WidgetDialog shows its values on the page and follows their changes. */
    @Test
    public void builtInWidgetsShowAndUpdateTheirValues() throws Exception {
        try (BackendServer backend = LauncherHost.startBackend()) {
            LauncherHost.deviceSettings();
            LauncherHost.installDeviceApps();
            // 4 GB total with 1 GB available makes 3 GB used, which is 75%. This is checked below
            // as "3[.,]00 GB" and as pb_ram 75.
            memory(LauncherHost.app(), 4 * GB, GB);
            // Of 1000 blocks, 250 are free and 250 available, so 75% is used. The free-storage
            // text below counts 250 blocks of 4096 bytes.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
            ActivityController<MainActivity> controller = LauncherHost.start();
            MainActivity a = controller.get();
            // Needed before the clock check below, where the TextClock must already hold text.
            DesktopTestHelper.showWindow(a);
            ShadowActivity sa = shadowOf(a);
            DesktopView page = DesktopTestHelper.page(a, 0);
            // The search and analog clock widgets are found by their built-in ids, with no
            // addWidget call; waiting for both means the page is built before any widget is added.
            LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.widget(page, DesktopUtilsIds.SEARCH) != null
                    && DesktopPages.widget(page, DesktopUtilsIds.ANALOG_CLOCK) != null);
            // Drops the activities started during launch, so the queue then holds only those the
            // test's taps start.
            sa.clearNextStartedActivities();

            // notes: a tap opens the editor for this page, the saved note shows
            ViewItem notes = DesktopPages.addWidget(page, R.id.main_notes, R.id.iv_notes_widget, 100012);
            DesktopPages.tapWidget(page, notes);
            ShadowActivity.IntentForResult editor = sa.getNextStartedActivityForResult();
            assertEquals(EditTextTaskActivity.class.getName(), editor.intent.getComponent().getClassName());
            // Page index 0 is expected; the -1 default makes a missing extra fail the check.
            assertEquals(0, editor.intent.getIntExtra("page_no", -1));
            // The note is saved for page "0" before the result is delivered, so it is already
            // stored when the result is handled.
            AppPreferences.setNotesWidgetText(a, "0", "Buy milk");
            sa.receiveResult(editor.intent, Activity.RESULT_OK, null);
            LauncherHost.waitUntil("note shown", 5000, () -> DesktopPages.widget(page, 100012) != null
                    && "Buy milk".equals(DesktopTestHelper.text(DesktopPages.widget(page, 100012), R.id.tv_notesWidget)));

            // clocks
            ViewItem clock = DesktopPages.addWidget(page, R.id.main_clock, R.id.iv_4x1_clock, 10001);
            TextClock time = (TextClock) DesktopTestHelper.findType(clock.view, TextClock.class);
            assertFalse(time.getText().toString().isEmpty());
            assertNotNull(DesktopTestHelper.findType(DesktopPages.widget(page, DesktopUtilsIds.ANALOG_CLOCK).view, AnalogClock.class));

            // battery, both styles
            LauncherHost.app().sendStickyBroadcast(battery(42, BatteryManager.BATTERY_STATUS_CHARGING));
            LauncherHost.idleFor(200);
            DesktopPages.addWidget(page, R.id.main_monitoring, R.id.iv_4x1_1_multiple_clock, 10002);
            DesktopPages.addWidget(page, R.id.main_monitoring, R.id.iv_3x1_1_multiple_clock, 100011);
            assertEquals("42%", DesktopTestHelper.text(DesktopPages.widget(page, 10002), R.id.tv_batteryLevel));
            assertEquals(a.getString(R.string.battery_charging), DesktopTestHelper.text(DesktopPages.widget(page, 10002), R.id.tv_batteryStatus));
            assertEquals(42, progress(DesktopPages.widget(page, 100011), R.id.pb_battery));
            // A second broadcast with a new level and status checks that both widget styles follow
            // changes, not only the first value.
            LauncherHost.app().sendStickyBroadcast(battery(41, BatteryManager.BATTERY_STATUS_DISCHARGING));
            LauncherHost.idleFor(200);
            assertEquals("41%", DesktopTestHelper.text(DesktopPages.widget(page, 10002), R.id.tv_batteryLevel));
            assertEquals("41%", DesktopTestHelper.text(DesktopPages.widget(page, 100011), R.id.tv_batteryLevel));
            assertEquals(a.getString(R.string.battery_discharging), DesktopTestHelper.text(DesktopPages.widget(page, 100011), R.id.tv_batteryStatus));

            // RAM and storage, both styles; they follow the device on the next resume
            DesktopPages.addWidget(page, R.id.main_monitoring, R.id.iv_4x2_colorful_clock, 10005);
            DesktopPages.addWidget(page, R.id.main_monitoring, R.id.iv_3x2_minimal_clock, 10010);
            DesktopPages.addWidget(page, R.id.main_monitoring, R.id.iv_4x3_minimal_green_clock, 10003);
            DesktopPages.addWidget(page, R.id.main_monitoring, R.id.iv_3x3_minimal_clock, 10009);
            // The character class accepts a dot or a comma, since the decimal separator depends on
            // the locale.
            assertTrue(DesktopTestHelper.text(DesktopPages.widget(page, 10005), R.id.tv_usedRam).matches("3[.,]00 GB"));
            assertEquals(75, progress(DesktopPages.widget(page, 10010), R.id.pb_ram));
            // 250 available blocks of 4096 bytes, formatted by formatSize with " GB" appended.
            assertEquals(LauncherUtils.formatSize(250L * 4096) + " GB", DesktopTestHelper.text(DesktopPages.widget(page, 10003), R.id.tv_freeStorage));
            assertEquals(75, progress(DesktopPages.widget(page, 10009), R.id.pb_storage));
            // Now 2 GB of 4 GB is free and 500 of 1000 blocks are free, so both bars expect 50%.
            // The new figures are only checked after controller.pause().resume() and the idle.
            memory(a, 4 * GB, 2 * GB);
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 500);
            controller.pause().resume();
            LauncherHost.idleFor(300);
            assertTrue(DesktopTestHelper.text(DesktopPages.widget(page, 10005), R.id.tv_usedRam).matches("2[.,]00 GB"));
            assertEquals(50, progress(DesktopPages.widget(page, 10010), R.id.pb_ram));
            assertEquals(LauncherUtils.formatSize(500L * 4096) + " GB", DesktopTestHelper.text(DesktopPages.widget(page, 10003), R.id.tv_freeStorage));
            assertEquals(50, progress(DesktopPages.widget(page, 10009), R.id.pb_storage));

            // search: its button opens the search
            DesktopPages.widget(page, DesktopUtilsIds.SEARCH).view.findViewById(R.id.search_iv).performClick();
            assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, sa.getNextStartedActivity().getAction());

            // weather: the stored report shows, and a new one shows after the weather screen returns
            ViewItem weather = DesktopPages.addWidget(page, R.id.main_weather, R.id.iv_weather_widget, 10004);
            // No report is stored yet, so the temperature text has no degree sign.
            assertFalse(DesktopTestHelper.text(weather, R.id.tv_temp).contains("°"));
            DesktopPages.tapWidget(page, weather);
            ShadowActivity.IntentForResult settings = sa.getNextStartedActivityForResult();
            assertEquals(WeatherSettings.class.getName(), settings.intent.getComponent().getClassName());
            // A one-element array is used because the lambda can only capture an effectively final
            // local, and the callback must flip the flag.
            boolean[] synced = new boolean[1];
            LauncherUtils.syncData(52.52, 13.405, a, null, null, () -> synced[0] = true); // as WeatherSettings does
            LauncherHost.waitUntil("report stored", 5000, () -> synced[0]);
            sa.receiveResult(settings.intent, Activity.RESULT_OK, null);
            LauncherHost.waitUntil("weather shown", 5000, () -> DesktopPages.widget(page, 10004) != null
                    && DesktopTestHelper.text(DesktopPages.widget(page, 10004), R.id.tv_temp).startsWith(LauncherUtils.getConvertedTemp(276.4f, "°C")));
            assertEquals(LauncherUtils.getConvertedTemp(278.3f, "°C"), DesktopTestHelper.text(DesktopPages.widget(page, 10004), R.id.tv_max_temp));

            // music
            assertNotNull(DesktopPages.addWidget(page, R.id.main_apps, R.id.iv_music_widget, 10007).view.findViewById(R.id.play_iv));

            // one of a kind on a page
            Fingers.clickText(DesktopPages.longPressEmptyCell(page), "Widgets");
            // The view opened by "Widgets" is taken as the page's last child.
            Fingers.clickText(page.getChildAt(page.getChildCount() - 1), "Launcher widgets");
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            dialog.findViewById(R.id.main_clock).performClick();
            // A 4x1 clock (10001) is already on this page, so picking it again must raise the
            // toast instead of adding a second one.
            dialog.findViewById(R.id.iv_4x1_clock).performClick();
            LauncherHost.waitUntil("refused", 5000, () -> "Widget already present".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The built-in widget ids of DesktopUtils. */
    static final class DesktopUtilsIds {
        /**
         * Copies of DesktopUtils' fixed widget ids, used to find the default search and analog
         * clock widgets.
         */
        static final int SEARCH = desktop.Util.DesktopUtils.SEARCH_WIDGET_ID;
        static final int ANALOG_CLOCK = desktop.Util.DesktopUtils.ANALOG_CLOCK_WIDGET_ID;
    }
}
