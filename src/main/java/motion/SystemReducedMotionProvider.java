package motion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.utils.Utils;

/**
 * Implementation for getting the current
 * {@link ReducedMotionMode}. Returns REDUCED_MOTION when
 * the animation scale reported by android is 0.
 */
public class SystemReducedMotionProvider implements ReducedMotionProvider {
    @Override
    public ReducedMotionMode getCurrentReducedMotionMode(@Nullable Context context) {
        // A null context always yields STANDARD_MOTION. Only a scale of exactly 0.0 counts as
        // reduced.
        return context != null && Utils.getAnimationScale(context) == 0.0f
                ? ReducedMotionMode.REDUCED_MOTION
                : ReducedMotionMode.STANDARD_MOTION;
    }
}
