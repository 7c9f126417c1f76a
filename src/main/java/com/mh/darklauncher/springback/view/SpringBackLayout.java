package com.mh.darklauncher.springback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that lets its first child be pulled past the ends of its vertical scroll and springs it
 * back on release. Touches still reach the child unchanged; the pull only moves it with
 * translationY.
 */
public class SpringBackLayout extends FrameLayout {

    /** Share of the finger's movement the child follows while pulled past its end. */
    private static final float DRAG_RESISTANCE = 0.5f;

    private final SpringStepper springStepper = new SpringStepper(1.0f, 0.4f);
    private float lastY;
    private float offset;
    private double velocity;
    private long lastFrameNanos;

    private final Runnable springBack = new Runnable() {
        @Override
        public void run() {
            long now = System.nanoTime();
            float deltaTimeSec = Math.min((now - lastFrameNanos) / 1e9f, 1 / 60f);
            lastFrameNanos = now;
            // The rest position seen from the child is -offset, where it wants to be is 0.
            velocity = springStepper.nextVelocity(velocity, deltaTimeSec, -offset, 0);
            offset += (float) (velocity * deltaTimeSec);
            if (Math.abs(offset) < 0.5f && Math.abs(velocity) < 10) {
                setOffset(0);
                velocity = 0;
            } else {
                setOffset(offset);
                postOnAnimation(this);
            }
        }
    };

    public SpringBackLayout(Context context) {
        super(context);
    }

    public SpringBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setOffset(float offset) {
        this.offset = offset;
        if (getChildCount() > 0) getChildAt(0).setTranslationY(offset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        if (target != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(springBack);
                    velocity = 0;
                    lastY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getRawY() - lastY;
                    lastY = ev.getRawY();
                    // Pulling down at the top, pulling up at the bottom, or easing back from a pull
                    // already made moves the child; the pull never crosses the rest position.
                    if (offset != 0 || (dy > 0 && !target.canScrollVertically(-1))
                            || (dy < 0 && !target.canScrollVertically(1))) {
                        float next = offset + dy * DRAG_RESISTANCE;
                        if (offset != 0 && Math.signum(next) != Math.signum(offset)) next = 0;
                        setOffset(next);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (offset != 0) {
                        lastFrameNanos = System.nanoTime();
                        postOnAnimation(springBack);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
