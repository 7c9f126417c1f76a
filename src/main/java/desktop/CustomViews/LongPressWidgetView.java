/*
 * Wraps a hosted widget and watches every touch on its way to the widget. Once a press has lasted
 * over 300 ms, its moves are handed to MainActivity's desktop view, and the following release is
 * consumed. Listeners given to setOnLongClickListener and setOnTouchListener are stored in fields
 * rather than registered with the view. The touch listener is called from onInterceptTouchEvent
 * for each event that is not consumed.
 */
package desktop.CustomViews;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mh.darklauncher.activity.MainActivity;

public class LongPressWidgetView extends AppWidgetHostView {

    public View.OnLongClickListener onLongClickListener;
    public View.OnTouchListener onTouchListener;
    public long longPressTime;
    boolean isLongPressCalled = false;
    private Context context;

    public LongPressWidgetView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        onLongClickListener = l;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isLongPressCalled = false;
        }

        // A release that follows a forwarded move goes to the desktop and is intercepted by
        // returning true, so the child widget receives a cancel instead of the release.
        if (event.getAction() == MotionEvent.ACTION_UP && isLongPressCalled) {
            isLongPressCalled = false;
            ((MainActivity) context).desktopView.systemWidgetTouch(this, event);
            return true;
        }

        if (onTouchListener != null) {
            onTouchListener.onTouch(this, event);
        }

        // a move held longer than 300 ms is forwarded to the desktop as a long press
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            longPressTime = System.currentTimeMillis();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Example: with the press down at t=1000, a move at t=1250 stays with the widget,
            // while a move at t=1350 and every later move go to the desktop.
            if (System.currentTimeMillis() - longPressTime > 300L) {
                ((MainActivity) context).desktopView.systemWidgetTouch(this, event);
                if (!isLongPressCalled){
                    isLongPressCalled = true;
                }
            }
        }

        // All other events pass through to the widget.
        return false;
    }
}
