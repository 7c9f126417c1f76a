package desktop.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Builds the drop-target preview of a dragged desktop icon: a soft shadow of the icon's shape
 * with a blurred light outline.
 */
public class ShadowHelper {
    private static ShadowHelper instance;
    private final float shadowRadius;
    private final float shadowOffset;
    private final float outlineRadius;

    private ShadowHelper(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        shadowRadius = 4 * density;
        shadowOffset = 2 * density;
        outlineRadius = 2 * density;
    }

    public static synchronized ShadowHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShadowHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * A new mutable bitmap of the icon's size holding the icon's shape as a blurred dark shadow,
     * moved down a little. Null when there is no usable icon.
     */
    public Bitmap createMediumDropShadow(Bitmap icon) {
        if (icon == null || icon.isRecycled()) {
            return null;
        }
        Bitmap shadow = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap alpha = icon.extractAlpha();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(140, 0, 0, 0));
        paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
        new Canvas(shadow).drawBitmap(alpha, 0, shadowOffset, paint);
        alpha.recycle();
        return shadow;
    }

    /**
     * Draws a blurred white outline around the opaque part of the bitmap onto the canvas (which
     * draws into that bitmap).
     */
    public void applyExpensiveOutlineWithBlur(Bitmap bitmap, Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Bitmap alpha = bitmap.extractAlpha();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setMaskFilter(new BlurMaskFilter(outlineRadius, BlurMaskFilter.Blur.OUTER));
        canvas.drawBitmap(alpha, 0, 0, paint);
        alpha.recycle();
    }

    public void recycleShadowBitmap(Bitmap shadow) {
        if (shadow != null && !shadow.isRecycled()) {
            shadow.recycle();
        }
    }
}
