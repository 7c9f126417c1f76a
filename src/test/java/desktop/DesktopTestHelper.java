package desktop;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;

/** Test-side helpers of the desktop tests: database reads off the main thread, the page views. */
final class DesktopTestHelper {
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private DesktopTestHelper() {
    }

    /** Runs a database call on a worker thread (Room refuses the main thread) and returns its result. */
    static <T> T db(Callable<T> call) {
        try {
            return DB.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static List<DesktopItem> rows() {
        return db(() -> FileExplorerApp.getDatabase().viewItemDao().getAllItems());
    }

    static DesktopItem rowOf(String pkg, String parent) {
        for (DesktopItem d : rows()) {
            if (pkg.equals(d.pkg) && parent.equals(d.parentFolder) && !"AppEmpty".equals(d.type)) {
                return d;
            }
        }
        return null;
    }

    static DesktopItem folder(String label) {
        for (DesktopItem d : rows()) {
            if (label.equals(d.label) && "AppFolderIcon".equals(d.type)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Host behaviour a phone has and Robolectric (SDK 35) lacks: the resumed activity's window is
     * shown, so views that run only while visible (TextClock) do.
     */
    static void showWindow(android.app.Activity a) {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getViewRootImpl(),
                "handleAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        LauncherHost.idleFor(100);
    }

    static DesktopView page(MainActivity a, int i) {
        return a.desktopViewPagerAdapter.views.get(i);
    }

    static ViewItem item(DesktopView v, String label) {
        for (ViewItem vi : new ArrayList<>(v.mViews)) {
            if (label.equals(vi.label) && !"AppEmpty".equals(vi.type)) {
                return vi;
            }
        }
        return null;
    }

    /**
     * A finger event on a desktop page as a phone delivers it: the page sits below the status bar, so
     * the raw (screen) point lies taskbarHeight lower than the point in the view.
     */
    static void touch(DesktopView v, long downTime, int action, int x, int y) {
        touchAt(v, downTime, SystemClock.uptimeMillis(), action, x, y);
    }

    static void touchAt(DesktopView v, long downTime, long eventTime, int action, int x, int y) {
        int statusBar = ((MainActivity) v.getContext()).taskbarHeight;
        MotionEvent e = MotionEvent.obtain(downTime, eventTime, action, x, y + statusBar, 0);
        e.offsetLocation(0, -statusBar);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Long-presses the cell at (x, y), drags the finger to (toX, toY) in steps, and lifts it. */
    static void drag(DesktopView v, int x, int y, int toX, int toY, long holdAtEnd) {
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, x, y);
        LauncherHost.idleFor(800);
        for (int i = 1; i <= 5; i++) {
            touch(v, down, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 5, y + (toY - y) * i / 5);
            LauncherHost.idleFor(50);
        }
        LauncherHost.idleFor(holdAtEnd);
        touch(v, down, MotionEvent.ACTION_UP, toX, toY);
        LauncherHost.idleFor(300);
    }

    /** An event of count fingers on a horizontal line through (cx, cy), gap apart. */
    static MotionEvent fingers(long downTime, long eventTime, int action, int count, int cx, int cy, int gap) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? cx - gap / 2f : cx + gap / 2f;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(downTime, eventTime, action, count, props, coords, 0, 0, 1, 1, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Long-presses (x, y) and lifts the finger; returns the view the press added last (its menu). */
    static View longPress(DesktopView v, int x, int y) {
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, x, y);
        LauncherHost.idleFor(800);
        touch(v, down, MotionEvent.ACTION_UP, x, y);
        LauncherHost.idleFor(200);
        return v.getChildAt(v.getChildCount() - 1);
    }

    static View longPress(DesktopView v, String label) {
        int[] c = centre(v, item(v, label));
        return longPress(v, c[0], c[1]);
    }

    /** Taps (x, y): a finger down and up, then idles past the double-tap timeout. */
    static void tap(DesktopView v, int x, int y) {
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, x, y);
        LauncherHost.idleFor(50);
        touch(v, down, MotionEvent.ACTION_UP, x, y);
        LauncherHost.idleFor(400);
    }

    /** The centre of an empty cell that no widget covers. */
    static int[] emptyCell(DesktopView v) {
        for (ViewItem cell : new ArrayList<>(v.mViews)) {
            if (!"AppEmpty".equals(cell.type) || cell.xP < 0) {
                continue;
            }
            int[] c = centre(v, cell);
            boolean covered = false;
            for (ViewItem w : v.mViews) {
                if (w.view != null && c[0] >= w.xP && c[0] <= w.xP + w.view.getWidth() && c[1] >= w.yP
                        && c[1] <= w.yP + w.view.getHeight()) {
                    covered = true;
                }
            }
            if (!covered) {
                return c;
            }
        }
        throw new AssertionError("no free cell");
    }

    /** Clicks the row or button that shows this text, as a finger on it would, and idles. */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows '" + text + "'");
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        LauncherHost.idleFor(500);
    }

    static View findType(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findType(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int dp(android.content.Context c, float dp) {
        return desktop.Util.DesktopUtils.convertDpToPixel(c, dp);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a menu's rows, in order. */
    static List<String> rows(View menu, int listId) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = menu.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(texts(list.getChildAt(i)));
        }
        return texts;
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Picks a widget in WidgetDialog (long press, Widgets, Launcher widgets, the section, the preview). */
    static ViewItem addWidget(DesktopView page, int section, int preview, int widgetId) {
        int[] free = DesktopTestHelper.emptyCell(page);
        DesktopTestHelper.click(DesktopTestHelper.longPress(page, free[0], free[1]), "Widgets");
        DesktopTestHelper.click(page.getChildAt(page.getChildCount() - 1), "Launcher widgets");
        LauncherHost.waitUntil("widget dialog", 5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(preview) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(section).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(preview).getVisibility());
        dialog.findViewById(preview).performClick();
        LauncherHost.waitUntil("widget " + widgetId + " on the page", 5000, () -> widget(page, widgetId) != null);
        LauncherHost.idleFor(300);
        return widget(page, widgetId);
    }

    static ViewItem widget(DesktopView page, int widgetId) {
        for (ViewItem item : new java.util.ArrayList<>(page.mViews)) {
            if ("AppWidget".equals(item.type) && item.widgetId == widgetId && item.view != null && item.view.getParent() == page) {
                return item;
            }
        }
        return null;
    }

    static String text(ViewItem widget, int id) {
        return ((TextView) widget.view.findViewById(id)).getText().toString();
    }

    /** The centre of an item's cell in the view's (portrait) coordinates. */
    static int[] centre(DesktopView v, ViewItem item) {
        int half = v.mViewSize / 2;
        return new int[]{item.xP + half, item.yP + half};
    }
}
