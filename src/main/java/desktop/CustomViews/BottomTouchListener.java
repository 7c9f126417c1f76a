package desktop.CustomViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mh.darklauncher.R;

/**
 * Touches on the dock (its icons and the bar itself) go to one ShortcutGestureListener: a tap opens
 * the icon's app, a long press its options, an upward fling the start menu.
 */
public class BottomTouchListener implements View.OnTouchListener {
    private final ShortcutGestureListener shortcutGestureListener;
    private final GestureDetector mGesture;

    public BottomTouchListener(Activity context) {
        shortcutGestureListener = new ShortcutGestureListener(context);
        mGesture = new GestureDetector(context, shortcutGestureListener);
    }

    /**
     * The touched view is handed over on every event, so taps and long presses act on the view
     * the finger is on; an app icon of the dock is handed over as its ll_shortcuts_* slot, the id
     * the gesture listener tells the apps apart by. The whole gesture is taken, since the dock
     * views are not clickable.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View slot = (View) v.getParent();
        shortcutGestureListener.clickedView(v instanceof ImageView && slot.getId() != R.id.bottom_layer ? slot : v);
        mGesture.onTouchEvent(event);
        return true;
    }
}
