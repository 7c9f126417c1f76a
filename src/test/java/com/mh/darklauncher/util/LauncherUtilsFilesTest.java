/*
 * Exercises the file explorer's helpers in LauncherUtils against Robolectric's external storage.
 * Paste must copy a folder tree, pick a free name when the target is taken, leave nothing behind
 * when its CancellationFlag is aborted, and move a file into the recycle bin. Zip and unzip must
 * round-trip a file and a nested folder both through a persisted document-tree grant and through
 * java.io. The image viewer must count only the image files in the opened picture's folder. Each
 * test builds its own files under storage. setUp gives it a plain activity and a FileListFragment
 * whose mContext the paste calls rely on.
 */
package com.mh.darklauncher.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.viewpager.widget.ViewPager;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.ImageViewerActivity;
import com.mh.darklauncher.host.StorageDocumentsProvider;
import com.mh.darklauncher.model.FileItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The file explorer's work in LauncherUtils, called as its tasks call it: paste (FilePasteTask; the
 * explorer's delete is a move into the recycle bin), zip (ZipTask) and unzip (UnzipTask), with the
 * storage grant of Android 11 and later and without; and which files the image viewer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsFilesTest {

    /**
     * Bare activity that serves as the Context for mkDir, the content resolver and the explorer
     * fragment.
     */
    private Activity activity;
    /**
     * Passed to paste as its caller; it is never attached to the activity.
     */
    private FileListFragment explorer;
    private File storage;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        explorer = new FileListFragment();
        // Set directly because the fragment is never added to the activity.
        explorer.mContext = activity;
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Creates any missing parent folders first, since Files.write fails when the parent is absent.
     * It then writes the text as UTF-8 and returns the same File, so one call can both create and
     * name it.
     */
    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Reads the whole file back as UTF-8, the charset write uses, so contents compare as plain
     * strings.
     */
    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void pasteCopiesMovesIntoTheRecycleBinAndStopsOnAbort() throws Exception {
        File photos = new File(storage, "Photos");
        write(new File(photos, "trip/a.jpg"), "picture");
        File notes = write(new File(storage, "Docs/notes.txt"), "hello");
        File target = new File(storage, "Target");
        target.mkdirs();

        // Copy: the folder with everything inside; the source stays. Again: under a free name.
        LauncherUtils.setPasteSrcFile(photos, 0);
        // setPasteSrcFile with mode 0 marks a copy, so the same source can be pasted twice because
        // it stays in place.
        assertTrue(LauncherUtils.paste(0, target, new CancellationFlag(), explorer));
        // The second paste finds Target/Photos taken and names the new copy Photos (1).
        assertTrue(LauncherUtils.paste(0, target, new CancellationFlag(), explorer));
        assertEquals("picture", read(new File(target, "Photos/trip/a.jpg")));
        assertEquals("picture", read(new File(target, "Photos (1)/trip/a.jpg")));
        assertTrue(new File(photos, "trip/a.jpg").exists());

        // Cancelled: nothing is left behind and the source stays.
        CancellationFlag cancelled = new CancellationFlag();
        cancelled.abort();
        // An aborted flag makes paste return false. The next free name, Photos (2), must not exist
        // afterwards, so no partial copy is left.
        assertFalse(LauncherUtils.paste(0, target, cancelled, explorer));
        assertFalse(new File(target, "Photos (2)").exists());
        assertTrue(new File(photos, "trip/a.jpg").exists());

        // Delete: the explorer makes the bin (Documents/Recycle Bin) and moves the file into it.
        File bin = LauncherUtils.getHiddenRecycleBin();
        // The bin is the Recycle Bin folder under the public Documents directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Recycle Bin"), bin);
        // mkDir takes the parent path and the folder name separately, so the bin is split back
        // into both.
        assertTrue(LauncherUtils.mkDir(activity, bin.getParent(), bin.getName()));
        LauncherUtils.setPasteSrcFile(notes, 1);
        // Mode 1 moves: the content appears in the bin and the original notes.txt is gone.
        assertTrue(LauncherUtils.paste(1, bin, new CancellationFlag(), explorer));
        assertEquals("hello", read(new File(bin, "notes.txt")));
        assertFalse(notes.exists());
    }

    @Test
    public void zipThenUnzipGivesBackTheSameFiles() throws Exception {
        File docs = new File(storage, "Docs");
        File report = write(new File(docs, "report.txt"), "quarterly");
        File pics = new File(docs, "pics");
        write(new File(pics, "a.jpg"), "first");
        write(new File(pics, "deep/b.jpg"), "second");
        // One file and one folder with a nested subfolder, so the archive must hold a top-level
        // entry and paths two levels deep.
        ArrayList<FileItem> items = new ArrayList<>(Arrays.asList(new FileItem(report.getPath()), new FileItem(pics.getPath())));
        // Registers the test documents provider and persists read and write access to the Docs
        // tree, which the DocumentFile-based helpers work through.
        StorageDocumentsProvider.install();
        activity.getContentResolver().takePersistableUriPermission(StorageDocumentsProvider.treeUri(docs),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // Android 11 and later: through the grant; the archive comes back out with java.io.
        File viaGrant = new File(docs, "viaGrant.zip");
        // Writes viaGrant.zip through the DocumentFile for Docs obtained from the grant.
        assertTrue(LauncherUtils.zipDocumentFile(activity, items, viaGrant, LauncherUtils.getSubDirectoryDocumentFile(activity, docs)));
        File out = new File(storage, "Out");
        out.mkdirs();
        // Entry paths are relative to the zipped items, so report.txt lands at the top of Out and
        // pics keeps its subfolders.
        assertTrue(LauncherUtils.unzip(activity, new FileItem(viaGrant.getPath()), out));
        assertEquals("quarterly", read(new File(out, "report.txt")));
        assertEquals("first", read(new File(out, "pics/a.jpg")));
        assertEquals("second", read(new File(out, "pics/deep/b.jpg")));

        // Earlier versions: java.io; the archive comes back out through the grant, beside itself.
        File plain = new File(docs, "plain.zip");
        assertTrue(LauncherUtils.zip(items, plain));
        // Deletes the sources children first, since File.delete does not remove a non-empty
        // directory. The extraction below must then recreate them.
        report.delete();
        new File(pics, "deep/b.jpg").delete();
        new File(pics, "deep").delete();
        new File(pics, "a.jpg").delete();
        pics.delete();
        // unzipDocumentFile takes no target: it extracts beside the archive, into Docs, through
        // the grant.
        assertTrue(LauncherUtils.unzipDocumentFile(activity, new FileItem(plain.getPath())));
        assertEquals("quarterly", read(report));
        assertEquals("first", read(new File(pics, "a.jpg")));
        assertEquals("second", read(new File(pics, "deep/b.jpg")));
        // pics holds exactly a.jpg and deep, so no extra entries were written. The listing is
        // sorted because File.list gives no order.
        assertArrayEquals(new String[]{"a.jpg", "deep"}, sorted(pics.list()));
    }

    @Test
    public void imageViewerPagesThroughThePicturesOfTheFolder() throws Exception {
        // Each extension is mapped to a type so the viewer can tell the images from the video and
        // the text file.
        ShadowMimeTypeMap mimeTypes = shadowOf(MimeTypeMap.getSingleton());
        mimeTypes.addExtensionMimeTypeMapping("jpg", "image/jpeg");
        mimeTypes.addExtensionMimeTypeMapping("png", "image/png");
        mimeTypes.addExtensionMimeTypeMapping("mp4", "video/mp4");
        mimeTypes.addExtensionMimeTypeMapping("txt", "text/plain");
        File camera = new File(storage, "DCIM/Camera");
        write(new File(camera, "beach.jpg"), "jpg");
        File sunset = write(new File(camera, "SUNSET.PNG"), "png");
        write(new File(camera, "clip.mp4"), "mp4");
        write(new File(camera, "notes.txt"), "txt");
        // A folder whose name ends in an image extension, which must still be passed over.
        new File(camera, "album.jpg").mkdirs();

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent().putExtra("image_path", sunset.getAbsolutePath())).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // Two pages: beach.jpg and SUNSET.PNG, with the upper-case extension still counted.
        // clip.mp4, notes.txt and the album.jpg folder are not counted.
        assertEquals(2, pager.getAdapter().getCount());
    }

    /**
     * Sorts in place and returns the same array, for comparing a listing whose order File.list
     * leaves open.
     */
    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }
}
