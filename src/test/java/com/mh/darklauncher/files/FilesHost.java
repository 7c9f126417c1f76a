package com.mh.darklauncher.files;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Test-side helpers of the file explorer: files made in the device's storage, the explorer opened
 * from the dock, its rows and popups.
 */
final class FilesHost {

    private FilesHost() {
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

    /** Taps the dock's file-explorer icon and returns the explorer it opened. */
    static FileListFragment openExplorer(MainActivity main) {
        Fingers.tap(main.findViewById(R.id.folder_opened));
        FileListFragment explorer = (FileListFragment) main.getFragmentManager().findFragmentByTag("fragment");
        if (explorer == null)
            throw new AssertionError("the file explorer did not open");
        return explorer;
    }

    /** Opens the explorer at the quick-access folder of that position and waits for its listing. */
    static FileListFragment openQuickAccess(MainActivity main, int position, File folder, String... names) {
        FileListFragment explorer = openExplorer(main);
        GridView quickAccess = explorer.getView().findViewById(R.id.gv_quick_access);
        quickAccess.getChildAt(position).performClick();
        waitForListing(explorer, folder, names);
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
        RecyclerView options = LauncherHost.shownPopup().findViewById(R.id.optionsMenuList);
        options.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, options.getMeasuredWidth(), options.getMeasuredHeight());
        options.getChildAt(position).performClick();
        LauncherHost.idleFor(200);
    }
}
