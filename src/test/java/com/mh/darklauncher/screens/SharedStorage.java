package com.mh.darklauncher.screens;

import android.content.Context;
import android.os.Environment;

import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.host.StorageDocumentsProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

/**
 * Test host: the parts of a phone's storage the backup and restore rely on and Robolectric's device
 * lacks. The shared storage with its public folders and the system's document provider over it
 * (from the host); /data/data/&lt;package&gt; is the app's data folder; and the process end a restore
 * asks for is stopped, as the test's process must go on (the next start is then what
 * {@link #nextStart()} does: preferences and database read from disk).
 */
public final class SharedStorage {

    private static File deviceData;

    private SharedStorage() {
    }

    public static void setUp() throws Exception {
        LauncherHost.sharedStorage();
        StorageDocumentsProvider.install();

        Context app = LauncherHost.app();
        deviceData = Environment.getDataDirectory();
        File data = RuntimeEnvironment.getTempDirectory().create("device-data").toFile();
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        Path appData = new File(data, "data/" + app.getPackageName()).toPath();
        Files.createDirectories(appData.getParent());
        Files.createSymbolicLink(appData, new File(app.getApplicationInfo().dataDir).toPath());
    }

    /** Puts the data partition back for the tests that follow in this process. */
    public static void tearDown() {
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", deviceData);
    }

    /**
     * Runs the action; a call that would end the process throws SecurityException instead. Answers
     * whether the action asked for the process end.
     */
    public static boolean withoutProcessEnd(Runnable action) {
        boolean[] asked = new boolean[1];
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                asked[0] = true;
                throw new SecurityException("process end (" + status + ")");
            }
        });
        try {
            action.run();
        } finally {
            System.setSecurityManager(previous);
        }
        return asked[0];
    }

    /** What a new process of the app starts from: the preferences and the database as they are on disk. */
    public static void nextStart() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        com.mh.darklauncher.FileExplorerApp.initDatabase(LauncherHost.app());
    }
}
