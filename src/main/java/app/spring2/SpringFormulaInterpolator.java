/*
 * Maps an animation fraction to the position of a spring moving from startValue to endValue, using
 * the closed-form solution for the regime picked by dampingRatio: above 1, exactly 1, or below 1.
 * The first call, and the first call after any boundary fraction, derives the roots or damped
 * frequency, the displacement and, while it is zero, the duration, then copies the spring
 * parameters into the *Cache fields that the formulas read. Each interior fraction is scaled by
 * duration into a time, and the result is stored in valueCache. Fractions at or below 0, or at or
 * above 1, return startValue or endValue exactly and force the next call to initialize again.
 */
package app.spring2;

import android.util.Log;
import android.view.animation.Interpolator;

import java.util.HashMap;

import logging.Logger;

/**
 * <pre>
 *     desc  : 스프링 공식으로 값을 계산하는 보간기
 * </pre>
 */
public final class SpringFormulaInterpolator implements Interpolator {

    /**
     * The zero error threshold.
     */
    public float epsilon;

    /**
     * The angular frequency.
     */
    public float omega;
    /**
     * The damping ratio.
     */
    public float dampingRatio;
    /**
     * ω·√(1−ζ²). It is set only for damping ratios in [0, 1).
     */
    public float dampedFrequency;
    /**
     * The real roots −ζω ± ω√(ζ²−1), set only when dampingRatio exceeds 1. root1 takes the plus
     * sign, so it decays more slowly.
     */
    public float root1;
    public float root2;
    public float epsilon2;
    public float velocityThreshold;
    public float startValue;
    public float endValue;
    /**
     * endValue − startValue, recomputed at each initialization. Every formula subtracts from
     * endValue a term that equals displacement at time zero, so time zero yields startValue.
     */
    public float displacement;
    public float initialVelocity;
    /**
     * initialVelocity is multiplied by displacement at initialization only while this is false.
     */
    public boolean firstCall;
    /**
     * These hold the result and velocity of the last computed fraction. They start at
     * Float.MAX_VALUE, so the rest check cannot pass on the first call.
     */
    public float currentValue;
    public float currentVelocity;
    public boolean initialized;
    /**
     * The time span mapped onto fractions 0..1. It is estimated only while it is zero and is not
     * reset at boundaries, so a value set explicitly or estimated earlier carries over to later
     * runs.
     */
    public float duration;
    // Duration factor for a critically damped spring.
    public float criticalDampingConstant;
    /**
     * Results keyed by the exact input fraction, cleared at each initialization and at each
     * boundary call. A repeated fraction within one run returns its stored value without updating
     * currentValue or currentVelocity.
     */
    public HashMap<Float, Float> valueCache;
    /**
     * Parameter copies taken at initialization. The formulas below read these rather than the live
     * fields.
     */
    public float omegaCache;
    public float dampingRatioCache;
    public float root1Cache;
    public float root2Cache;
    public float dampedFrequencyCache;

    /**
     * The defaults are ζ = 0.5 and ω = √1500 ≈ 38.73. They give epsilon2 = 0.00075 and
     * velocityThreshold = 0.00075 × 62.5 = 0.046875, the two bounds of the rest check.
     */
    public SpringFormulaInterpolator() {
        epsilon = 0.001F;
        omega = (float) Math.sqrt(1500.0);
        dampingRatio = .5f;
        epsilon2 = epsilon * .75f;
        velocityThreshold = epsilon2 * 62.5f;
        startValue = 0.0f;
        endValue = 1.0f;
        displacement = Float.MAX_VALUE;
        initialVelocity = 0.0f;
        firstCall = true;
        currentValue = Float.MAX_VALUE;
        currentVelocity = Float.MAX_VALUE;
        initialized = false;
        duration = 0.0f;
        criticalDampingConstant = 9.232803f;
        valueCache = new HashMap<>();
        initialized = false;
        duration = 0.0f;
    }

    /**
     * 모든 필드를 기본값으로 두는 생성자
     */
    public SpringFormulaInterpolator(int ignored) {
    }

    /**
     * @Description: Compares two floats, treating two NaN values as equal.
     */
    public static boolean approximatelyEqual(float value1, float value2) {
        // Two NaNs count as equal, and a NaN never equals a number. Two numbers are equal when
        // identical or less than 1e−6 apart.
        return Float.isNaN(value1) && Float.isNaN(value2) || !Float.isNaN(value1) && !Float.isNaN(value2) && (value1 == value2 || Math.abs(value1 - value2) < Math.abs(1.0E-6f));
    }

    /**
     * @Description: 스프링 지속 시간 추정
     */
    public float estimateDuration() {
        float duration = 0.0f;
        // Returning 0 leaves duration at 0, so the next initialization estimates again.
        if (dampingRatio <= 0.0f || omega <= 0.0f) {
            Logger.error("SpringFormulaInterpol", "Uninitialized spring model");
            return duration;
        }

        if (dampingRatio < 1.0f) {
            // This is the time for the envelope e^(−ζωt)/√(1−ζ²) to fall to 1/1000. With the
            // defaults, √0.75 ≈ 0.866, ln(1000/0.866) ≈ 7.05 and ζω ≈ 19.36, so duration ≈ 0.364.
            duration = (float) (Math.log(1000.0f / (float) Math.sqrt(1.0f - (dampingRatio * dampingRatio))) / (dampingRatio * omega));
        } else if (dampingRatio == 1.0f) {
            // This makes a guess at the duration of the critically damped
            duration = criticalDampingConstant / omega;
        } else {
            // Overdamped ratios get no estimate here and return 0.
            Logger.error("SpringFormulaInterpol", "error, estimateDuration is 0");
        }
        return duration;
    }

