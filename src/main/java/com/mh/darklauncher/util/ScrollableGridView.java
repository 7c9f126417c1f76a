/*
 * A GridView that can report its full content height, so it can sit inside a scrolling parent
 * without scrolling itself. While expanded, which is the default, it measures with an effectively
 * unbounded height and copies the result into its layout params. When not expanded it measures
 * normally.
 */
package com.mh.darklauncher.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ScrollableGridView extends GridView {

    boolean expanded = true;

    public ScrollableGridView(Context context) {
        super(context);
    }
    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if( isExpanded() )
        {
            // Integer.MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a
            // MeasureSpec. With AT_MOST, the grid lays out every row and reports their total
            // height.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                            MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams params = getLayoutParams();
            // This writes the full height into the layout params so the parent gives the grid all
            // of it. getLayoutParams must not be null at this point.
            params.height = getMeasuredHeight();
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }
}
