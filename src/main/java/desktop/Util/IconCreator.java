package desktop.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Turns the cell bitmap that DesktopView draws an icon into (ARGB_4444, to keep the drawing cheap)
 * into the bitmap kept for the item, in full colour depth.
 */
public class IconCreator {
    private static IconCreator instance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private IconCreator() {
    }

    public static synchronized IconCreator getInstance(Context context) {
        if (instance == null) {
            instance = new IconCreator();
        }
        return instance;
    }

    /**
     * Copies the cell into a new ARGB_8888 bitmap of the same size and recycles the cell, which the
     * caller no longer uses. A null or recycled cell gives null.
     */
    public Bitmap recreateIcon(Bitmap cell) {
        if (cell == null || cell.isRecycled()) {
            return null;
        }
        Bitmap icon = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(icon).drawBitmap(cell, 0, 0, paint);
        cell.recycle();
        return icon;
    }
}
