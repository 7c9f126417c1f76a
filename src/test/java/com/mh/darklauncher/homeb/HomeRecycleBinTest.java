/*
 * Drives the launcher through deleting a file from its Downloads folder and then emptying the
 * recycle bin. It checks both the file system and the database row behind the bin's desktop icon.
 * A real file is written into the public Downloads directory before the home screen starts, so the
 * file manager has something to list. Each step then waits on a visible result, such as the file
 * moving or the icon name changing, rather than on a fixed delay. binIcon reads the stored icon
 * name, so the icon checks go through data and not through the drawn view.
 */
package com.mh.darklauncher.homeb;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.host.StorageDocumentsProvider;
import com.mh.darklauncher.util.LauncherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import desktop.DB.DesktopItem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Removed files go to the recycle bin; emptying it clears it and resets its icon. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecycleBinTest {

    @Test
    public void removedFilesGoToTheBinAndEmptyingItResetsTheIcon() throws Exception {
        // The provider set up here is the one whose folder picker answers both grant requests
        // below.
        StorageDocumentsProvider.install();
        LauncherHost.sharedStorage();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs covers a fresh test file system where Downloads does not exist yet; if neither
        // call holds, the test fails here.
        assertTrue(downloads.isDirectory() || downloads.mkdirs());
        File notes = new File(downloads, "old-notes.txt");
        Files.write(notes.toPath(), "shopping list".getBytes());
        // The file is written before the home screen starts, so it is already in Downloads when
        // the file manager opens it.
        MainActivity main = Home.start().get();
        File bin = LauncherUtils.getHiddenRecycleBin();

        // The file manager from the taskbar, its Downloads folder, the file's long-press menu: Delete.
        shadowOf(main).clearNextStartedActivities();
        Fingers.tap(main.findViewById(R.id.folder_opened));
        Fingers.clickText(main.findViewById(R.id.fragment_layout), main.getString(R.string.file_downloads));
        View row = Fingers.rowWithText(main.findViewById(R.id.fragment_layout), notes.getName());
        row.performLongClick();
        LauncherHost.idleFor(300);
        // The menu row is matched by its text, taken from the third entry of the file_operations
        // array, so the test follows the resource rather than a fixed word.
        Fingers.clickText(LauncherHost.shownPopup(), main.getResources().getStringArray(R.array.file_operations)[2]);
        // Writing into the folder needs the user's grant of it, asked through the folder picker.
        StorageDocumentsProvider.pickFolder(main, StorageDocumentsProvider.folderPicker(main), downloads);
        // Success is judged on disk: a file of the same name must appear in the hidden bin
        // directory, and the next line checks that the original is gone, so a plain copy would
        // fail.
        LauncherHost.waitUntil("file in the bin", 10000, () -> new File(bin, notes.getName()).exists());
        assertFalse(notes.exists());
        // "recycle_bin_filled" is the resIdName stored for the bin icon once the bin holds a file.
        LauncherHost.waitUntil("filled bin icon", 10000, () -> "recycle_bin_filled".equals(binIcon()));

        // Back to the desktop (the taskbar's file manager button again): the bin's menu, "Empty Recycle Bin", Yes.
        Fingers.tap(main.findViewById(R.id.folder_opened));
        // Drops the activities recorded so far, so any later read of started activities sees only
        // those from the emptying steps.
        shadowOf(main).clearNextStartedActivities();
        DesktopPages.longPressItem(main.desktopView, main.getString(R.string.recycle_bin));
        Fingers.clickText(main.desktopView, main.getString(R.string.empty_recycleBin));
        // Emptying asks for a folder grant too, this time for the bin directory itself; the
        // confirmation dialog is read only after it.
        StorageDocumentsProvider.pickFolder(main, StorageDocumentsProvider.folderPicker(main), bin);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // bin.list() is null when the directory is missing or unreadable, so the null check keeps
        // the wait polling instead of throwing. Only an existing, empty directory passes.
        LauncherHost.waitUntil("empty bin", 10000, () -> bin.list() != null && bin.list().length == 0);
        // The stored name going back to "recycle_bin" is the icon reset the test is about.
        LauncherHost.waitUntil("empty bin icon", 10000, () -> "recycle_bin".equals(binIcon()));
    }

    /**
     * Returns the resIdName of the first SystemIcon row labelled with the recycle_bin string, or
     * null when no row matches, which keeps the waits polling instead of failing.
     */
    private static String binIcon() {
        List<DesktopItem> items = LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getItemByLabel(
                LauncherHost.app().getString(R.string.recycle_bin), "SystemIcon", 0));
        return items.isEmpty() ? null : items.get(0).resIdName;
    }
}
