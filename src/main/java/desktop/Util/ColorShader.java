package desktop.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Cuts app icons to the shape of an icon mask.
 */
public class ColorShader {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ColorShader(Context context) {
        iconPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Returns a new bitmap of the icon's size that keeps the icon only where the mask, stretched to
     * that size, is opaque. The caller owns (and recycles) the result; neither input is changed.
     */
    public Bitmap mask(Bitmap icon, Bitmap mask) {
        Bitmap output = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(mask, null, new Rect(0, 0, icon.getWidth(), icon.getHeight()), maskPaint);
        canvas.drawBitmap(icon, 0, 0, iconPaint);
        return output;
    }
}
