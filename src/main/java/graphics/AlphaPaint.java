/*
 * Paint variant whose constructors mirror Paint's, optionally adding a PorterDuff transfer mode,
 * and whose setAlpha keeps alpha within 0 to 255.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * A Paint whose setAlpha() clamps the value and, before API 30,
 * applies it through setColor() keeping the existing color bits.
 */
public class AlphaPaint extends Paint {
    public AlphaPaint() {
        super();
    }

    public AlphaPaint(int flags) {
        super(flags);
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int existingColor = getColor();
            a = MiscUtils.clamp(a, 0, 0xFF);
            // The clamped alpha replaces the top byte of the current color. For example, a = 300
            // becomes 255, and a color of 0x80FF0000 becomes 0xFFFF0000.
            int c = (a << 24) | (existingColor & 0xFFFFFF);
            setColor(c);
        } else {
            super.setAlpha(MiscUtils.clamp(a, 0, 0xFF));
        }
    }

    // Text locales are ignored.
    @Override
    public void setTextLocales(@NonNull LocaleList list) {
    }
}
