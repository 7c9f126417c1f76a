/*
 * Robolectric tests of the file explorer's rules, driven through the launcher host on a
 * shared-storage folder named Documents. They cover listing order under each sort field, turning
 * storage tree URIs into paths, a paste refused without the folder grant or into itself, names
 * already in use, permanent deletes inside the recycle bin, album art landing in a recycled row,
 * and an unzip whose scan folder is missing. setUp prepares storage, the documents provider,
 * device apps, settings and storage permission before each test. Each test then writes its files,
 * starts MainActivity and opens the folder through quick access. It acts through the FilesHost
 * helpers and reads back rows, toasts, dialogs and the files on disk.
 */
package com.mh.darklauncher.files;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.host.StorageDocumentsProvider;
import com.mh.darklauncher.model.FileItem;
import com.mh.darklauncher.util.StorageUtils;
import com.mh.darklauncher.workers.UnzipTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules, branches and error paths the file explorer's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesRulesTest {

    /**
     * Shared storage root from the host; the tree-URI paths are checked against its absolute path.
     */
    private File root;
    /**
     * The folder most tests fill and open in the explorer; it is only a File here until a test
     * writes into it.
     */
    private File documents;

    /**
     * Runs before each test, so every test starts with the documents provider installed, device
     * apps and settings in place and storage permission granted.
     */
    @Before
    public void setUp() {
        root = LauncherHost.sharedStorage();
        StorageDocumentsProvider.install();
        documents = new File(root, "Documents");
        LauncherHost.installDeviceApps();
        LauncherHost.deviceSettings();
        LauncherHost.grantStoragePermissions();
    }

    /**
     * Reads the meta text of each child the file list has laid out, in screen order. Only attached
     * children are read, so the list stands for what is on screen, not the whole adapter.
     */
    private static List<String> rows(FileListFragment explorer) {
        RecyclerView list = explorer.getView().findViewById(R.id.rv_files);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.meta)).getText().toString());
        }
        return names;
    }

    /**
     * Overflow entry 3 opens the sort dialog, and its item at index field is clicked. The method
     * then polls for up to five seconds until the rows' list string equals expected, rather than
     * checking once.
     */
    private static void sortBy(FileListFragment explorer, int field, String expected) {
        FilesHost.more(explorer, 3);
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sort.getListView()).performItemClick(field);
        LauncherHost.waitUntil("the order " + expected, 5000, () -> expected.equals(rows(explorer).toString()));
    }

    @Test
    public void listingsPutFoldersFirstThenFollowTheChosenSortField() throws Exception {
        // A folder whose name would sort last, so its first place comes from folders-first and not
        // from its name.
        new File(documents, "zeta").mkdirs();
        // Alpha is 3 bytes and newest (3,000,000 ms). beta and Gamma are 30 bytes each, with beta
        // the oldest. A case-sensitive sort would put Gamma before beta, so the first assertion
        // shows case is ignored.
        FilesHost.write(documents, "Alpha.txt", "123").setLastModified(3_000_000L);
        FilesHost.write(documents, "beta.txt", "123456789012345678901234567890").setLastModified(1_000_000L);
        FilesHost.write(documents, "Gamma.txt", "123456789012345678901234567890").setLastModified(2_000_000L);
        MainActivity main = LauncherHost.start().get();
        FileListFragment explorer = FilesHost.openQuickAccess(main, 3, documents, "zeta", "Alpha.txt", "beta.txt", "Gamma.txt");

        // Names ignore case; dates run newest first; sizes largest first, equal sizes by name.
        assertEquals("[zeta, Alpha.txt, beta.txt, Gamma.txt]", rows(explorer).toString());
        // Date order from the times set above: 3,000,000 > 2,000,000 > 1,000,000 ms gives Alpha,
        // Gamma, beta, with zeta still first.
        sortBy(explorer, 1, "[zeta, Alpha.txt, Gamma.txt, beta.txt]");
        // Size order: beta and Gamma tie at 30 bytes and fall back to name order (b before G with
        // case ignored), then comes 3-byte Alpha.
        sortBy(explorer, 2, "[zeta, beta.txt, Gamma.txt, Alpha.txt]");
    }

    @Test
    public void treeUrisOfTheSharedStorageTurnIntoPaths() {
        Context context = LauncherHost.app();
        String authority = "com.android.externalstorage.documents";
        // The document id is the volume, a colon, then the path under it; primary maps to the
        // shared storage root with the path appended.
        Uri tree = DocumentsContract.buildTreeDocumentUri(authority, "primary:Documents/Reports");
        assertEquals(root + "/Documents/Reports", StorageUtils.getFullPathFromTreeUri(tree, context));
        // A document URI built under the tree resolves through its own document id, giving the
        // file's full path.
        assertEquals(root + "/Documents/Reports/q1.txt", StorageUtils.getFullPathFromTreeUri(
                DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Documents/Reports/q1.txt"), context));
        // An empty path after "primary:" resolves to the root itself, with no trailing separator.
        assertEquals(root.getAbsolutePath(), StorageUtils.getFullPathFromTreeUri(
                DocumentsContract.buildTreeDocumentUri(authority, "primary:"), context));
        // Another provider, or a volume that is not mounted, has no path.
        assertNull(StorageUtils.getFullPathFromTreeUri(
                DocumentsContract.buildTreeDocumentUri("com.android.providers.downloads.documents", "primary:Download"), context));
        assertNull(StorageUtils.getFullPathFromTreeUri(DocumentsContract.buildTreeDocumentUri(authority, "1A2B-3C4D:Music"), context));
    }

    @Test
    public void pasteWithoutTheGrantOrIntoItselfWritesNothing() throws Exception {
        File reports = new File(documents, "Reports");
        FilesHost.write(reports, "q1.txt", "first quarter");
        FilesHost.write(documents, "notes.txt", "notes");
        MainActivity main = LauncherHost.start().get();
        FileListFragment explorer = FilesHost.openQuickAccess(main, 3, documents, "Reports", "notes.txt");
        // Both entries are selected, and popup option 0 puts them up for copying, as the
        // copying_failed toast later shows.
        FilesHost.longPress(explorer, "Reports");
        FilesHost.longPress(explorer, "notes.txt");
        FilesHost.choosePopupOption(0);
        // The destination is Reports itself, one of the entries being copied.
        FilesHost.open(explorer, "Reports");
        FilesHost.waitForListing(explorer, reports, "q1.txt");

        // The user backs out of the folder picker: the paste is dropped.
        FilesHost.more(explorer, 1);
        // Overflow entry 1 started the system folder picker; its answer is a cancel with no data.
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, null);
        LauncherHost.idleFor(300);
        assertEquals(main.getString(R.string.give_sdcard_permission), ShadowToast.getTextOfLatestToast());
        // After the failed grant the pending task is back to the empty string, so nothing waits to
        // resume.
        assertEquals("", explorer.pendingTask);

        // The grant comes back for another folder than the one pasted into: dropped too.
        FilesHost.more(explorer, 1);
        picker = shadowOf(main).getNextStartedActivity();
        // A grant for primary:Music does not cover Documents/Reports, so it is handled like a
        // refusal.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildTreeDocumentUri(StorageDocumentsProvider.AUTHORITY, "primary:Music")));
        LauncherHost.idleFor(300);
        assertEquals(main.getString(R.string.give_sdcard_permission), ShadowToast.getTextOfLatestToast());
        assertEquals("", explorer.pendingTask);
        // Reports still lists only its own file, so neither grant result copied anything.
        assertEquals("[q1.txt]", rows(explorer).toString());

        // Granted, the folder cannot go into itself: the paste fails and stops before notes.txt.
        FilesHost.more(explorer, 1);
        // This time the picker is confirmed with the right folder, so the copy runs.
        StorageDocumentsProvider.confirmFolderPicker(main);
        LauncherHost.waitUntil("the failure", 5000, () -> main.getString(R.string.copying_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Gives any remaining copy work time to run before checking that notes.txt was never
        // reached.
        LauncherHost.idleFor(500);
        // Copying Reports into itself made no nested folder.
        assertFalse(new File(reports, "Reports").exists());
        assertFalse(new File(reports, "notes.txt").exists());
    }

    @Test
    public void namesInUseAreRefused() throws Exception {
        FilesHost.write(documents, "a.txt", "a");
        FilesHost.write(documents, "b.txt", "b");
        // An existing file of 13 bytes that takes the name a multi-entry zip would get.
        FilesHost.write(documents, "Documents.zip", "not yet a zip");
        MainActivity main = LauncherHost.start().get();
        FileListFragment explorer = FilesHost.openQuickAccess(main, 3, documents, "a.txt", "b.txt");

        FilesHost.longPress(explorer, "a.txt");
        // Option 3 is the rename, whose dialog is read after the picker grant.
        FilesHost.choosePopupOption(3);
        StorageDocumentsProvider.confirmFolderPicker(main);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("b.txt");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherHost.idleFor(300);
        assertEquals(main.getString(R.string.file_name_already_exists), ShadowToast.getTextOfLatestToast());
        // The refused rename left a.txt with its original content.
        assertEquals("a", new String(Files.readAllBytes(new File(documents, "a.txt").toPath())));

        // Overflow entry 0 asks for a new folder's name; here it collides with a file, not a
        // folder.
        FilesHost.more(explorer, 0);
        AlertDialog newFolder = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(newFolder).getView()).setText("b.txt");
        newFolder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherHost.idleFor(300);
        assertEquals(main.getString(R.string.folder_name_already_exists), ShadowToast.getTextOfLatestToast());
        // The name check covers files too: b.txt is still a plain file.
        assertTrue(new File(documents, "b.txt").isFile());

        // Several entries zip under the folder's name, which is taken here.
        FilesHost.longPress(explorer, "a.txt");
        FilesHost.longPress(explorer, "b.txt");
        FilesHost.choosePopupOption(4);
        AlertDialog zipName = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Documents.zip", ((EditText) shadowOf(zipName).getView()).getText().toString());
        // The suggested name is accepted unchanged.
        zipName.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherHost.idleFor(300);
        assertEquals(main.getString(R.string.file_name_already_exists), ShadowToast.getTextOfLatestToast());
        // Still the 13 bytes of "not yet a zip", so the taken name was not overwritten.
        assertEquals(13, new File(documents, "Documents.zip").length());
    }

    @Test
    public void deletingInsideTheRecycleBinIsForGoodAfterConfirming() throws Exception {
        // The recycle bin is a folder named Recycle Bin inside Documents, holding a file and a
        // non-empty folder.
        File bin = new File(documents, "Recycle Bin");
        FilesHost.write(bin, "old.txt", "old");
        FilesHost.write(new File(bin, "old folder"), "inner.txt", "inner");
        MainActivity main = LauncherHost.start().get();
        FileListFragment explorer = FilesHost.openQuickAccess(main, 3, documents, "Recycle Bin");
        FilesHost.open(explorer, "Recycle Bin");
        FilesHost.waitForListing(explorer, bin, "old.txt", "old folder");

        FilesHost.longPress(explorer, "old.txt");
        FilesHost.longPress(explorer, "old folder");
        // Option 2 is delete; inside the bin it asks for the permanent-delete confirmation checked
        // below.
        FilesHost.choosePopupOption(2);
        StorageDocumentsProvider.confirmFolderPicker(main);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.file_delete_permanently_msg), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the file and the folder with inner.txt in it are removed.
        LauncherHost.waitUntil("the bin emptied", 5000, () -> !new File(bin, "old.txt").exists() && !new File(bin, "old folder").exists());
        // Only the bin's contents go; the bin folder itself stays.
        assertTrue(bin.isDirectory());
    }

    @Test
    public void albumArtLandsOnlyInTheRowStillShowingTheSong() throws Exception {
        FilesHost.write(documents, "doc.txt", "text");
        FilesHost.write(documents, "song.mp3", "ID3");
        MainActivity main = LauncherHost.start().get();
        FileListFragment explorer = FilesHost.openQuickAccess(main, 3, documents, "doc.txt", "song.mp3");
        RecyclerView list = explorer.getView().findViewById(R.id.rv_files);
        // The view holder currently showing song.mp3, reused below for another position.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(FilesHost.row(explorer, "song.mp3"));
        ImageView icon = holder.itemView.findViewById(R.id.icon);

        // The row is bound to the song (its art is looked up in the background), then recycled for
        // doc.txt before the look-up is done.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) explorer.adapter;
        // Positions follow the listing: 1 is song.mp3, which starts the art look-up; 0 is doc.txt,
        // bound before that look-up ends.
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        // Time for the background look-up to finish and post its result.
        LauncherHost.idleFor(1000);
        assertEquals("doc.txt", ((TextView) holder.itemView.findViewById(R.id.meta)).getText().toString());
        // The late result for the song was not applied: the reused row keeps the unknown-file icon
        // set for doc.txt.
        assertEquals(R.drawable.ic_unknown_file, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unzipIntoAFolderThatCannotBeListedStillFinishes() throws Exception {
        File reports = new File(documents, "Reports");
        reports.mkdirs();
        File zip = new File(reports, "r.zip");
        // A real zip with one entry, q1.txt, holding "first quarter".
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("q1.txt"));
            out.write("first quarter".getBytes("UTF-8"));
            out.closeEntry();
        }
        MainActivity main = LauncherHost.start().get();
        FileListFragment explorer = FilesHost.openQuickAccess(main, 3, documents, "Reports");
        FilesHost.open(explorer, "Reports");
        FilesHost.waitForListing(explorer, reports, "r.zip");
        FilesHost.more(explorer, 7);
        // The picker is confirmed so the explorer holds the folder grant before the task is run by
        // hand below.
        StorageDocumentsProvider.confirmFolderPicker(main);

        // The zip lands in its own folder; the folder handed over for the media scan is gone.
        new UnzipTask(explorer, new FileItem(zip.getAbsolutePath())).execute(new File(reports, "gone"));
        // The success toast still appears, although the scan folder does not exist.
        LauncherHost.waitUntil("the unzip", 5000, () -> main.getString(R.string.unzipped).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(reports, "q1.txt").exists());
    }
}
