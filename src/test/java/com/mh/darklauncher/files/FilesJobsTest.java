/*
 * Runs the file explorer end to end under Robolectric. Each test writes real files into shared
 * storage, starts the launcher through LauncherHost, and opens the explorer from the dock or a
 * quick-access cell. It then drives the explorer with FilesHost taps, long presses and popup
 * choices, and checks both the views and the files on disk. Popup options are picked by position,
 * so these tests depend on the order of the menus. The first write into a folder raises a storage
 * grant request, which StorageDocumentsProvider.confirmFolderPicker answers.
 */
package com.mh.darklauncher.files;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.ImageViewerActivity;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.host.StorageDocumentsProvider;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file explorer's jobs, each from the launcher's start, on files made in the device's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesJobsTest {

    /**
     * root is the device's shared storage. documents is its Documents folder, which is
     * quick-access cell 3.
     */
    private File root;
    private File documents;

    /**
     * This runs before every test, so the provider, device apps and settings are in place before
     * each test starts the launcher.
     */
    @Before
    public void setUp() {
        root = LauncherHost.sharedStorage();
        StorageDocumentsProvider.install();
        documents = new File(root, "Documents");
        LauncherHost.installDeviceApps();
        LauncherHost.deviceSettings();
    }

    /**
     * Decodes as UTF-8, the same charset FilesHost.write encodes with.
     */
    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void explorerOpensFromTheDockShowsHomeBrowsesAndFollowsHiddenSetting() throws Exception {
        File reports = new File(documents, "Reports");
        FilesHost.write(reports, "q1.txt", "first quarter");
        // The leading dot makes this a hidden file. It must stay out of the listing until hidden
        // files are turned on.
        FilesHost.write(documents, ".draft.txt", "hidden");
        MainActivity main = LauncherHost.start().get();

        // The first tap asks for the media permissions; once allowed, the explorer opens.
        Fingers.tap(main.findViewById(R.id.folder_opened));
        // Permissions are not granted yet, so the tap asks for them with request code 30 instead
        // of opening the explorer.
        assertEquals(30, shadowOf(main).getLastRequestedPermission().requestCode);
        LauncherHost.grantStoragePermissions();
        // The result is fed in by hand. 0 is PackageManager.PERMISSION_GRANTED, so each entry
        // reports allowed.
        main.onRequestPermissionsResult(30, MainActivity.STORAGE_PERMISSION_33, new int[]{0, 0, 0});
        LauncherHost.idleFor(300);
        FileListFragment explorer = (FileListFragment) main.getFragmentManager().findFragmentByTag("fragment");
        // 0 is View.VISIBLE, meaning the fragment container is now shown.
        assertEquals(0, main.findViewById(R.id.fragment_layout).getVisibility());

        // On its home page the explorer shows the internal-storage label instead of an absolute
        // path, and waitForListing matches paths against that same field.
        assertEquals(main.getString(R.string.internal_storage), explorer.folderpath.getText().toString());
        assertEquals("Phone", FilesHost.cells(explorer.getView(), R.id.gv_drives));
        // The other tests rely on these positions: Pictures is cell 0 and Documents is cell 3.
        assertEquals("Pictures, Music, Videos, Documents, Downloads", FilesHost.cells(explorer.getView(), R.id.gv_quick_access));

        GridView quickAccess = explorer.getView().findViewById(R.id.gv_quick_access);
        quickAccess.getChildAt(3).performClick();
        FilesHost.waitForListing(explorer, documents, "Reports");
        assertNull(FilesHost.row(explorer, ".draft.txt"));
        FilesHost.open(explorer, "Reports");
        FilesHost.waitForListing(explorer, reports, "q1.txt");

        // Back moves up one folder, from Reports to Documents.
        main.onBackPressed();
        FilesHost.waitForListing(explorer, documents, "Reports");
        // More → hidden files: the hidden file is listed.
        FilesHost.more(explorer, 4);
        FilesHost.waitForListing(explorer, documents, "Reports", ".draft.txt");

        // Further backs go to the storage root, then to the home page, and finally close the
        // explorer so the launcher's pager is visible again.
        main.onBackPressed();
        FilesHost.waitForListing(explorer, root, "Documents");
        main.onBackPressed();
        assertEquals(main.getString(R.string.internal_storage), explorer.folderpath.getText().toString());
        main.onBackPressed();
        LauncherHost.idleFor(300);
        assertEquals(0, main.findViewById(R.id.rl_viewpager).getVisibility());
    }

    @Test
    public void copyCutDeleteRenameNewFolderAndProperties() throws Exception {
        File reports = new File(documents, "Reports");
        File archive = new File(documents, "Archive");
        FilesHost.write(reports, "q1.txt", "first quarter");
        FilesHost.write(reports, "q2.txt", "second quarter");
        archive.mkdirs();
        LauncherHost.grantStoragePermissions();
        MainActivity main = LauncherHost.start().get();
        FileListFragment explorer = FilesHost.openQuickAccess(main, 3, documents, "Reports", "Archive");
        FilesHost.open(explorer, "Reports");
        FilesHost.waitForListing(explorer, reports, "q1.txt", "q2.txt");

        // Copy both, paste into Archive (the first write asks for the folder's storage grant).
        FilesHost.longPress(explorer, "q1.txt");
        FilesHost.longPress(explorer, "q2.txt");
        FilesHost.choosePopupOption(0);
        main.onBackPressed();
        FilesHost.waitForListing(explorer, documents, "Archive");
        FilesHost.open(explorer, "Archive");
        FilesHost.waitForListing(explorer, archive);
        // More option 1 pastes. The folder grant is confirmed before the copies appear in Archive,
        // and the source files stay in Reports.
        FilesHost.more(explorer, 1);
        StorageDocumentsProvider.confirmFolderPicker(main);
        FilesHost.waitForListing(explorer, archive, "q1.txt", "q2.txt");
        assertEquals("first quarter", text(new File(archive, "q1.txt")));
        assertTrue(new File(reports, "q1.txt").exists());

        // Cut q1 out of Archive, paste into Documents.
        FilesHost.longPress(explorer, "q1.txt");
        // Option 1 is cut. After the paste in Documents, the source in Archive is gone.
        FilesHost.choosePopupOption(1);
        main.onBackPressed();
        FilesHost.waitForListing(explorer, documents, "Archive");
        FilesHost.more(explorer, 1);
        StorageDocumentsProvider.confirmFolderPicker(main);
        FilesHost.waitForListing(explorer, documents, "q1.txt");
        assertFalse(new File(archive, "q1.txt").exists());

        // Delete q1: it goes to the recycle bin.
        FilesHost.longPress(explorer, "q1.txt");
        // Option 2 deletes by moving the entry into a "Recycle Bin" folder inside the same
        // directory. The test waits for the file to show up there.
        FilesHost.choosePopupOption(2);
        LauncherHost.waitUntil("q1.txt in the recycle bin", 5000, () -> new File(documents, "Recycle Bin/q1.txt").exists());
        assertFalse(new File(documents, "q1.txt").exists());

        // Rename Reports.
        FilesHost.longPress(explorer, "Reports");
        // Option 3 opens a rename dialog whose view is the EditText itself.
        FilesHost.choosePopupOption(3);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Reports 2024");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FilesHost.waitForListing(explorer, documents, "Reports 2024");
        // The renamed folder keeps its contents.
        assertEquals("second quarter", text(new File(documents, "Reports 2024/q2.txt")));

        // New folder.
        FilesHost.more(explorer, 0);
        AlertDialog newFolder = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(newFolder).getView()).setText("Letters");
        newFolder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FilesHost.waitForListing(explorer, documents, "Letters");
        assertTrue(new File(documents, "Letters").isDirectory());

        // Properties of Archive/q2.txt.
        FilesHost.open(explorer, "Archive");
        FilesHost.waitForListing(explorer, archive, "q2.txt");
        FilesHost.longPress(explorer, "q2.txt");
        // Option 6 shows properties. The size is 14 bytes because "second quarter" is six letters,
        // a space and seven letters, one byte each in UTF-8.
        FilesHost.choosePopupOption(6);
        String properties = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(properties, properties.contains("Name: q2.txt") && properties.contains("Location: " + archive.getAbsolutePath())
                && properties.contains("Size: 14 bytes"));
    }

    @Test
    public void zipSelectedFilesAndUnzipTheArchive() throws Exception {
        File reports = new File(documents, "Reports");
        FilesHost.write(reports, "q1.txt", "first quarter");
        FilesHost.write(new File(reports, "charts"), "sales.csv", "month,sales\njan,3\n");
        LauncherHost.grantStoragePermissions();
        MainActivity main = LauncherHost.start().get();
        FileListFragment explorer = FilesHost.openQuickAccess(main, 3, documents, "Reports");
        FilesHost.open(explorer, "Reports");
        FilesHost.waitForListing(explorer, reports, "q1.txt", "charts");

        FilesHost.longPress(explorer, "q1.txt");
        FilesHost.longPress(explorer, "charts");
        // Option 4 zips the selection after a folder grant. The proposed name comes from the
        // current folder, Reports, and the archive is written into that folder.
        FilesHost.choosePopupOption(4);
        StorageDocumentsProvider.confirmFolderPicker(main);
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reports.zip", ((EditText) shadowOf(name).getView()).getText().toString());
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FilesHost.waitForListing(explorer, reports, "Reports.zip");
        assertEquals("Reports.zip created", ShadowToast.getTextOfLatestToast());

        // The originals go to the recycle bin; unzipping brings the same files back.
        FilesHost.longPress(explorer, "q1.txt");
        FilesHost.longPress(explorer, "charts");
        // Both originals are deleted first, so the files that come back can only come from
        // unzipping.
        FilesHost.choosePopupOption(2);
        LauncherHost.waitUntil("originals in the recycle bin", 5000, () -> !new File(reports, "q1.txt").exists() && !new File(reports, "charts").exists());
        FilesHost.longPress(explorer, "Reports.zip");
        // Option 5 unzips next to the archive, which stays listed alongside the restored files.
        FilesHost.choosePopupOption(5);
        FilesHost.waitForListing(explorer, reports, "q1.txt", "charts", "Reports.zip");
        assertEquals("first quarter", text(new File(reports, "q1.txt")));
        // The nested CSV comes back under charts, so the zip kept the folder structure.
        assertEquals("month,sales\njan,3\n", text(new File(reports, "charts/sales.csv")));
        assertEquals(main.getString(R.string.unzipped), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureOpensInViewerThatPagesTheFolderSetsWallpaperSharesAndShowsDetails() throws Exception {
        File pictures = new File(root, "Pictures");
        FilesHost.writePng(pictures, "a.png", 0xFFFF0000);
        FilesHost.writePng(pictures, "b.png", 0xFF00FF00);
        FilesHost.writePng(pictures, "c.png", 0xFF0000FF);
        // notes.txt is in the folder but not among the three pages, so the viewer pages through
        // pictures only.
        FilesHost.write(pictures, "notes.txt", "not a picture");
        LauncherHost.grantStoragePermissions();
        MainActivity main = LauncherHost.start().get();
        FileListFragment explorer = FilesHost.openQuickAccess(main, 0, pictures, "a.png", "b.png", "c.png");

        FilesHost.open(explorer, "b.png");
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TextView name = activity.findViewById(R.id.tv_name);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("b.png", name.getText().toString());
        Set<String> pages = new HashSet<>();
        // Page order is not fixed by this test, so the names are collected into a set. shown is
        // whichever picture is current after the loop.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            pages.add(name.getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("a.png", "b.png", "c.png")), pages);
        File shown = new File(pictures, name.getText().toString());

        // Share: a content Uri of the app's file provider that reads as the picture.
        activity.findViewById(R.id.set_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started first, so this skips ahead to the chooser.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        // The chooser wraps the send intent. Its stream must be a content Uri whose bytes match
        // the shown file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(shown.toPath()), in.readAllBytes());
        }

        // Details.
        activity.findViewById(R.id.set_details).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Name: " + shown.getName()));

        // Set as wallpaper, home screen.
        activity.findViewById(R.id.set_wallpaper).performClick();
        LauncherHost.waitUntil("the wallpaper targets", 5000, () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog targets = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the targets list is the home screen, which WallpaperManager stores under
        // FLAG_SYSTEM.
        shadowOf(targets.getListView()).performItemClick(0);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        LauncherHost.waitUntil("the wallpaper", 5000, () -> shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // The expected colour follows the shown file, because any of the three pictures can be
        // current. Each PNG is a single colour, so pixel (1,1) is enough to check.
        int colour = shown.getName().equals("a.png") ? 0xFFFF0000 : shown.getName().equals("b.png") ? 0xFF00FF00 : 0xFF0000FF;
        assertEquals(colour, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
    }

    @Test
    public void lockedFileManagerAsksForThePin() {
        LauncherHost.grantStoragePermissions();
        MainActivity main = LauncherHost.start().get();

        // Settings: turning the lock on first asks to set a PIN, then for that PIN.
        main.openLauncherSettings();
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The first click on the toggle asks for a new PIN, entered twice. The second click asks
        // for that PIN before the lock turns on.
        ToggleButton lock = settings.findViewById(R.id.cbLockFileManager);
        lock.performClick();
        androidx.appcompat.app.AlertDialog setPin = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) setPin.findViewById(R.id.et_new_pin)).setText("2468");
        ((EditText) setPin.findViewById(R.id.et_confirm_pin)).setText("2468");
        setPin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        lock.performClick();
        androidx.appcompat.app.AlertDialog checkPin = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) checkPin.findViewById(R.id.et_username)).setText("2468");
        checkPin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherHost.idleFor(100);
        // After the right PIN, the lock is stored in AppPreferences.
        assertTrue(AppPreferences.getLockFileManager(settings));
        settings.finish();

        // Opening the file manager asks for the PIN: a wrong one keeps it closed, the right one opens it.
        Fingers.tap(main.findViewById(R.id.folder_opened));
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((EditText) ask.findViewById(R.id.et_username)).setText("1357");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherHost.idleFor(200);
        assertEquals("Security pin is incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(main.getFragmentManager().findFragmentByTag("fragment"));

        // The correct PIN opens the explorer at its home page, shown by the internal-storage
        // label.
        Fingers.tap(main.findViewById(R.id.folder_opened));
        ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_username)).setText("2468");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherHost.idleFor(300);
        FileListFragment explorer = (FileListFragment) main.getFragmentManager().findFragmentByTag("fragment");
        assertNotNull(explorer);
        assertEquals(main.getString(R.string.internal_storage), explorer.folderpath.getText().toString());
    }
}
