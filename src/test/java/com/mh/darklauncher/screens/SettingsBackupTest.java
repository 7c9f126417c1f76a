/*
 * Runs the settings screen's backup and restore against external storage that SharedStorage sets
 * up before each test and puts back after it. Backup goes through the document-tree picker and a
 * confirm dialog, and then both backup files must exist and be non-empty. Restore is confirmed in
 * a dialog and should restart the app. The test detects this through
 * SharedStorage.withoutProcessEnd and follows with SharedStorage.nextStart before reading the data
 * back. The second test covers a refused folder and a folder with no backup, where the data must
 * stay as it was.
 */
package com.mh.darklauncher.screens;

import static com.mh.darklauncher.host.LauncherHost.latestDialog;
import static com.mh.darklauncher.screens.SettingsScreenTest.press;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.host.StorageDocumentsProvider;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Backup of the launcher's database and settings to the folder the user picks, and the restore.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    /**
     * DAO calls go through LauncherHost.db, which hands back the lambda's value.
     */
    private static List<GestureData> gestures() {
        return LauncherHost.db(() -> FileExplorerApp.getDatabase().gestureDataDAO().getAll());
    }

    private static void storeGesture(String gesture, String function) {
        GestureData data = new GestureData();
        data.setGestureData(gesture, "function", function);
        // The lambda returns null only to fit the value-returning form that LauncherHost.db takes.
        LauncherHost.db(() -> {
            FileExplorerApp.getDatabase().gestureDataDAO().insert(data);
            return null;
        });
    }

    private LauncherSettingsActivity settings;
    private File storage;

    /**
     * Storage is set up before the activity is built, so the settings screen sees the prepared
     * external storage from its start.
     */
    @Before
    public void openSettings() throws Exception {
        SharedStorage.setUp();
        storage = Environment.getExternalStorageDirectory();
        settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        LauncherHost.idleFor(300);
    }

    @After
    public void putStorageBack() {
        SharedStorage.tearDown();
    }

    @Test
    public void backupToThePickedFolderAndRestoreBringsDatabaseAndSettingsBack() throws Exception {
        storeGesture("Double tap", "Open app drawer");
        // The PIN 2468 and one gesture row are what the backup must carry. Both are changed after
        // the backup, so the restore has something to bring back.
        AppPreferences.setAppPin(settings, "2468");

        // Backup: the app asks for its folder, the user picks it and confirms.
        settings.findViewById(R.id.tv_backup).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The picked folder is Documents plus the app's name, and a confirm dialog follows the
        // pick.
        StorageDocumentsProvider.pickFolder(settings, picker, new File(storage, "Documents/" + settings.getString(R.string.app_name)));
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        LauncherHost.waitUntil("backup", 10000, () -> "Backup successful".equals(ShadowToast.getTextOfLatestToast()));
        // Both the database copy and the shared-preferences copy must be written, and neither may
        // be empty.
        assertTrue(LauncherUtils.getBackupDbFile(settings).length() > 0);
        assertTrue(LauncherUtils.getBackupSharedPrefFile(settings).length() > 0);

        // The app goes on with its database after the backup.
        LauncherHost.db(() -> {
            // Deleting the row and setting the PIN to 1111 after the backup makes the live data
            // differ from the backup.
            FileExplorerApp.getDatabase().gestureDataDAO().deleteItemByGesture("Double tap");
            return null;
        });
        assertTrue(gestures().isEmpty());
        AppPreferences.setAppPin(settings, "1111");

        // Restore from the granted folder.
        settings.findViewById(R.id.tv_restore).performClick();
        // The dialog is kept before the press because the press may end the process.
        // withoutProcessEnd answers true here and false on the failed restore below, so it tells
        // whether the press reached the process end.
        AlertDialog confirm = latestDialog();
        // The app restarts on the restored files: home in a new task, this process ended.
        assertTrue(SharedStorage.withoutProcessEnd(() -> press(confirm, AlertDialog.BUTTON_POSITIVE)));
        assertEquals("Restore successful", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The PIN and gestures are read only after nextStart, so they must come from the restored
        // files: 2468 again and the single Open app drawer row.
        SharedStorage.nextStart();
        assertEquals("2468", AppPreferences.getAppPin(settings));
        List<GestureData> restored = gestures();
        assertEquals(1, restored.size());
        assertEquals("Open app drawer", restored.get(0).getAppName());
    }

    @Test
    public void restoreTakesOnlyTheAppsFolderAndNothingFromAFolderWithoutBackup() throws Exception {
        storeGesture("Double tap", "Open app drawer");
        AppPreferences.setAppPin(settings, "2468");
        // An earlier backup lies in Documents, but no folder is granted yet.
        LauncherUtils.getAppDir(settings).mkdirs();
        // The files go where getBackupDbFile and getBackupSharedPrefFile point, with a few bytes
        // each. mkdirs runs first because Files.write does not create parent folders.
        Files.write(LauncherUtils.getBackupDbFile(settings).toPath(), new byte[]{1, 2, 3});
        Files.write(LauncherUtils.getBackupSharedPrefFile(settings).toPath(), new byte[]{4, 5, 6});

        // A folder of another name is refused.
        settings.findViewById(R.id.tv_restore).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Download itself does not carry the app's name, so it is refused and no persisted URI
        // permission is kept.
        StorageDocumentsProvider.pickFolder(settings, picker, new File(storage, "Download"));
        assertEquals("Required folder permission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.getContentResolver().getPersistedUriPermissions().isEmpty());

        // A folder of the app's name without a backup in it: the restore fails and keeps the data.
        settings.findViewById(R.id.tv_restore).performClick();
        picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Download plus the app's name passes the name check, but the folder holds no backup
        // files, so the restore fails.
        StorageDocumentsProvider.pickFolder(settings, picker, new File(storage, "Download/" + settings.getString(R.string.app_name)));
        AlertDialog confirm = latestDialog();
        assertFalse(SharedStorage.withoutProcessEnd(() -> press(confirm, AlertDialog.BUTTON_POSITIVE)));
        assertEquals("Restore failed", ShadowToast.getTextOfLatestToast());
        // Drains every started activity and checks that none is MainActivity, since a failed
        // restore must not restart home. A started intent with no component passes.
        for (Intent started; (started = shadowOf(settings).getNextStartedActivity()) != null; )
            assertNotEquals(MainActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        assertEquals("2468", AppPreferences.getAppPin(settings));
        assertEquals(1, gestures().size());
        // Even after a fresh start, the PIN and the single gesture are unchanged.
        SharedStorage.nextStart();
        assertEquals("2468", AppPreferences.getAppPin(settings));
        assertEquals(1, gestures().size());

        // With that folder granted, the restore row finds no backup in it.
        settings.findViewById(R.id.tv_restore).performClick();
        // The folder from the last pick is now granted, and the restore row reports that no backup
        // is in it.
        assertEquals("Backup not found", ShadowToast.getTextOfLatestToast());
    }
}
