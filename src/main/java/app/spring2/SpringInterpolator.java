/*
 * Maps an animation fraction to a spring position by stepping a SpringModel through time rather
 * than evaluating a formula. Each call turns the change in fraction since the previous call into a
 * step, via estimatedDuration, and advances mSpringState by that step. Initialization runs on the
 * first call, after any boundary fraction, and whenever the direction of travel flips. On a flip
 * the state jumps to endValue when moving backwards, or to startValue when moving forwards, and
 * targets the other endpoint. Fractions at or beyond 0 or 1 return the exact endpoint and reset
 * the direction tracking.
 */
package app.spring2;

import android.view.animation.Interpolator;

import dynamics.SpringDynamics;
import dynamics.SpringModel;
import logging.Logger;

/**
 * <pre>
 *     desc  : SpringModel로 값을 계산하는 스프링 보간기
 * </pre>
 */
public final class SpringInterpolator implements Interpolator {
    public float startValue;
    public float endValue;
    public final float lowerBound;
    public SpringModel mSpringModel;
    public boolean mStarted = false;
    /**
     * The endpoint the spring heads for in the current run. It stays Float.MAX_VALUE until the
     * first initialization.
     */
    public float targetValue = Float.MAX_VALUE;
    public SpringDynamics.SpringState mSpringState = new SpringDynamics.SpringState();
    /**
     * Holds 1/(endValue − startValue) after initialization, or 0 when the two are equal. It is −1
     * before the first call.
     */
    public float inverseDelta = -1.0f;
    /**
     * The fraction from the previous call. Both the step length and reverse detection depend on
     * it.
     */
    public float lastFraction = 0.0f;
    public float estimatedDuration = 0.0f;
    /**
     * A target to apply midway through the next step after a direction change. Float.MAX_VALUE
     * means none is pending.
     */
    public float pendingValue = Float.MAX_VALUE;
    // True if the direction of animation changed.
    public boolean mDirectionChanged = false;
    public boolean mLastReverse = false;

    /**
     * damp and spring go straight to SpringModel.setParams. The duration is estimated lazily, on
     * the first getInterpolation or getEstimatedDuration call.
     */
    public SpringInterpolator(float damp, float spring) {
        lowerBound = -Float.MAX_VALUE;
        this.mSpringModel = new SpringModel();
        mSpringModel.setParams(damp, spring);
        startValue = 0.0f;
        endValue = 1.0f;

        mStarted = false;
        this.estimatedDuration = 0.0f;
    }

    public float estimateDuration() {
        if (this.mSpringModel != null) {
            float duration = 0.0f;
            float dampingRatio = (float) this.mSpringModel.dampingRatio;
            float omega = (float) this.mSpringModel.naturalFrequency;
            if (dampingRatio <= 0.0f || omega <= 0.0f) {
                Logger.error("SpringInterpolator", "Uninitialized spring model");
                return 0.0f;
            }
            if (dampingRatio < 1.0f) {
                duration = (float) (Math.log(1000.0f / (float) Math.sqrt(1.0f - (dampingRatio * dampingRatio))) / (dampingRatio * omega));
            } else {
                if (dampingRatio == 1.0f) {
                    duration = 9.232803f / omega;
                } else {
                    // Overdamped springs also get an estimate here. For example, with ζ = 2 and ω
                    // = 10, ln(1000) ≈ 6.91 and 2 + √3 ≈ 3.73 give ≈ 2.58, which becomes 2578
                    // after the scaling below.
                    duration = (float) (Math.log(1000.0f) * (dampingRatio + Math.sqrt(dampingRatio * dampingRatio - 1.0f)) / omega);
                }
            }
            // The product of a fraction change and this value becomes deltaMs in getInterpolation.
            duration *= 1000.0f;
            Logger.info("SpringInterpolator", "estimateDuration is :" + duration);
            return duration;
        } else {
            Logger.info("SpringInterpolator", "estimateDuration is :" + 0.0f);
            return 0.0f;
        }
    }

    public float getEstimatedDuration() {
        if (this.estimatedDuration == 0.0f) {
            this.estimatedDuration = estimateDuration();
        }
        return estimatedDuration + 0.0f;
    }

    /**
     * Snaps the state onto the model's final position with zero velocity. It changes whichever
     * SpringState object is current.
     */
    public void resetPosition() {
        mSpringState.value = (float) mSpringModel.finalPosition;
        mSpringState.velocity = 0;
        Logger.debug("SpringInterpolator-Heavy", "resetPosition");
    }

