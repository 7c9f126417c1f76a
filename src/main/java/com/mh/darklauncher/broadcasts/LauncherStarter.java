/*
 * Launches the splash activity on a broadcast, but only when the start-launcher preference is
 * enabled; any exception from the check or the launch is printed and swallowed.
 */
package com.mh.darklauncher.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mh.darklauncher.activity.SplashActivity;
import com.mh.darklauncher.util.AppPreferences;

public class LauncherStarter extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (AppPreferences.getStartLauncherEnabled(context)) {
                Intent intent1 = new Intent(context, SplashActivity.class);
                // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP
                // with SINGLE_TOP reuses an existing splash instance instead of stacking another.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
