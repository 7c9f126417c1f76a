/*
 * Robolectric tests of the home screen's control center. A swipe down on the desktop, mapped to it
 * in the gesture database, opens the tiles; a second swipe shows the full panel with rotation,
 * sound, brightness mode and the slider. The first test sets up a phone with a torch, GPS on and
 * notification-policy access. It checks that the tiles show and follow the phone's state, switch
 * the torch, ringer, rotation and brightness settings, and start the expected system screens. The
 * second withholds settings-write and notification-policy access and checks that those tiles open
 * the permission screens and act or redraw once a result comes back.
 */
package com.mh.darklauncher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/** The control center, its tiles and the brightness slider. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {

    /**
     * Status texts the Wi-Fi, Bluetooth and torch tiles show.
     */
    private static final String ON = "On";
    private static final String OFF = "Off";

    /**
     * Ends the home screen and closes the database after each test, so the next test starts fresh.
     */
    @After
    public void close() {
        Home.finish();
    }

    private static Context app() {
        return LauncherHost.app();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The default of -1 tells an unset setting apart from a stored 0 or 1.
     */
    private static int setting(MainActivity main, String name) {
        return Settings.System.getInt(main.getContentResolver(), name, -1);
    }

    /**
     * The resource id the background drawable came from, which tells toggle_bg_on from
     * toggle_bg_off.
     */
    private static int background(MainActivity main, int id) {
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** A tap on the tile; the activity it asked Android to start, if any. */
    private static Intent click(MainActivity main, int tile) {
        // Earlier starts are cleared so the returned intent belongs to this tap; null means the
        // tap started nothing. The 700 ms idle lets the tap's work settle first.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(tile).performClick();
        LauncherHost.idleFor(700);
        return Home.started(main);
    }

    /** The home screen with the control center open by a swipe down (so set in the gesture settings). */
    private static MainActivity openControlCenter() {
        MainActivity main = Home.start();
        LauncherHost.db(() -> {
            // Any old swipe-down row is deleted before the insert, so a single mapping to the
            // control center remains.
            FileExplorerApp.getDatabase().gestureDataDAO().deleteItemByGesture("Swipe down");
            GestureData swipeDown = new GestureData();
            swipeDown.setGestureData("Swipe down", "function", "Open control center");
            FileExplorerApp.getDatabase().gestureDataDAO().insert(swipeDown);
            return null;
        });
        // A positive distance is a downward fling on the desktop.
        Fingers.fling(main.desktopView, 300);
        LauncherHost.waitUntil("the control center", 20000, () -> main.ll_control_center.isShown());
        LottieAnimationView location = main.findViewById(R.id.lottieLocation);
        // marker() reads the composition, which is null until the animation has loaded.
        LauncherHost.waitUntil("the tiles' animations", 20000, () -> location.getComposition() != null);
        return main;
    }

    private static float marker(LottieAnimationView view, String name) {
        // The first frame of the named marker in the loaded animation.
        return view.getComposition().getMarker(name).startFrame;
    }

    /** A finger drawn along the slider from a tenth to three quarters of its width. */
    private static void drag(SeekBar slider) {
        // All three events share one down time, so they form a single gesture. Moves are 50 ms
        // apart at 10%, 40% and 75% of the width, along the slider's vertical middle.
        long down = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        float[] xs = {slider.getWidth() * 0.1f, slider.getWidth() * 0.4f, slider.getWidth() * 0.75f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            Fingers.touch(slider, down, down + i * 50L, actions[i], xs[i], y);
        }
        LauncherHost.idleFor(300);
    }

    @Test
    public void opensWithTheTilesWhichFollowAndChangeThePhone() {
        // a phone with a torch, location on, ringer on, notification-policy access granted
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        // A camera with id 0 gives the torch tile a camera to switch.
        shadowOf(cameras).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        MainActivity main = openControlCenter();

        // the tiles show this phone's state
        for (int tile : new int[]{R.id.ll_wifi, R.id.ll_data, R.id.ll_bluetooth, R.id.ll_flash}) {
            assertTrue(main.findViewById(tile).isShown());
        }
        assertEquals(OFF, text(main, R.id.tt_forWifi));
        assertEquals(OFF, text(main, R.id.tv_bluetooth_status));
        assertEquals(OFF, text(main, R.id.tv_flash_status));
        assertEquals("Ring", text(main, R.id.tv_sound));
        assertEquals("Manual", text(main, R.id.tv_brightness));
        LottieAnimationView location = main.findViewById(R.id.lottieLocation);
        assertEquals(R.drawable.toggle_bg_on, background(main, R.id.lottieLocation));
        // Location on: the play range ends within 0.01 of one frame minus 0.01 past the mid
        // marker.
        assertEquals(marker(location, "mid") + 0.99f, location.getMaxFrame(), 0.01f);

        // and follow it: Wi-Fi and Bluetooth switched on elsewhere
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The tiles update from the system broadcasts, so each state change is followed by its
        // broadcast.
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        BluetoothAdapter.getDefaultAdapter().enable();
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        LauncherHost.idleFor(300);
        assertEquals(ON, text(main, R.id.tt_forWifi));
        assertEquals(ON, text(main, R.id.tv_bluetooth_status));

        // tiles that change the phone
        assertNull(click(main, R.id.ll_flash));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(ON, text(main, R.id.tv_flash_status));
        click(main, R.id.ll_flash);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(OFF, text(main, R.id.tv_flash_status));

        // tiles that open the system panel the code names
        assertEquals(Settings.Panel.ACTION_WIFI, click(main, R.id.ll_wifi).getAction());
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, click(main, R.id.ll_data).getAction());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, click(main, R.id.ll_bluetooth).getAction());
        // The airplane tile opens the same internet-connectivity panel as the data tile.
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, click(main, R.id.ll_airplane).getAction());
        // The hotspot tile names the settings component directly rather than an action.
        assertEquals("com.android.settings.TetherSettings", click(main, R.id.ll_hotspot).getComponent().getClassName());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, click(main, R.id.ll_location).getAction());
        assertEquals(Settings.ACTION_SETTINGS, click(main, R.id.ll_settings).getAction());

        // the full panel (a second swipe down): rotation, sound, brightness mode, the slider
        Fingers.fling(main.desktopView, 300);
        assertTrue(main.findViewById(R.id.ll_rotate).isShown());
        click(main, R.id.ll_rotate);
        // The tap turns auto-rotation off, writing 0.
        assertEquals(0, setting(main, Settings.System.ACCELEROMETER_ROTATION));
        click(main, R.id.ll_sound);
        // One tap moves the ringer from Ring to Vibrate, and the tile's text follows.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertEquals("Vibrate", text(main, R.id.tv_sound));
        click(main, R.id.ll_brightness);
        // The brightness tile switches the mode from manual to automatic.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, setting(main, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals("Auto", text(main, R.id.tv_brightness));
        SeekBar slider = main.findViewById(R.id.sb_brightness);
        assertTrue(slider.isShown());
        drag(slider);
        // The drag ends at three quarters of the width; the progress it leaves above 128 is also
        // written to SCREEN_BRIGHTNESS.
        assertTrue(slider.getProgress() > 128);
        assertEquals(slider.getProgress(), setting(main, Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void tilesWithoutTheirPermissionOpenItsScreenAndActOnReturn() {
        // no settings-write or notification-policy access yet; location on
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED withholds permission to write system settings.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = openControlCenter();
        Fingers.fling(main.desktopView, 300);

        Intent write = click(main, R.id.ll_rotate);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.getAction());
        // Without the permission, the tap only opens the settings screen, and auto-rotation stays
        // at 1.
        assertEquals(1, setting(main, Settings.System.ACCELEROMETER_ROTATION));
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(write, 0, null);
        // Once the permission is granted, the returned result applies the pending rotation change.
        assertEquals(0, setting(main, Settings.System.ACCELEROMETER_ROTATION));

        Intent policy = click(main, R.id.ll_sound);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, policy.getAction());
        // Without notification-policy access the ringer is left alone, and the tile still reads
        // Ring.
        assertEquals("Ring", text(main, R.id.tv_sound));

        // location switched off in the location settings: the tile shows it on return, still
        LottieAnimationView location = main.findViewById(R.id.lottieLocation);
        Intent locationSettings = click(main, R.id.ll_location);
        // GPS is turned off while the location settings screen is open.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(main).receiveResult(locationSettings, 0, null);
        assertEquals(R.drawable.toggle_bg_off, background(main, R.id.lottieLocation));
        assertEquals(marker(location, "mid"), location.getMinFrame(), 0.01f);
        // On return, the tile shows off: off background, play range starting at the mid marker,
        // and no animation running.
        assertFalse(location.isAnimating());
    }
}
