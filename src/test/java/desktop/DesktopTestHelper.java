/*
 * Static helpers for the desktop tests, with no state of their own. rows() reads every stored
 * desktop row on each call, and rowOf and folder search that list. Other helpers build
 * multi-finger touch events and search view trees, either for the first view of a class or for the
 * texts of a menu's rows. showWindow makes the resumed activity's window visible under
 * Robolectric.
 */
package desktop;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import java.util.ArrayList;
import java.util.List;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;

/** Test-side helpers of the desktop tests: the stored desktop rows, the page views, menus and widgets. */
final class DesktopTestHelper {

    private DesktopTestHelper() {
    }

    static List<DesktopItem> rows() {
        // Each call runs the DAO query again, so lookups through rowOf and folder see the rows as
        // they are stored at that moment.
        return LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getAllItems());
    }

    static DesktopItem rowOf(String pkg, String parent) {
        for (DesktopItem d : rows()) {
            // pkg and parent must not be null, since equals is called on them; d.pkg may be null.
            // Rows typed "AppEmpty" are skipped even when they match. The first other match is
            // returned, or null if none matches.
            if (pkg.equals(d.pkg) && parent.equals(d.parentFolder) && !"AppEmpty".equals(d.type)) {
                return d;
            }
        }
        return null;
    }

    static DesktopItem folder(String label) {
        for (DesktopItem d : rows()) {
            // Only rows typed "AppFolderIcon" count, so an app row carrying the same label is
            // never returned.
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
        // handleAppVisibility is a hidden ViewRootImpl method, so it is reached by reflection; the
        // idle that follows gives the posted work a chance to run.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getViewRootImpl(),
                "handleAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        LauncherHost.idleFor(100);
    }

    static DesktopView page(MainActivity a, int i) {
        return a.desktopViewPagerAdapter.views.get(i);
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
            // Pointer 0 sits half a gap left of cx and every later pointer half a gap right. For
            // example, cx 500 and gap 200 give 400 and 600; with more than two fingers, pointers 1
            // and above share one point.
            coords[i].x = i == 0 ? cx - gap / 2f : cx + gap / 2f;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The arguments after coords are metaState 0, buttonState 0, x and y precision 1, deviceId
        // 0 and edgeFlags 0, then the touchscreen source and flags 0.
        return MotionEvent.obtain(downTime, eventTime, action, count, props, coords, 0, 0, 1, 1, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    static View findType(View root, Class<?> type) {
        // Depth-first and pre-order: root is tested before its children, and children are visited
        // in index order. The first match wins, and null means none was found.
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

    /** The texts of a menu's rows, in order. */
    static List<String> rows(View menu, int listId) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = menu.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's text is every TextView text under it joined with no separator, so a row
            // holding "Wi-Fi" and "On" reads "Wi-FiOn".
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

    static String text(ViewItem widget, int id) {
        return ((TextView) widget.view.findViewById(id)).getText().toString();
    }
}