    /**
     * @Description:  {@inheritDoc}
     */
    @Override
    public float getInterpolation(float fraction) {
        boolean isBoundary = fraction <= 0.0f || fraction >= 1.0f;
        // Backward movement is detected only for interior fractions below the previous one, so a
        // boundary call always counts as forward.
        boolean reverse = !isBoundary && fraction < lastFraction;
        mDirectionChanged = reverse != mLastReverse;
        mLastReverse = reverse;

        Logger.debug("SpringInterpolator-Heavy", "getInterpolation t: " + fraction + ", isBoundary: " + isBoundary + ", reverse: " + reverse
                + ", mDirectionChanged: " + mDirectionChanged + ", mLastReverse: " + mLastReverse);

        if (!mStarted || mDirectionChanged) {
            if (startValue == 0.0f && endValue == 0.0f) {
                throw new IllegalArgumentException("Spring start value and end value are disable.");
            }

            Logger.debug("SpringInterpolator", "initInterpolation, mStartValue:" + startValue + ", mEndValue:" + endValue + ", mStartVelocity:0.0, mLastReverse:" + mLastReverse + ", mDirectionChanged:" + mDirectionChanged);
            mSpringState.value = reverse ? endValue : startValue;
            targetValue = reverse ? startValue : endValue;
            if (mDirectionChanged) {
                // Keep the new target for the next step.
                pendingValue = targetValue;
            }
            mSpringState.velocity = 0;
            mSpringModel.finalPositionSet = true;
            mSpringModel.finalPosition = targetValue;
            mSpringModel.initialized = false;
            // Initial velocity from the start value at rest.
            mSpringState.velocity = (float) mSpringModel.calculateVelocity(startValue, 0.0f);

            inverseDelta = endValue - startValue;
            // Setting lastFraction to the current fraction makes the initializing call's step 0
            // ms.
            lastFraction = fraction;
            mStarted = true;
            if (this.estimatedDuration == 0.0f) {
                this.estimatedDuration = estimateDuration();
            }
            if (inverseDelta != 0.0f) {
                inverseDelta = 1.0f / inverseDelta;
            }
        }

        // For example, fractions 0.20 then 0.25 with estimatedDuration 400 give 0.05 × 400 = 20.
        // The cast truncates toward zero.
        long deltaMs = (long) (Math.abs(fraction - lastFraction) * estimatedDuration);
        Logger.debug("SpringInterpolator-Heavy", "getInterpolation, deltaTime: " + deltaMs);

        // Reaching 0 from above, or 1 from below, snaps the state onto the model's final position
        // before the endpoint is returned.
        if (fraction <= 0.0f && lastFraction > 0.0f) {
            Logger.debug("SpringInterpolator-Heavy", "getInterpolation, the animation reaches its end");
            resetPosition();
        } else if (fraction >= 1.0f && lastFraction < 1.0f) {
            Logger.debug("SpringInterpolator-Heavy", "getInterpolation, the reverse animation reaches its end");
            resetPosition();
        }

        lastFraction = fraction;
        if (fraction <= 0.0f || fraction >= 1.0f) {
            mStarted = false;

            // reverse is false whenever the fraction is a boundary, so this yields startValue for
            // fractions ≤ 0 and endValue for fractions ≥ 1.
            float position = reverse ? (fraction >= 1.0f ? endValue : startValue) : (fraction <= 0.0f ? startValue : endValue);
            Logger.debug("SpringInterpolator", "fraction: " + fraction + ", Endpoints actual value =" + position);
            // Clearing lastFraction and the direction flags makes the next run start as a fresh
            // forward run.
            lastFraction = 0.0f;
            mDirectionChanged = false;
            mLastReverse = false;
            return position;
        } else {
            // Reset once the spring has come to rest.
            if (mSpringModel.isAtEquilibrium(mSpringState.value, mSpringState.velocity)) {
                resetPosition();
            } else {
                // After a direction change the step is split in two. Half runs first, then
                // finalPosition takes pendingValue, which is cleared, and the other half runs.
                // Integer halving drops an odd millisecond, so 15 becomes 7 + 7.
                if (pendingValue != Float.MAX_VALUE) {
                    // Advance half the step, apply the pending target, then advance the other half.
                    SpringDynamics.SpringState tmpValue = mSpringModel.updateValues(mSpringState.value,
                            mSpringState.velocity, deltaMs / 2);
                    mSpringModel.finalPosition = pendingValue;
                    pendingValue = Float.MAX_VALUE;
                    mSpringState = mSpringModel.updateValues(tmpValue.value, tmpValue.velocity, deltaMs / 2);
                } else {
                    mSpringState = mSpringModel.updateValues(mSpringState.value, mSpringState.velocity,
                            deltaMs);
                }

                // Clamping to ±Float.MAX_VALUE turns an infinite value into the largest finite
                // one.
                mSpringState.value = Math.min(mSpringState.value, Float.MAX_VALUE);
                mSpringState.value = Math.max(mSpringState.value, lowerBound);
            }

            Logger.debug("SpringInterpolator", "fraction: " + fraction + ", actual value =" + mSpringState.value + ", velocity: " + mSpringState.velocity);

            // The returned value is in startValue..endValue units, not normalized to 0..1.
            return mSpringState.value;
        }
    }
}
