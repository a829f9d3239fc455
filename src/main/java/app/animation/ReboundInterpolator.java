/*
 * Runs a spring simulation and turns it into an animation curve. configure sets tension and
 * friction, starts the solver from 0 toward a target, and stores the simulated duration plus 20 in
 * span. getInterpolation maps progress onto that time, samples position and velocity, and divides
 * position by the start-to-final distance. previousValue and lastRatio carry over between calls,
 * so each result depends on the call before it. Optional clamping can snap a position to the
 * target or nudge it past.
 */
package app.animation;

import android.view.animation.Interpolator;

import logging.Logger;
import motion.SpringEstimate;
import app.spring.SpringConfig;
import app.text.AppUtils;

public final class ReboundInterpolator implements Interpolator {
    /**
     * Both thresholds are read once, when the class loads, from system properties and truncated to
     * int, so an override of 20.9 acts as 20.
     */
    public static final int displacementThreshold = (int) AppUtils.getSystemPropertyFloat("test_correction_displacement_threshold", 5.0f);
    public static final int velocityThreshold = (int) AppUtils.getSystemPropertyFloat("test_correction_velocity_threshold", 20.0f);
    public final int historyCount;
    public final float[] history;
    public float span;
    public final SpringConfig config;
    public final SpringEstimate springSolver;
    public float averageHistory;
    public float previousValue;
    public float lastRatio;
    public float currentPosition;
    public boolean historyAveraged;
    public boolean clampEnabled;
    public boolean clampToEnd;

    public ReboundInterpolator() {
        this.historyCount = 0;
        this.currentPosition = 0.0f;
        this.averageHistory = 0.0f;
        this.previousValue = 0.0f;
        this.historyAveraged = false;
        this.history = new float[5];
        this.clampEnabled = false;
        this.clampToEnd = false;
        this.config = new SpringConfig(90.0d, 20.0d);
        this.springSolver = new SpringEstimate(null);
        // Starts the spring right away, with target 1000 and zero velocity, so span and the solver
        // are valid before the first getInterpolation call.
        configure(1000.0f, 0, 90.0d, 20.0d);
    }

    public final void configure(float end, int velocity, double tension, double friction) {
        config.tension = tension;
        config.friction = friction;
        Logger.log("ReboundInterpolator", "tension=" + tension + " , friction=" + friction);
        
        springSolver.start(0.0f, end, velocity, config, 1.0f, 1.0f);
        // span must be refreshed here because getInterpolation scales every progress value by it.
        span = springSolver.getDuration() + 20.0f;
    }

    @Override
    public float getInterpolation(float progress) {
        float result;
        // An exact progress of 1 returns 1 without sampling, so the curve ends on the end value
        // even when the spring has not settled.
        if (Float.compare(progress, 1.0f) == 0) {
            result = 1.0f;
        } else {
            float durationProgress;
            float springPos;
            float ratio;
            float displacement;
            float estimatedValue;
            // Progress is stretched over span and divided by 1000; for example, span 620 and
            // progress 0.5 give a solver time of 0.31.
            durationProgress = (span * progress) / 1000.0f;
            
            springPos = springSolver.getPosition(durationProgress);
            ratio = springPos - previousValue;

            if (clampEnabled) {
                if (!historyAveraged) {
                    float sum = 0.0f;
                    displacement = 0.0f;
                    for (int i = 0; i < historyCount; i++) {
                        displacement += history[i];
                    }
                    if (historyCount != 0) {
                        sum = displacement / historyCount;
                    }
                    averageHistory = sum;
                    historyAveraged = true;
                }
                // Smoothing applies only when the cached average is nonzero and smaller than the
                // step. For example, previousValue 100, ratio 30 and average 10 give 100 + (10 +
                // 30) / 2 = 120.
                if (Math.abs(averageHistory) > 0.0f && Math.abs(averageHistory) < Math.abs(ratio)) {
                    springPos = previousValue + (averageHistory + ratio) / 2.0f;
                }
            }

            currentPosition = springSolver.getVelocity(durationProgress);
            if (springSolver.isAtTarget(durationProgress)) {
                Logger.log("ReboundInterpolator", "equilibrium at" + durationProgress);
            }

            displacement = 0.0f;
            if (springSolver.solution != null) {
                displacement = Math.abs(springSolver.solution.getPeakValue());
            }
            estimatedValue = springSolver.startPosition - springSolver.finalPosition;
            float span = displacement + estimatedValue;

            // When start and final coincide, the distance cannot serve as a divisor, so the result
            // is offset by span instead. previousValue and lastRatio are then left unchanged.
            if (Math.abs(estimatedValue) < 1.0E-5f) {
                result = (springPos + span) / span;
            } else {
                boolean logicTriggered = false;
                if (clampToEnd) {
                    boolean exceedsBound = Math.abs(springPos) >= Math.abs(estimatedValue);
                    // Snaps to the full distance, giving 1, when the position has reached or
                    // passed it. It also snaps when the ratio has not dropped since the last call
                    // and the position rounds to within 1 of the distance.
                    boolean nearTarget = lastRatio <= springPos / estimatedValue && Math.abs(Math.round(springPos - estimatedValue)) < 2;
                    if (exceedsBound || nearTarget) {
                        logicTriggered = true;
                        springPos = estimatedValue;
                    }
                }
                
                if (!logicTriggered) {

                    // A position that still rounds onto the target while velocity or step exceeds
                    // its threshold is pushed 1 unit away from zero. With the default distance of
                    // -1000 this gives -1001 / -1000 = 1.001.
                    if ((Math.abs(currentPosition) > velocityThreshold || Math.abs(Math.round(ratio)) > displacementThreshold) && Math.round(springPos - estimatedValue) == 0) {
                        if (springPos > 0.0f) {
                            springPos += 1.0f;
                        } else {
                            springPos -= 1.0f;
                        }
                    }
                }

                previousValue = springPos;
                lastRatio = springPos / estimatedValue;
                result = lastRatio;
            }
        }
        return result;
    }

}
