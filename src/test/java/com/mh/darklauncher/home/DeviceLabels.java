package com.mh.darklauncher.home;

import android.content.pm.LauncherActivityInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host behaviour: an app's label as a phone shows it. Android 15's LauncherActivityInfo.getLabel()
 * trims the label by Paint.hasGlyph, which Robolectric's legacy graphics (the only mode on Linux
 * Arm) answers false for every character, so every app would be labelled by its package name. This
 * gives the label the way Android 14 did: the activity's label as loaded by the package manager.
 */
@Implements(LauncherActivityInfo.class)
public class DeviceLabels {

    @RealObject
    private LauncherActivityInfo real;

    @Implementation
    protected CharSequence getLabel() {
        return real.getActivityInfo().loadLabel(RuntimeEnvironment.getApplication().getPackageManager());
    }
}
