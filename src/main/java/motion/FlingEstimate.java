/*
 * Estimates how long and how far a fling runs when its speed decays exponentially. configure must
 * run first: it stores the speed as a magnitude in velocity and the direction (-1, 0 or 1) in
 * sign. getDuration solves velocity*exp(-friction*t) = threshold for t and returns it times 1000.
 * getDurationCorrected and getDistance choose between two formulas by speed and friction, and
 * getDistance builds on getDuration. Each getter also writes its result to the public field of the
 * same name.
 */
package motion;

import logging.Logger;

public final class FlingEstimate {
    public float distance;
    public float duration;
    /**
     * Velocity and threshold start equal, so before configure the log ratio is 1 and getDuration
     * returns 0.
     */
    public float velocity = Float.MIN_VALUE;
    public float friction = 2.2F;
    public float threshold = Float.MIN_VALUE;
    public float sign;

    // x(t) = x0 + v0*(exp(-friction*t) - 1)/(-friction)
    // v(t) = v0*exp(-friction*t)

    public final float getDuration() {
        if (velocity == 0) {
            Logger.logError("FlingEstimateUtils", "StartVelocity shouldn't be 0");
            return 0;
        }

        if (friction == 0) {
            Logger.logError("FlingEstimateUtils", "Friction shouldn't be 0");
            return 0;
        }
        // Example: velocity 1000, threshold 1 and friction 2.2 give |ln(0.001)/2.2| = 3.14, which
        // is returned as 3140.
        duration = Math.abs((float) (Math.log(threshold / velocity) / friction));

        return duration * 1000;
    }

    public final float getDurationCorrected() {
        if (velocity == 0) {
            Logger.logError("FlingEstimateUtils", "StartVelocity shouldn't be 0");
            return 0;
        }

        if (friction == 0) {
            Logger.logError("FlingEstimateUtils", "Friction shouldn't be 0");
            return 0;
        }

        float mDuration = 0;
        // Friction is replaced by 3.2 only when both speed is under 2000 and friction is under
        // 3.2. Otherwise the time from 2000 down to threshold is subtracted and 1.157 added;
        // velocity 4000, threshold 1 and friction 2.2 give 3.770 - 3.455 + 1.157 = 1.472, returned
        // as 1472.
        if (velocity < 2000 && 3.2F > friction) {
            float tempVelocity = velocity;
            float tempFriction = 3.2F;
            duration = Math.abs((float) (Math.log(threshold / tempVelocity) / tempFriction));
        } else {
            double tempVelocity = 2000.0;
            duration = Math.abs((float) (Math.log(threshold / velocity) / friction));

            duration -= Math.abs((float) (Math.log(threshold / tempVelocity) / friction));

            duration += 1.157F;// add an extra 1.157 seconds
        }
        mDuration = duration * 1000;

        return mDuration;
    }

    public final float getDistance() {
        if (velocity == 0) {
            Logger.logError("FlingEstimateUtils", "StartVelocity shouldn't be 0");
            return 0;
        }

        if (friction == 0) {
            Logger.logError("FlingEstimateUtils", "Friction shouldn't be 0");
            return 0;
        }

        if (velocity < 2000 && 3.2F > friction) {
            float tempFriction = -3.2F;
            float tempDuration = getDuration();
            float tempVelocity = velocity;
            distance = sign * (float) ((tempVelocity / tempFriction) * (Math.exp(tempFriction * tempDuration) - 1));
        } else {
            double velocityStraight = 2000.0;
            // These locals shadow the fields of the same names, so t1 below reads this.friction to
            // get the positive rate.
            float friction = -this.friction;
            float duration = getDuration();
            float velocity = this.velocity;
            distance = sign * (float) ((velocity / friction) * (Math.exp(friction * duration) - 1));

            float t1 = (float) (Math.log(threshold / velocityStraight) / this.friction);
            distance -= sign * (float) ((velocityStraight / friction) * (Math.exp(friction * (Math.abs(t1))) - 1));

            distance += sign * 557.0F;// shift distance
        }

        return distance;
    }

    public final void configure(float Velocity, float Threshold, float Friction) {

        this.threshold = Threshold;
        // A zero Velocity leaves sign at 0, and every getter then logs and returns 0.
        this.velocity = Math.abs(Velocity);
        this.friction = Friction;
        sign = Math.signum(Velocity);

    }

}
