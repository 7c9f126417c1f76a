/*
 * Gives every RecyclerView item the same offset on all four sides. The offset is either a pixel
 * value or a dimension resource rounded to whole pixels.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;

    public OffsetItemDecoration(int itemOffset)
    {
        mItemOffset = itemOffset;
    }

    public OffsetItemDecoration(@NonNull Context context, @DimenRes int itemOffsetId)
    {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set replaces whatever the superclass call wrote, so two neighbouring items end up twice
        // the offset apart.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }

}
