package com.mh.darklauncher.homeb;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The device's part of killing background processes: each app whose background processes are
 * killed gives its memory back (Robolectric's ActivityManager only records the call).
 */
@Implements(ActivityManager.class)
public class DeviceMemory extends ShadowActivityManager {

    static final int FREED_MB = 64;

    /** The memory of the device, shared by every ActivityManager of the app. */
    private static final ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();

    /** The device's memory at the start of a test. */
    @Override
    public void setMemoryInfo(ActivityManager.MemoryInfo memoryInfo) {
        memory.availMem = memoryInfo.availMem;
        memory.totalMem = memoryInfo.totalMem;
        super.setMemoryInfo(memory);
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        memory.availMem += FREED_MB * 1024L * 1024L;
        super.setMemoryInfo(memory);
    }
}
