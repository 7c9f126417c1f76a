/*
 * Holds one bitmap and position from setParams and draws it whole in onDraw while no animation
 * exists. startDisintegration cuts the same bitmap into square pieces, gives each a random drift
 * and a start delay, and runs a one-second animator whose progress drives onDraw piece by piece.
 * The animator stays set after it ends, so every piece is then skipped and the bitmap stays
 * hidden, even after a later setParams, until clearDrawing cancels the animation and drops the
 * bitmap.
 */
package desktop.CustomViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Overlay above the desktop pages. It draws one bitmap at a position: the icon being dragged, the
 * enlarged icon of a tap, or an icon that is removed, which then falls apart into small pieces
 * drifting sideways and fading out.
 */
public class TopViewDrawing extends View {
    private static final int PIECES_PER_ROW = 12;
    private static final long DISINTEGRATION_MS = 1000;
    /**
     * Pieces start one after another over this share of the animation, those on the side they
     * move to first.
     */
    private static final float MAX_DELAY = 0.4f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Random random = new Random();
    private Bitmap bitmap;
    private int posX, posY;
    private ValueAnimator animator;
    private float progress;
    private int pieceSize, cols, rows;
    private float[] moveX, moveY, delay;

    public TopViewDrawing(Context context) {
        super(context);
    }

    public TopViewDrawing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bitmap stays owned by the caller, which may recycle it; a recycled bitmap is not drawn.
     */
    public void setParams(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        posX = x;
        posY = y;
    }

    public void clearDrawing() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        bitmap = null;
        invalidate();
    }

    public void startDisintegration(boolean isToRight) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pieces are square, about a twelfth of the width but at least 2 px; a 96×96 icon gives 8
        // px pieces in 12×12 cells, and a 10 px wide one gives 2 px pieces in 5 columns.
        pieceSize = Math.max(2, width / PIECES_PER_ROW);
        cols = (width + pieceSize - 1) / pieceSize;
        rows = (height + pieceSize - 1) / pieceSize;
        moveX = new float[cols * rows];
        moveY = new float[cols * rows];
        delay = new float[cols * rows];
        float direction = isToRight ? 1 : -1;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int i = row * cols + col;
                // Each piece drifts between half and one and a half icon widths towards the chosen
                // side.
                moveX[i] = direction * width * (0.5f + random.nextFloat());
                // Vertical drift lies between 0.7 heights up and 0.3 heights down, so most pieces
                // rise.
                moveY[i] = height * (random.nextFloat() - 0.7f);
                float lead = isToRight ? (cols - 1 - col) : col;
                // lead / (cols - 1) runs from 0 to 1, and Math.max keeps a single column from
                // dividing by zero, so a delay never exceeds MAX_DELAY.
                delay[i] = MAX_DELAY * (lead / Math.max(1, cols - 1)) * (0.7f + 0.3f * random.nextFloat());
            }
        }
        if (animator != null) {
            animator.cancel();
        }
        progress = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DISINTEGRATION_MS);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (animator == null) {
            canvas.drawBitmap(bitmap, posX, posY, null);
            return;
        }
        Rect src = new Rect();
        Rect dst = new Rect();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int i = row * cols + col;
                // Scaling by 1 - MAX_DELAY lets a piece with the largest delay (0.4) finish
                // exactly at progress 1; a piece with delay 0.2 at progress 0.5 has t = 0.5.
                float t = Math.max(0f, Math.min(1f, (progress - delay[i]) / (1f - MAX_DELAY)));
                if (t >= 1f) {
                    continue;
                }
                // The last column and row are clipped to the bitmap edge when the size is not a
                // multiple of pieceSize.
                src.set(col * pieceSize, row * pieceSize,
                        Math.min(bitmap.getWidth(), (col + 1) * pieceSize), Math.min(bitmap.getHeight(), (row + 1) * pieceSize));
                dst.set(src);
                dst.offset(posX + (int) (moveX[i] * t), posY + (int) (moveY[i] * t));
                paint.setAlpha((int) (255 * (1f - t)));
                canvas.drawBitmap(bitmap, src, dst, paint);
            }
        }
    }
}
