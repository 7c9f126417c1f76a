package com.mh.darklauncher.homeb;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import desktop.CustomViews.DesktopView;
import desktop.ViewItem;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-side helpers for the home-screen jobs: the start on a phone with apps, the user's touches on
 * the desktop (a drawn view whose icons are hit by their stored cell positions) and database reads
 * off the main thread, as the app's own code makes them.
 */
final class Home {

    private Home() {
    }

    /**
     * The phone's shared storage: its public folders (Download, Documents, …) lie in it, as on a
     * device (Robolectric keeps them in a separate folder).
     */
    static File sharedStorage() {
        File root = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        return root;
    }

    /** A phone with a few apps and the launcher started on it; storage access already granted. */
    static ActivityController<MainActivity> start() {
        sharedStorage();
        LauncherHost.installDeviceApps();
        LauncherHost.deviceSettings();
        shadowOf(LauncherHost.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static counters live as long as the process; a fresh start of the app has them at their defaults.
        MainActivity.count = 0;
        MainActivity.adsCount = 10;
        MainActivity.isAdRemoved = false;
        MainActivity.isAddWidget = false;
        ActivityController<MainActivity> controller = LauncherHost.start();
        LauncherHost.waitUntil("desktop icons", 20000, () -> item(controller.get(), "Theme") != null
                && item(controller.get(), "Theme").icon != null);
        return controller;
    }

    /** Runs a database read on a worker thread, as the app does, and returns its result. */
    static <T> T db(Callable<T> query) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                result.set(query.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        thread.start();
        try {
            thread.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    /** The item of the shown desktop page with that label, or null. */
    static ViewItem item(MainActivity main, String label) {
        DesktopView desktop = main.desktopView;
        if (desktop == null) {
            return null;
        }
        for (ViewItem viewItem : desktop.mViews) {
            if (viewItem != null && label.equals(viewItem.label) && !"AppEmpty".equals(viewItem.type)) {
                return viewItem;
            }
        }
        return null;
    }

    /** Taps the desktop icon with that label. */
    static void tapIcon(MainActivity main, String label) {
        ViewItem viewItem = item(main, label);
        if (viewItem == null) {
            throw new AssertionError("no desktop icon " + label);
        }
        int half = main.desktopView.mViewSize / 2;
        touch(main, main.desktopView, viewItem.xP + half, viewItem.yP + half, 0);
    }

    /** Long-presses the desktop icon with that label, which opens its menu. */
    static void longPressIcon(MainActivity main, String label) {
        ViewItem viewItem = item(main, label);
        if (viewItem == null) {
            throw new AssertionError("no desktop icon " + label);
        }
        int half = main.desktopView.mViewSize / 2;
        touch(main, main.desktopView, viewItem.xP + half, viewItem.yP + half, 1000);
    }

    /** Long-presses an empty cell of the desktop, which opens the desktop menu. */
    static void longPressEmptyDesktop(MainActivity main) {
        DesktopView desktop = main.desktopView;
        int size = desktop.mViewSize;
        for (ViewItem cell : desktop.mViews) {
            if (!"AppEmpty".equals(cell.type)) {
                continue;
            }
            Rect rect = new Rect(cell.xP, cell.yP, cell.xP + size, cell.yP + size);
            boolean free = true;
            for (ViewItem other : desktop.mViews) {
                Rect used = other.view != null
                        ? new Rect(other.xP, other.yP, other.xP + other.view.getWidth(), other.yP + other.view.getHeight())
                        : "AppEmpty".equals(other.type) ? null : new Rect(other.xP, other.yP, other.xP + size, other.yP + size);
                if (used != null && Rect.intersects(rect, used)) {
                    free = false;
                    break;
                }
            }
            if (free) {
                touch(main, desktop, rect.centerX(), rect.centerY(), 1000);
                return;
            }
        }
        throw new AssertionError("no empty desktop cell");
    }

    /**
     * A finger down at desktop coordinates (x, y), held for holdMillis, and lifted. The desktop
     * reads raw screen coordinates and takes the taskbar height off y.
     */
    static void touch(MainActivity main, View view, int x, int y, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        int rawY = y + main.taskbarHeight;
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, rawY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        LauncherHost.idleFor(holdMillis > 0 ? holdMillis : 50);
        event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, rawY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        LauncherHost.idleFor(400);
    }

    /** Forgets the activities started so far, so the next one read is what the following act starts. */
    static void forgetStarted(MainActivity main) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** A long press at (fromX, fromY) dragged to (toX, toY) and let go there, in desktop coordinates. */
    static void drag(MainActivity main, View view, int fromX, int fromY, int toX, int toY) {
        long down = SystemClock.uptimeMillis();
        int offset = main.taskbarHeight;
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY + offset, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        LauncherHost.idleFor(1000);
        for (int step = 1; step <= 10; step++) {
            int x = fromX + (toX - fromX) * step / 10;
            int y = fromY + (toY - fromY) * step / 10;
            event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + offset, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            LauncherHost.idleFor(50);
            frame(view);
        }
        event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY + offset, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        LauncherHost.idleFor(400);
    }

    /** The screen shows a frame of the view (Robolectric lays views out but never draws them). */
    static void frame(View view) {
        Bitmap screen = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        screen.recycle();
    }

    /** Clicks the first view under root whose text (or a child's text) equals text. */
    static void clickText(View root, String text) {
        View row = findRow(root, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        row.performClick();
        LauncherHost.idleFor(300);
    }

    /** The clickable view that shows text, or null. */
    static View findRow(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            View clickable = root;
            while (clickable != null && !clickable.hasOnClickListeners()) {
                clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
            }
            return clickable != null ? clickable : root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRow(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
