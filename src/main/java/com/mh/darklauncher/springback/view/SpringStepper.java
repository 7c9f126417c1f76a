/*
 * Advances a damped spring by one time step: the constructor turns a bounciness and a period into
 * fixed coefficients, and each call to nextVelocity returns the velocity for the next step from
 * the current velocity, elapsed time and distance to the target.
 */
package com.mh.darklauncher.springback.view;

class SpringStepper {
    private final double dampingFactor;
    private final double omegaSquared;

    /**
     * The stiffness term is (2π/bouncyTime)² and the damping term is 4π·bounciness/bouncyTime. For
     * example, bouncyTime 0.5 and bounciness 0.5 give omegaSquared (4π)² ≈ 157.9 and dampingFactor
     * 4π ≈ 12.57. A bouncyTime of zero makes both infinite.
     */
    public SpringStepper(float bounciness, float bouncyTime) {
        this.omegaSquared =
                Math.pow(6.283185307179586D / (double) bouncyTime, 2.0D);
        this.dampingFactor =
                4.0D * 3.141592653589793D * (double) bounciness / (double) bouncyTime;
    }

    /**
     * Velocity shrinks by dampingFactor·dt each step, so a dampingFactor·dt above 1 flips its
     * sign.
     */
    public double nextVelocity(double velocity,
                               float deltaTimeSec,
                               double displacementFromRest,
                               double desiredDisplacementFromRest) {
        double displacement = displacementFromRest
                - desiredDisplacementFromRest;
        // Damped velocity plus the spring term, the latter rounded to float precision
        return velocity * (1.0D - this.dampingFactor * (double) deltaTimeSec)
                + (float) (this.omegaSquared * displacement * (double) deltaTimeSec);
    }

}
