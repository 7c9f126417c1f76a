/*
 * A RecyclerView that closes or expands the control center when a finger lifts after an
 * overscroll. Outside code sets overScrollDirection, where -1 hides the control center and 1 calls
 * the full layout. When the list does not fit on screen, the same direction must be seen on two
 * releases in a row before acting, and any scroll in between cancels the first. The closePanel
 * flag can suppress one such action and is set back to true after each one.
 */
package com.mh.darklauncher.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.activity.MainActivity;

public class CustomRecyclerView extends RecyclerView {

    /**
     * Checked before acting on a release and reset to true in the same branch, so clearing it
     * blocks only the next triggered action.
     */
    public boolean closePanel = true;

    /**
     * Updated from the layout manager on each scroll. Together with firstCompleteElementPosition
     * it tells whether every item is fully visible.
     */
    int lastCompleteElementPosition = 0;
    int firstCompleteElementPosition = 0;
    public int overScrollDirection;
    /**
     * The overscroll direction remembered from the last release, or 0 after any scroll. It is the
     * first half of the two-release confirmation.
     */
    int preDirections = 0;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll movement cancels a pending first release.
        preDirections = 0;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The cast assumes a LinearLayoutManager. With no manager set, the last known positions
        // are kept.
        LinearLayoutManager myLayoutManager = (LinearLayoutManager) getLayoutManager();
        if (myLayoutManager != null) {
            firstCompleteElementPosition = myLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastCompleteElementPosition = myLayoutManager.findLastCompletelyVisibleItemPosition();
        }

        preDirections = 0;

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // This arms rather than acts when the direction differs from the remembered one and
            // either no adapter is set or not every item is fully visible. For example, with
            // overScrollDirection -1 on a long list, the first release stores -1 and the next
            // release with no scroll in between hides the control center. When all items fit, with
            // first 0 and last count-1, the first release acts at once.
            if (preDirections != overScrollDirection && (getAdapter() == null || lastCompleteElementPosition != getAdapter().getItemCount() - 1 || firstCompleteElementPosition != 0)) {
                preDirections = overScrollDirection;
            } else {
                preDirections = 0;
                // With overScrollDirection 0 and nothing remembered, this branch is reached but
                // neither action fires.
                if (overScrollDirection == -1) {
                    if (closePanel)
                        ((MainActivity) getContext()).hideControlCenter();
                }
                if (overScrollDirection == 1) {
                    if (closePanel)
                        ((MainActivity) getContext()).controlCenterTouchListener.fullLayout();
                }
                closePanel = true;
            }
        }


        // The event always goes on to normal RecyclerView handling, whatever happened above.
        return super.onTouchEvent(e);
    }
}
