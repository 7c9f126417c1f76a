/*
 * Checks under Robolectric that desktop gestures start what the stored gesture rows ask for. Four
 * gesture rows are written to the database first. A double tap, two flings and three synthetic
 * pinches are then played on the first page, at an empty cell or at a fixed centre. Each result is
 * read either from the activity shadow's started-activity queues through next(), or from the start
 * menu's bottom sheet. The queue is cleared after setup, so each next() call sees only what the
 * latest gesture started.
 */
package desktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import desktop.CustomViews.DesktopView;

@RunWith(RobolectricTestRunner.class)
public class DesktopGesturesTest {

    /**
     * Lets 300 ms of queued work run, then takes the next plain start and falls back to a start
     * for result. If both queues are empty, reading intent from the null fallback throws, and the
     * test fails there.
     */
    private static Intent next(ShadowActivity sa) {
        LauncherHost.idleFor(300);
        Intent i = sa.getNextStartedActivity();
        return i != null ? i : sa.getNextStartedActivityForResult().intent;
    }

    /**
     * Two fingers moving apart (from gap to gap + grow) or together (grow < 0) on a horizontal line,
     * their span kept above the least span a pinch needs; at the end they give back a few pixels.
     */
    private static void pinch(DesktopView v, int cx, int cy, int gap, int grow, int back) {
        // Every event shares one down time t. Finger changes are 10 ms apart and each move step
        // adds 20 ms.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(DesktopTestHelper.fingers(t, t, MotionEvent.ACTION_DOWN, 1, cx, cy, gap));
        // The action carries pointer index 1 in its high bits, so this is the second finger
        // landing. From here until the pointer-up, every event carries two pointers.
        v.dispatchTouchEvent(DesktopTestHelper.fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, gap));
        // The change in span is spread over five equal steps through integer division. With gap
        // 180 and grow 120 the spans are 204, 228, 252, 276 and 300; with gap 300 and grow -120
        // they fall by 24 each step to 180.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(DesktopTestHelper.fingers(t, t + 10 + 20L * i, MotionEvent.ACTION_MOVE, 2, cx, cy, gap + grow * i / 5));
        }
        // With back 6, grow becomes 114, so the last move narrows the span from 300 to 294 while
        // the pinch as a whole still widened.
        if (back > 0) {
            grow -= back;
            v.dispatchTouchEvent(DesktopTestHelper.fingers(t, t + 120, MotionEvent.ACTION_MOVE, 2, cx, cy, gap + grow));
        }
        // Both lift events keep the final span gap + grow, so the fingers leave without adding any
        // motion.
        v.dispatchTouchEvent(DesktopTestHelper.fingers(t, t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, gap + grow));
        v.dispatchTouchEvent(DesktopTestHelper.fingers(t, t + 140, MotionEvent.ACTION_UP, 1, cx, cy, gap + grow));
        // Lets 500 ms of posted work run before the caller checks what the pinch started.
        LauncherHost.idleFor(500);
    }

    /** Double tap, swipes and pinches on the desktop run the actions stored for them. */
    @Test
    public void gesturesRunTheirStoredActions() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        MainActivity a = LauncherHost.start().get();
        ShadowActivity sa = shadowOf(a);
        DesktopView page = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(page, "Theme") != null);
        // Database work runs inside LauncherHost.db. Any existing "Swipe down" row is deleted
        // before the four new rows go in with a single insert call.
        LauncherHost.db(() -> {
            FileExplorerApp.getDatabase().gestureDataDAO().deleteItemByGesture("Swipe down");
            GestureData doubleTap = new GestureData();
            doubleTap.setGestureData("0", "Double tap", "app", "Notes", "org.example.notes", "org.example.notes.MainActivity", false, true);
            GestureData swipeDown = new GestureData();
            swipeDown.setGestureData("Swipe down", "function", "Open launcher settings");
            GestureData pinchOut = new GestureData();
            pinchOut.setGestureData("Pinch out", "function", "Open system settings");
            GestureData pinchIn = new GestureData();
            pinchIn.setGestureData("Pinch in", "function", "Open search");
            FileExplorerApp.getDatabase().gestureDataDAO().insert(doubleTap, swipeDown, pinchOut, pinchIn);
            return null;
        });
        // Drops the starts made during launch, so next() returns only what each gesture opens.
        sa.clearNextStartedActivities();
        int[] free = DesktopPages.emptyCell(page);

        Fingers.doubleTap(page, free[0], free[1]);
        // The double-tap row is an app row, so the intent started names the Notes package.
        assertEquals("org.example.notes", next(sa).getComponent().getPackageName());

        // A fling from y 100 down to y 340 is the swipe down, stored to open launcher settings.
        Fingers.fling(page, free[0], 100, 340);
        assertEquals(LauncherSettingsActivity.class.getName(), next(sa).getComponent().getClassName());

        // This test inserts no row for the upward fling. Its effect is checked on the start menu,
        // and the sheet is collapsed again before the pinches.
        Fingers.fling(page, free[0], 340, 100);
        assertEquals(View.VISIBLE, a.ll_startMenu.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, a.bottomSheetBehavior.getState());
        a.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Centred at (160, 200), the span widens from 180 to 300, which is a pinch out stored as
        // system settings.
        pinch(page, 160, 200, 180, 120, 0);
        assertEquals(Settings.ACTION_SETTINGS, next(sa).getAction());
        // Starts at 300 and narrows to 180, which is a pinch in stored as search.
        pinch(page, 160, 200, 300, -120, 0);
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, next(sa).getAction());
        // the whole pinch counts, not its last step
        pinch(page, 160, 200, 180, 120, 6);
        // Overall the span went from 180 to 294 even though the last step narrowed it by 6, so
        // settings opens again.
        assertEquals(Settings.ACTION_SETTINGS, next(sa).getAction());
    }
}
