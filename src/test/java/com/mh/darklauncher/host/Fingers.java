package com.mh.darklauncher.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.darklauncher.activity.MainActivity;

import desktop.CustomViews.DesktopView;

/**
 * The user's finger on the launcher's views, as a phone's touch screen delivers it: taps, long
 * presses, double taps, strokes and drags, and clicks on what shows a text. A desktop page lies
 * below the status bar (taskbarHeight high), which Robolectric's window lacks: the events it gets
 * carry the screen point (raw) that much lower than the point in the page, as on a phone.
 */
public final class Fingers {

    private Fingers() {
    }

    /** One touch event at (x, y) of the view. */
    public static void touch(View view, long downTime, long eventTime, int action, float x, float y) {
        int statusBar = view instanceof DesktopView ? ((MainActivity) view.getContext()).taskbarHeight : 0;
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y + statusBar, 0);
        event.offsetLocation(0, -statusBar);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on the middle of the view. */
    public static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger down at (x, y) of the view and up again, then idles past the double-tap timeout. */
    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        LauncherHost.idleFor(50);
        touch(view, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
        LauncherHost.idleFor(400);
    }

    /** Two quick taps at (x, y) of the view. */
    public static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
        LauncherHost.idleFor(300);
    }

    /** A finger held on the middle of the view past the long-press time, then lifted. */
    public static void longPress(View view) {
        longPress(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger held at (x, y) of the view past the long-press time, then lifted. */
    public static void longPress(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        LauncherHost.idleFor(1000);
        touch(view, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
        LauncherHost.idleFor(500);
    }

    /** A quick stroke over the middle of the view by dy pixels (negative: upwards). */
    public static void fling(View view, float dy) {
        fling(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getHeight() / 2f + dy);
    }

    /** A quick stroke at x of the view from fromY to toY. */
    public static void fling(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, fromY);
        for (int step = 1; step <= 5; step++) {
            touch(view, t, t + step * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 5);
        }
        touch(view, t, t + 60, MotionEvent.ACTION_UP, x, toY);
        LauncherHost.idleFor(300);
    }

    /**
     * A long press at (fromX, fromY) dragged in steps to (toX, toY), held there for holdAtEnd and
     * let go; the screen shows a frame at each step.
     */
    public static void drag(View view, float fromX, float fromY, float toX, float toY, long holdAtEnd) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        LauncherHost.idleFor(1000);
        for (int step = 1; step <= 10; step++) {
            touch(view, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
            LauncherHost.idleFor(50);
            frame(view);
        }
        LauncherHost.idleFor(holdAtEnd);
        touch(view, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY);
        LauncherHost.idleFor(400);
    }

    /** The screen shows a frame of the view (Robolectric lays views out but never draws them). */
    private static void frame(View view) {
        Bitmap screen = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        screen.recycle();
    }

    /** The shown text view under root that reads text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row or button a finger on that text presses (the nearest that takes clicks), or null. */
    public static View rowWithText(View root, String text) {
        TextView shown = findText(root, text);
        for (View row = shown; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            if (row.hasOnClickListeners()) {
                return row;
            }
        }
        return shown;
    }

    /** Clicks the row or button that shows this text, as a finger on it would, and idles. */
    public static void clickText(View root, String text) {
        View row = rowWithText(root, text);
        if (row == null) {
            throw new AssertionError("nothing shows '" + text + "'");
        }
        row.performClick();
        LauncherHost.idleFor(500);
    }
}