    /**
     * @Description:  {@inheritDoc}
     */
    @Override
    public float getInterpolation(float input) {
        if (!initialized) {
            if (startValue == Float.MAX_VALUE && endValue == Float.MAX_VALUE)
                throw new IllegalArgumentException("Spring start value and end value are disable.");

            if (valueCache != null) {
                valueCache.clear();
            }
            if (dampingRatio > 1.0f) {
                // Overdamped spring.
                root1 = (float) ((-dampingRatio * omega) + (Math.sqrt((dampingRatio * dampingRatio) - 1) * omega));
                root2 = (float) ((-dampingRatio * omega) - (Math.sqrt((dampingRatio * dampingRatio) - 1) * omega));
            } else if (dampingRatio >= 0 && dampingRatio < 1.0f) {
                // Underdamped spring.
                dampedFrequency = (float) (Math.sqrt(1.0f - (dampingRatio * dampingRatio)) * omega);
            }

            displacement = endValue - startValue;

            currentValue = startValue;

            if (approximatelyEqual(duration, 0.0f)) {
                duration = estimateDuration();
            }
            //cache
            this.omegaCache = omega;
            this.dampingRatioCache = dampingRatio;
            this.root1Cache = root1;
            this.root2Cache = root2;
            this.dampedFrequencyCache = dampedFrequency;
            // A nonzero initial velocity is scaled only when displacement is nonzero and firstCall
            // is false. A zero displacement just logs a warning when debug logging is on.
            if (initialVelocity != 0.0f) {
                if (displacement == 0.0f) {
                    if (Logger.debugEnabled) {
                        Log.w("VAnimation-" + "SpringFormulaInterpol", "The displacement is 0, Please check the parameters!");
                    }
                } else if (!firstCall) {
                    initialVelocity = initialVelocity * displacement;
                }
            }
            initialized = true;
        }
        float position = 0;
        // Boundary fractions are never stored, so only interior fractions are found here.
        if (valueCache.containsKey(input)) {
            position = valueCache.get(input);
            Logger.debug("SpringFormulaInterpol", "fraction: " + input + ", cache value =" + position);
            return position;
        }
        // The spring counts as at rest once the previous velocity is below velocityThreshold and
        // the previous value lies within epsilon2 of endValue. Velocity is then zeroed and the
        // previous currentValue is returned.
        if (Math.abs(currentVelocity) < velocityThreshold && Math.abs(endValue - currentValue) < epsilon2) {
            currentVelocity = 0.0f;
        } else {
            // For example, fraction 0.5 with the default duration ≈ 0.364 evaluates the spring at
            // t ≈ 0.182.
            float timeComponent = duration * input;
            if (dampingRatio > 1.0f) {
                // DR is > 1
                float coeff2 = (((root2Cache * displacement) - initialVelocity) / (root2Cache - root1Cache));
                float coeff1 = (displacement - coeff2);
                position = (float) (endValue - (Math.pow(Math.E, (root1Cache * timeComponent)) * coeff2) - (Math.pow(Math.E, (root2Cache * timeComponent)) * coeff1));
                currentValue = position;
                currentVelocity = (float) ((Math.pow(Math.E, (root1Cache * timeComponent)) * (coeff2 * root1Cache)) + (Math.pow(Math.E, (root2Cache * timeComponent)) * (coeff1 * root2Cache)));
            } else if (dampingRatio == 1.0f) {
                // DR = 1
                float distance = (float) Math.pow(Math.E, (-omegaCache * timeComponent));
                float velocityTerm = omegaCache * displacement + initialVelocity;
                float offset = (timeComponent * velocityTerm + displacement) * distance;
                currentValue = endValue - offset;
                currentVelocity = velocityTerm * distance + offset * -omegaCache;
            } else {
                // DR < 1
                float distance = (float) Math.pow(Math.E, (-dampingRatioCache * omegaCache * timeComponent));
                float totalTime = (float) Math.cos(dampedFrequencyCache * timeComponent);
                float sinLength = (float) Math.sin(dampedFrequencyCache * timeComponent);
                currentValue = (float) (endValue - (distance * ((totalTime * displacement) + (sinLength * ((dampingRatioCache * omegaCache * displacement + initialVelocity) * (1.0f / dampedFrequencyCache))))));
                currentVelocity = (float) ((distance * ((dampedFrequencyCache * ((dampingRatioCache * omegaCache * displacement + initialVelocity) * (1.0f / dampedFrequencyCache)) * totalTime) + (-dampedFrequencyCache * displacement * sinLength))) + (-omegaCache * displacement * dampingRatioCache));
            }
        }

        Logger.debug("SpringFormulaInterpol", "getInterpolation: " + input + ", value: " + currentValue + ", velocity " + currentVelocity);
        // Boundary fractions return the exact endpoints, clear the cache and mark the instance
        // uninitialized. The next run therefore rebuilds the roots, displacement and parameter
        // copies from the current fields.
        if (input <= 0.0f || input >= 1.0f) {
            initialized = false;
            valueCache.clear();
            position = input <= 0.0f ? startValue : endValue;
            Logger.debug("SpringFormulaInterpol", "fraction: " + input + ", actual value =" + position);
            return position;
        }
        valueCache.put(input, currentValue);
        return currentValue;
    }
}
