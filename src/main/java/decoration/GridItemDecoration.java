/*
 * Adds spacing around items in a RecyclerView grid. Items in the first row get a top offset, and
 * every item gets a bottom offset. Items whose position is a multiple of count get half the offset
 * on the right, and the rest get half on the left, so with count 2 the halves of positions 0 and 1
 * meet as one full gap.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private  final int mItemOffset;
    private final int count;

    private GridItemDecoration(int itemOffset, int count) {
        mItemOffset = itemOffset;
        this.count = count;
    }

    public GridItemDecoration(@NonNull Context context, @DimenRes int itemOffsetId, int count)
    {
        this(context.getResources().getDimensionPixelSize(itemOffsetId), count);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itempos = parent.getChildLayoutPosition(view);

        // The cast throws ClassCastException if the RecyclerView uses any other layout manager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        if (layoutManager != null) {
            if (itempos < layoutManager.getSpanCount())
                outRect.top = mItemOffset;
        }

        // count must be nonzero, or the modulo throws ArithmeticException.
        if ((itempos % count == 0))
            outRect.right = mItemOffset/2;
        else
            outRect.left = mItemOffset/2;
        outRect.bottom = mItemOffset;
    }
}
