/*
 * Drives the launcher's control center through Robolectric shadows. It first sets Wi-Fi connected
 * to Home, mobile data on, hotspot on, auto-rotation on and the ringer to normal, opens the panel
 * and checks each tile's text and background. It then turns all of these off, sends the
 * broadcasts, re-reads rotation, taps the sound tile and checks the tiles again. The hotspot state
 * comes from a static flag read by a proxy installed in the WifiManager, so flipping hotspotOn
 * changes what the launcher reads without any broadcast.
 */
package com.mh.darklauncher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * The control center's quick toggles show the phone's states as LauncherUtils reads them, and follow
 * them when they change.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsTogglesTest {

    /**
     * Static because fakeHotspotState is static; its proxy reads the flag on every call, so later
     * assignments take effect.
     */
    private static boolean hotspotOn;

    /** Robolectric's Wi-Fi service has no tethering state: answer it from hotspotOn. */
    private static void fakeHotspotState(WifiManager wifiManager) {
        // Keeps the existing service so every other method is forwarded to it.
        Object service = ReflectionHelpers.getField(wifiManager, "mService");
        Class<?> serviceType = ReflectionHelpers.loadClass(LauncherUtilsTogglesTest.class.getClassLoader(), "android.net.wifi.IWifiManager");
        // The proxy intercepts only getWifiApEnabledState and answers from hotspotOn; it must be
        // in place before the launcher queries the state.
        ReflectionHelpers.setField(wifiManager, "mService", Proxy.newProxyInstance(serviceType.getClassLoader(), new Class<?>[]{serviceType},
                (proxy, method, args) -> "getWifiApEnabledState".equals(method.getName())
                        ? (hotspotOn ? 13 /* WIFI_AP_STATE_ENABLED */ : 11 /* WIFI_AP_STATE_DISABLED */)
                        : method.invoke(service, args)));
    }

    private static int backgroundOf(MainActivity activity, int id) {
        // Returns the resource id the tile's background drawable was created from, so on and off
        // states compare as drawable ids.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String textOf(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent wifiStateChange(boolean connected) {
        // A Wi-Fi NetworkInfo whose detailed and coarse states both match the connected flag,
        // carried in the NETWORK_STATE_CHANGED_ACTION extra.
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, networkInfo);
    }

    @Test
    public void controlCenterShowsAndFollowsThePhoneStates() {
        Context app = LauncherHost.app();
        LauncherHost.deviceSettings(); // auto-rotation on
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // WifiInfo reports SSIDs inside quotes; the tile is expected to show Home without them.
        shadowOf(wifiInfo).setSSID("\"Home\"");
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        fakeHotspotState(wifiManager);
        // Set after the proxy is installed, which works because the proxy reads the flag on each
        // call.
        hotspotOn = true;
        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephonyManager).setDataEnabled(true);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Grants notification policy access, which Android requires before an app may change some
        // ringer modes.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);

        MainActivity activity = LauncherHost.start().get();
        activity.showControlCenter();
        // The broadcast carries the connected state to the launcher; idleFor lets the queued work
        // run before the checks.
        activity.sendBroadcast(wifiStateChange(true));
        LauncherHost.idleFor(500);

        assertEquals(app.getString(R.string.on), textOf(activity, R.id.tt_forWifi));
        assertEquals("Home", textOf(activity, R.id.tv_wifi));
        assertEquals(R.drawable.toggle_bg_on, backgroundOf(activity, R.id.ll_wifi));
        assertEquals(app.getString(R.string.on), textOf(activity, R.id.tv_data_status));
        // The hotspot-on drawable is not named; it is recorded only to show that the background
        // changes later.
        int hotspotOnBackground = backgroundOf(activity, R.id.lottieHotspot);
        assertEquals(R.drawable.toggle_bg_on, backgroundOf(activity, R.id.lottieRotate));
        assertEquals(app.getString(R.string.sound_ring), textOf(activity, R.id.tv_sound));

        // Everything switched off elsewhere; the sound tile is tapped: ring -> vibrate.
        wifiManager.setWifiEnabled(false);
        shadowOf(telephonyManager).setDataEnabled(false);
        hotspotOn = false;
        // Rotation is turned off in system settings with no broadcast, so isRotationOn below makes
        // the activity read it again.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        activity.sendBroadcast(wifiStateChange(false));
        // CONNECTIVITY_ACTION prompts the data tile to read the now disabled mobile data.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.isRotationOn();
        // One tap moves the ringer from normal to vibrate, checked both in the label and in
        // AudioManager.
        activity.findViewById(R.id.ll_sound).performClick();
        LauncherHost.idleFor(500);

        assertEquals(app.getString(R.string.off), textOf(activity, R.id.tt_forWifi));
        assertEquals(app.getString(R.string.wifi_label), textOf(activity, R.id.tv_wifi));
        assertEquals(R.drawable.toggle_bg_off, backgroundOf(activity, R.id.ll_wifi));
        assertEquals(app.getString(R.string.off), textOf(activity, R.id.tv_data_status));
        assertNotEquals(hotspotOnBackground, backgroundOf(activity, R.id.lottieHotspot));
        assertEquals(R.drawable.toggle_bg_off, backgroundOf(activity, R.id.lottieRotate));
        assertEquals(app.getString(R.string.sound_vibrate), textOf(activity, R.id.tv_sound));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());
    }
}
