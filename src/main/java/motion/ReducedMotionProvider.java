package motion;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Determines whether reduced animations have been requested.
 */
public interface ReducedMotionProvider {
    /**
     * @return the current reduced mode
     */
    ReducedMotionMode getCurrentReducedMotionMode(@Nullable Context context);
}
