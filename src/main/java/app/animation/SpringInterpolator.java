/*
 * Builds animation curves in three modes. Mode 0 samples a SpringEstimate spring over its
 * simulated duration and divides position by the start-to-final distance. Mode 1 uses a fixed
 * exponential ease curve scaled so that t = 1 lands near 1. Any other mode returns t unchanged.
 * configure must run before spring sampling, which the constructor does with target 1000.
 */
package app.animation;

import android.view.animation.Interpolator;

import app.blur.Helpers;
import logging.Logger;
import motion.SpringEstimate;
import app.spring.SpringConfig;

public final class SpringInterpolator implements Interpolator {
    /**
     * normScale is the reciprocal of the curve's value at t = 1, about 0.9994, so mode 1 reaches
     * about 1. normOffset is only the float rounding left after multiplying that value by its
     * reciprocal.
     */
    public static final float normOffset = 1.0f - (easeCurve(1.0f) * (1.0f / easeCurve(1.0f)));
    public static final float normScale = 1.0f / easeCurve(1.0f);
    public float duration;
    public final SpringConfig config;
    public int mode;
    public final SpringEstimate springSolver;
    public float lastValue;

    public SpringInterpolator() {
        this.config = new SpringConfig(90.0d, 20.0d);
        this.mode = 0;
        this.springSolver = new SpringEstimate(null);
        configure(1000.0f, 0, 90.0d, 20.0d);
    }

    /**
     * The input is stretched by 8. Both branches give about 0.368 at x = 1 (t = 0.125), so the
     * curve has no jump there; past that point it rises toward 1. At t = 0 it returns 0.
     */
    public static float easeCurve(float t) {
        float x = t * 8.0f;
        if (x < 1.0f) {
            return x - (1.0f - ((float) Math.exp(-x)));
        }
        float expVal = (float) Math.exp(1.0f - x);
        return (1.0f - expVal) * 0.63212055f + 0.36787945f;
    }

    public final void configure(float finalPosition, int animationType, double tension, double friction) {
        config.tension = tension;
        config.friction = friction;
        Logger.log("VPInterpolator2", "tension=" + tension + " , friction=" + friction);
        springSolver.start(0.0f, finalPosition, animationType, config, 1.0f, 10.0f);
        // duration is stored so that getInterpolation can map progress onto the spring's simulated
        // time.
        duration = springSolver.getDuration() + 20.0f;
    }

    @Override
    public float getInterpolation(float t) {
        float result = 1.0f;
        if (mode == 0) {
            if (Float.compare(t, 1.0f) != 0) {
                float durationScaled = (duration * t) / 1000.0f;
                
                float position = springSolver.getPosition(durationScaled);
                if (springSolver.isAtTarget(durationScaled)) {
                    Logger.log("VPInterpolator2", "equilibrium at" + durationScaled);
                }

                float peakValue = 0.0f;
                if (springSolver.solution != null) {
                    peakValue = Math.abs(springSolver.solution.getPeakValue());
                }
                
                float startMinusFinal = springSolver.startPosition - springSolver.finalPosition;
                float span = peakValue + startMinusFinal;

                // A zero start-to-final distance cannot serve as a divisor, so the result is
                // offset by the peak-based span instead.
                if (Math.abs(startMinusFinal) < 1.0E-5f) {
                    result = (position + span) / span;
                } else {
                    result = position / startMinusFinal;
                    lastValue = result;
                    Helpers.appendFloatAndLog(new StringBuilder("getInterpolation mValue="), lastValue, "VPInterpolator2");
                }
            }
            return result;
        } else if (mode == 1) {
            float curveResult;
            Float.compare(t, 1.0f);
            curveResult = easeCurve(t);
            result = normScale * curveResult;
            // The offset is added only to positive results, so t = 0 still maps to 0.
            if (result > 0.0f) {
                result += normOffset;
            }
            return result;
        }

        return t;
    }
}
