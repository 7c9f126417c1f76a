package motion;

/**
 * Whether animations run normally or with reduced motion.
 */
public enum ReducedMotionMode {
    STANDARD_MOTION,
    /**
     * Returned by the system provider when the animation scale is zero.
     */
    REDUCED_MOTION
}
