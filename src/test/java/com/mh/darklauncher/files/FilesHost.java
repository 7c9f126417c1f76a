package com.mh.darklauncher.files;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the file explorer: the phone's shared storage as a device lays it out (the public
 * folders inside it, the system's document provider over it), the user's taps on the dock, the
 * explorer's rows and popups, and the user's answer in the system folder picker.
 */
final class FilesHost {

    private FilesHost() {
    }

    /** The storage root; Pictures, Documents … lie inside it as on a phone, served by the system's document provider. */
    static File storage() {
        File root = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        ProviderInfo info = new ProviderInfo();
        info.authority = StorageDocumentsProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(StorageDocumentsProvider.class).create(info);
        return root;
    }

    static File write(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /** A picture as a camera leaves it: a PNG file of one colour. */
    static File writePng(File dir, String name, int argb) throws IOException {
        dir.mkdirs();
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, argb);
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** The user allows the media permissions the launcher asks for. */
    static void grantMediaPermissions() {
        shadowOf(LauncherHost.app()).grantPermissions(MainActivity.STORAGE_PERMISSION_33);
    }

    /** A finger tap on a view that takes touches (the dock icons). */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 5, 5, 0));
        LauncherHost.idleFor(300);
    }

    /** Taps the dock's file-explorer icon and returns the explorer it opened. */
    static FileListFragment openExplorer(MainActivity main) {
        tap(main.findViewById(R.id.folder_opened));
        FileListFragment explorer = (FileListFragment) main.getFragmentManager().findFragmentByTag("fragment");
        if (explorer == null)
            throw new AssertionError("the file explorer did not open");
        return explorer;
    }

    /** Waits until the explorer shows dir with an entry of each given name. */
    static void waitForListing(FileListFragment explorer, File dir, String... names) {
        LauncherHost.waitUntil("listing of " + dir, 5000, () -> {
            if (!dir.equals(explorer.currentDir) || !dir.getAbsolutePath().equals(explorer.folderpath.getText().toString()))
                return false;
            for (String name : names) {
                if (row(explorer, name) == null)
                    return false;
            }
            return true;
        });
    }

    /** The row the list shows for name, or null. */
    static View row(FileListFragment explorer, String name) {
        RecyclerView list = explorer.getView().findViewById(R.id.rv_files);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.meta)).getText().toString()))
                return child;
        }
        return null;
    }

    /** The names a home grid (drives, quick access) shows, comma-separated. */
    static String cells(View explorerView, int gridId) {
        GridView grid = explorerView.findViewById(gridId);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(i > 0 ? ", " : "").append(((TextView) grid.getChildAt(i).findViewById(R.id.tvQuickAccessItem)).getText());
        }
        return names.toString();
    }

    /** A long press on an entry: it is selected and the file operations pop up. */
    static void longPress(FileListFragment explorer, String name) {
        View row = row(explorer, name);
        if (row == null)
            throw new AssertionError("no row " + name);
        row.performLongClick();
        LauncherHost.idleFor(200);
    }

    /** Taps the option at position in the explorer's more popup. */
    static void more(FileListFragment explorer, int position) {
        explorer.getView().findViewById(R.id.iv_more).performClick();
        choosePopupOption(position);
    }

    /** Opens an entry with a tap. */
    static void open(FileListFragment explorer, String name) {
        View row = row(explorer, name);
        if (row == null)
            throw new AssertionError("no row " + name);
        row.performClick();
        LauncherHost.idleFor(200);
    }

    /** Taps the option at position in the popup shown last. */
    static void choosePopupOption(int position) {
        LauncherHost.idleFor(100);
        PopupWindow popup = shadowOf(LauncherHost.app()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing())
            throw new AssertionError("no popup shown");
        RecyclerView options = popup.getContentView().findViewById(R.id.optionsMenuList);
        options.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, options.getMeasuredWidth(), options.getMeasuredHeight());
        options.getChildAt(position).performClick();
        LauncherHost.idleFor(200);
    }

    /**
     * The user confirms the folder the system folder picker opened at: the tree of that folder comes
     * back to the activity that asked, with read and write grants.
     */
    static void confirmFolderPicker(Activity activity) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        if (request == null || !Intent.ACTION_OPEN_DOCUMENT_TREE.equals(request.getAction()))
            throw new AssertionError("no folder picker was opened: " + request);
        Uri initial = request.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        Uri tree = DocumentsContract.buildTreeDocumentUri(StorageDocumentsProvider.AUTHORITY, DocumentsContract.getDocumentId(initial));
        Intent result = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        LauncherHost.idleFor(200);
    }
}
