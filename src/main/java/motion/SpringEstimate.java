/*
 * Predicts the motion of a damped spring with mass 1 and how long it takes to settle. start clamps
 * stiffness and damping from a SpringConfig and takes the gap between the two positions and the
 * start velocity. The sign of damping^2 - 4*mass*stiffness then picks a critical, overdamped or
 * underdamped closed-form solution. Each solution's constructor searches for a time at which the
 * displacement is within positionThreshold and stores it, with -1 when the search gives up. The
 * inner classes read the outer thresholds, damping, stiffness and mass and write curVelocity, so
 * start sets those before building them. getPosition, getVelocity and isAtTarget then evaluate the
 * stored solution.
 */
package motion;

import android.content.Context;
import android.os.SystemClock;

import logging.Logger;
import app.spring.SpringConfig;
import app.text.AppUtils;

import java.lang.ref.WeakReference;

public final class SpringEstimate {

    // position threshold
    public float positionThreshold = Float.MIN_VALUE;
    // velocity threshold
    public float velocityThreshold = Float.MIN_VALUE;
    // initial position, current velocity, final position, start velocity
    public float startPosition = 0.0F, curVelocity, finalPosition = 0.0F, velocity = 0.0F;
    // start time
    public long startTime = 0;
    // damping, stiffness, mass, frame duration
    public float damping = 15.0F,
            stiffness = 800.0F,
            mass = 1,
            frameDuration = 16;
    // solution holder
    public SpringSolution solution;
    // context weak reference
    public WeakReference<Context> contextRef = null;


    /**
     * Critically damped case: the displacement is (c1 + c2*t)*e^(r*t) with r negative. The
     * constructor finds the settling time and stores it in the inherited solution field.
     */
    public final class CriticalSolution extends SpringSolution {
        public final float c1, c2, r;

        public CriticalSolution(float c1, float c2, float r) {
            Logger.logDebug("SpringEstimateUtils", "Solution3 c1=" + c1 + " , c2=" + c2 + " , r=" + r);
            this.c1 = c1;
            this.c2 = c2;
            this.r = r;

            // This is where 2*c2 + r*(c1 + c2*t) is zero, which is where the second derivative
            // vanishes (the inflection of the curve). Negative, infinite or NaN values fall back
            // to 0.
            float startDuration = -(c1 + c2 * 2 / r) / c2;// initial guess

            int counter = 0;
            float displacement;
            if (startDuration < 0.0F || Float.isInfinite(startDuration) || Float.isNaN(startDuration)) {
                startDuration = 0.0F;
            } else {
                displacement = getPosition(startDuration);
                int halvings = 0;
                // halve the guess while the position is already within the threshold
                while (Math.abs(displacement) < positionThreshold - 0) {
                    // Each halving moves the start of the Newton search toward 0 while the curve
                    // at the guess is already inside the threshold band.
                    if ((halvings += 1) > 999) {
                        break;
                    }
                    startDuration = (startDuration + 0) / 2;
                    displacement = getPosition(startDuration);
                }
                // If the curve stays inside the band through 999 halvings, the tiny guess becomes
                // the answer and the constructor returns before curVelocity is set. Here solution
                // resolves to the inherited float field, not to the enclosing estimate's solution
                // object.
                if (halvings > 999) {
                    solution = startDuration;
                    return;
                }
            }

            displacement = getPosition(startDuration);
            float velocity = getVelocity(startDuration);
            float estimate = startDuration;
            curVelocity = velocity;
            Logger.logDebug("SpringEstimateUtils", "Solution1 curVelocity=" + curVelocity);

            // Newton iterations on the position
            while (true) {
                // Because of the short-circuit, the counter grows only on passes that are still
                // outside the band. At most 999 Newton steps run before the result becomes -1.
                if (!(Math.abs(displacement) > positionThreshold - 0) || (counter += 1) > 999) {
                    solution = counter > 999 ? -1.0F : estimate;
                    break;
                }
                // This is a Newton step on x(t) = 0 using x'(t). Landing before 0 or on a
                // non-finite value ends the search with 0.
                estimate -= displacement / velocity;
                if (estimate < 0.0F || Float.isNaN(estimate) || Float.isInfinite(estimate)) {
                    solution = 0.0F;
                    break;
                }
                displacement = getPosition(estimate);
                velocity = getVelocity(estimate);
            }
        }

        @Override
        public final float getPeakValue() {
            // This is the time where c2 + r*(c1 + c2*t) is zero, which means the velocity
            // vanishes. A negative or infinite time makes it evaluate the start point instead.
            float t = -(c1 + c2 / r) / c2;

            if (t < 0.0F || Float.isInfinite(t)) {
                t = 0.0F;
            }
            return getPosition(t);

        }

        @Override
        public final float getPosition(float duration) {
            double b = c1 + c2 * duration;
            return (float) (b * Math.pow(Math.E, r * duration));// (c1 + c2*t) * e^(rt)
        }

        @Override
        public final float getVelocity(float duration) {
            float f = (float) Math.pow(Math.E, r * duration);// e^(rt)
            return c2 * f + (c1 + duration * c2) * r * f; // c2*e^(rt) + r*(c1 + c2*t)*e^(rt)
        }

        @Override
        public final float getDuration() {
            return solution;
        }

    }

    /**
     * Overdamped case: the displacement is c1*e^(r1*t) + c2*e^(r2*t) with two real negative rates,
     * r1 < r2. It is solved with the same halving and Newton steps as the critical case.
     */
    public final class OverdampedSolution extends SpringSolution {
        public final float c1, c2, r1, r2;

        public OverdampedSolution(float c1, float c2, float r1, float r2) {
            Logger.logDebug("SpringEstimateUtils", "Solution2 c1=" + c1 + " , c2=" + c2 + " , r1=" + r1 + " , r2=" + r2);
            this.c1 = c1;
            this.c2 = c2;
            this.r1 = r1;
            this.r2 = r2;
            Logger.logDebug("SpringEstimateUtils", "Solution2 doEstimateDuration");
            // The guess is the time where c1*r1^2*e^(r1*t) + c2*r2^2*e^(r2*t) is zero (the
            // inflection), found from the logs of the magnitudes. If c1 or c2 is 0 the log is
            // infinite and the guess falls back to 0.
            float time = ((float) Math.log(Math.abs(c1 * r1 * r1)) - (float) Math.log(Math.abs(-c2 * r2 * r2))) / (r2 - r1);

            int counter = 0;
            float displacement;
            if (time < 0.0F || Float.isInfinite(time) || Float.isNaN(time)) {
                time = 0;
            } else {
                displacement = getPosition(time);
                int halvings = 0;
                // halve the guess while the position is already within the threshold
                while (Math.abs(displacement) < positionThreshold - 0) {
                    if ((halvings += 1) > 999) {
                        break;
                    }
                    time = (time + 0) / 2;
                    displacement = getPosition(time);
                }
                if (halvings > 999) {
                    solution = time;
                    return;
                }
            }

            displacement = getPosition(time);
            float velocity = getVelocity(time);
            float estimate = time;
            curVelocity = velocity;
            Logger.logDebug("SpringEstimateUtils", "Solution2 curVelocity=" + curVelocity);

            // Newton iterations on the position
            while (true) {
                if (!(Math.abs(displacement) > positionThreshold - 0) || (counter += 1) > 999) {
                    solution = counter > 999 ? -1.0F : estimate;
                    break;
                }
                estimate -= displacement / velocity;
                if (estimate < 0.0F || Float.isNaN(estimate) || Float.isInfinite(estimate)) {
                    solution = 0.0F;
                    break;
                }
                displacement = getPosition(estimate);
                velocity = getVelocity(estimate);
            }
        }

        @Override
        public final float getPeakValue() {
            // This uses the same log form with single powers of r1 and r2, which gives the time
            // where the velocity is zero.
            float t = ((float) Math.log(Math.abs(c1 * r1)) - (float) Math.log(Math.abs(-c2 * r2))) / (r2 - r1);

            if (t < 0.0F || Float.isInfinite(t)) {
                t = 0.0F;
            }
            return getPosition(t);
        }

        @Override
        public final float getPosition(float duration) {
            float b = (float) Math.pow(Math.E, r1 * duration) * c1; // c1 * e^(r1*t)
            float c = (float) Math.pow(Math.E, r2 * duration) * c2; // c2 * e^(r2*t)

            return b + c;
        }

        @Override
        public final float getVelocity(float duration) {
            float b = c1 * r1 * (float) Math.pow(Math.E, r1 * duration);// r1*c1 * e^(r1*t)
            float c = c2 * r2 * (float) Math.pow(Math.E, r2 * duration); // r2*c2 * e^(r2*t)
            return b + c;
        }

        @Override
        public final float getDuration() {
            return solution;
        }

    }

    /**
     * Underdamped case: the displacement is e^(decay*t)*(cosCoeff*cos(omega*t) +
     * sinCoeff*sin(omega*t)). The constructor steps by half periods until the velocity falls
     * within velocityThreshold, then runs solveTime over one half period.
     */
    public final class UnderdampedSolution extends SpringSolution {
        public final float cosCoeff, sinCoeff, omega, decay;

        public UnderdampedSolution(float cosCoeff, float sinCoeff, float omega, float decay) {

            this.cosCoeff = cosCoeff;
            this.sinCoeff = sinCoeff;
            this.omega = omega;
            this.decay = decay;
            Logger.logDebug("SpringEstimateUtils", "Solution3 doEstimateDuration");

            // zeta, base and beta rebuild the frequency from the outer damping, stiffness and
            // mass. omNew equals sqrt(4*mass*stiffness - damping^2)/(2*mass), the same omega that
            // start passes in, up to float rounding.
            float zeta = (float) Math.sqrt((float) (damping * damping) / (float) (4 * mass * stiffness));// damping ratio
            float base = (float) Math.sqrt(stiffness / mass);// base frequency
            float beta = (float) Math.sqrt(1 - (zeta * zeta));// beta

            float omNew = beta * base;
            float T = 3.1415927F / omNew;// half period
            // atan gives NaN when both coefficients are 0, which means zero gap and zero start
            // velocity. In that case the duration is 0.
            float beta2 = (float) Math.atan(sinCoeff / cosCoeff); // initial phase


            if (!Float.isNaN(beta2)) {
                // With the phase from atan, the sum taken mod pi is the first non-negative time
                // factor at which the cos/sin bracket is zero. For example, phase 0 and omega 20
                // give (pi/2)/20 = 0.0785.
                float OmegaEstimated = (float) ((float) Math.acos(0) + (beta2)) % 3.1415927F;
                float durationEstimate = OmegaEstimated / omega;

                float displacement;
                float velocity = getVelocity(durationEstimate);
                curVelocity = velocity;
                Logger.logDebug("SpringEstimateUtils", "Solution3 curVelocity=" + curVelocity);

                float resonance = (float) Math.acos(0);
                float delta = (float) Math.atan(omNew / (zeta * base));// phase shift

                int counter = 0;

                // maxPoint is the same time that getPeakValue evaluates. It is offset from the
                // zero above by the phase shift delta.
                float maxPoint = (float) ((resonance + (delta) + (beta2)) % 3.1415927F) / omNew;

                float durationMax = maxPoint;
                float periodStart = 0.0F;

                // step by half periods until the velocity drops below the threshold
                while (!(Math.abs(velocity) <= velocityThreshold)) {
                    // durationEstimate, periodStart and durationMax all advance by T together, so
                    // their order within the half period stays fixed. Reaching 999 steps leaves
                    // the result at -1.
                    if (counter >= 999.0F) {
                        counter++;
                        break;
                    }
                    durationEstimate += T;
                    velocity = getVelocity(durationEstimate);

                    periodStart += T;
                    durationMax += T;

                    counter++;
                }

                // displacement holds a time here, not a position. It stays -1 when neither bracket
                // below applies.
                displacement = -1.0F;
                if (!(counter >= 999.0F)) {// otherwise no solution was found
                    // If durationMax lies between periodStart and durationEstimate, the search
                    // covers the half period after durationMax. periodStart equals
                    // durationEstimate only when the first zero estimate was 0. If
                    // durationEstimate comes first, the half period ending at durationMax is
                    // searched, clamped at 0.
                    if ((periodStart <= durationMax && durationMax < durationEstimate) || periodStart == durationEstimate) {
                        float errCorrectDuration = solveTime(durationMax, T + durationMax);
                        Logger.logDebug("SpringEstimateUtils", "res=" + errCorrectDuration);
                        displacement = errCorrectDuration;
                    } else if (periodStart < durationEstimate && durationEstimate < durationMax) {
                        displacement = solveTime(Math.max(0, durationMax - T), durationMax);
                    }
                }
                solution = displacement;
            } else {
                solution = 0.0F;
            }
        }

        @Override
        public final float getPeakValue() {
            float zeta = (float) Math.sqrt((damping * damping) / (4 * mass * stiffness));// damping ratio
            float resonanceOmega = (float) Math.sqrt(stiffness / mass);// base frequency
            double beta = Math.sqrt(1 - (zeta * zeta));// beta
            float omega = (float) (beta * resonanceOmega);// relative frequency
            float phase = (float) Math.atan(sinCoeff / cosCoeff); // initial phase

            double resonant = Math.acos(0);// pi / 2
            float attenuation = (float) Math.atan(omega / (zeta * resonanceOmega));

            // This recomputes the constructor's maxPoint in double precision and returns the
            // displacement there.
            float maxPoint = (float) ((resonant + (attenuation) + (phase)) % Math.PI / omega);

            return getPosition(maxPoint);
        }

        @Override
        public final float getPosition(float time) {

            float b = (float) Math.pow(Math.E, decay * time); // e^(decay*t)
            float c = cosCoeff * (float) Math.cos(omega * time);// C3 * cos(relativeOmega *t)
            float d = sinCoeff * (float) Math.sin(omega * time);// C4 * sin(relativeOmega *t)


            return  // e^(decay*t)*(c1*cos(relativeOmega *t) + c2*sin(relativeOmega *t))
                    b * (c + d);
        }

        @Override
        public final float getVelocity(float time) {

            float b = (float) Math.pow(Math.E, decay * time); // e^(decay*t)
            float c = cosCoeff * (float) Math.cos(omega * time);// C3 * cos(omegaRelative *t)
            float d = sinCoeff * (float) Math.sin(omega * time);// C4 * sin(omegaRelative *t)

            float resultCos = sinCoeff * omega * (float) Math.cos(omega * time);
            float resultSin = omega * cosCoeff * (float) Math.sin(omega * time);
            float result = resultCos - resultSin;

            return  // decay*e^(decay*t)*(C3*cos + C4*sin) + e^(decay*t) * d(C3*cos(omegaRelative*t) + C4*sin(omegaRelative*t))/dt
                    decay * b * (c + d) + b * result;
        }

        @Override
        public final float getDuration() {
            return solution;
        }

    }

    /**
     * Shared search helpers for the three cases. samples is a per-instance buffer of 17 positions
     * that solveTime fills and bisectRoot reads. A bisectRoot result only makes sense right after
     * samples has been filled over the same x0 and x1.
     */
    public abstract class SpringSolution {
        public float solution = 0.0F;
        public final float[] samples;

        public SpringSolution() {
            samples = new float[17];
        }

        /**
         * Finds a time in [x0, x1] at which the displacement reaches the edge of the threshold
         * band. It samples 17 points, picks the first pair that crosses +threshold or -threshold,
         * and interpolates. It then pulls the estimate earlier while it is still inside the band
         * and finishes with Newton steps. It returns x0 when no pair crosses and -1 when Newton
         * does not converge.
         */
        public final float solveTime(float x0, float x1) {// returns error correct duration

            int guess1 = 0;
            float minGuess = positionThreshold;

            float tSample;
            // The step is the span divided by 16, so the 17 samples end exactly at x1.
            final float delta = (x1 - x0) / 16.0F;

            int index = 0;
            while (index < 17) {
                tSample = index * delta + x0;
                samples[index] = getPosition(tSample);
                index++;
            }
            // find a sample interval where the position crosses +threshold or -threshold
            for (int i = 1; i < 17; ++i) {
                // A negative product means the two samples lie on opposite sides of the level. For
                // example, threshold 0.75 with samples 1.0 and 0.5 gives 0.25 * -0.25 < 0.
                if ((samples[i] - positionThreshold) * (samples[i - 1] - positionThreshold) < 0.0F) {
                    minGuess = positionThreshold;
                    guess1 = 1;
                    break;
                }
                if ((samples[i] + positionThreshold) * (samples[i - 1] + positionThreshold) < 0.0F) {
                    minGuess = -positionThreshold;
                    guess1 = 1;
                    break;
                }
            }

            if (guess1 == 0) {
                return x0;
            }
            // root finding
            float h = bisectRoot(minGuess, x0, x1);
            // narrow the interval while the estimate is still within the threshold
            while (Math.abs(getPosition(h)) < positionThreshold && x1 - h >= 0.0625F) {
                // Resampling over [x0, h] keeps samples matched to the bisectRoot call below. The
                // loop ends once a move between the old and new estimate is under 0.0625.
                float step = (h - x0) / 16.0F;

                index = 0;
                while (index < 17) {
                    tSample = index * step + x0;
                    samples[index] = getPosition(tSample);
                    ++index;
                }

                float xNew = bisectRoot(minGuess, x0, h);
                x1 = h; // remember previous guess
                h = xNew;
            }

            float spr = getPosition(h);
            float vel = getVelocity(h);
            float iterations = 0.0F;
            // Newton iterations until the displacement is within the threshold
            while (!(Math.abs(spr) <= positionThreshold)) {
                // The count ends at 1000 when the cap is hit, and the return turns that into -1.
                float next = 1.0F + iterations;
                if (iterations >= 999.0F) {
                    iterations = next;
                    break;
                }
                h -= spr / vel;
                spr = getPosition(h);
                vel = getVelocity(h);
                iterations = next;
            }
            return !(iterations <= 999.0F) ? -1.0F : h;
        }

        public final float bisectRoot(float target, float x0, float x1) {
            float delta = (x1 - x0) / 16.0F;

            Logger.logDebug("SpringEstimateUtils", "delta=" + delta);

            // sign sets the search direction from the velocity at the midpoint. When rising, it
            // looks for the first sample at or above target; when falling, the first at or below
            // it.
            boolean sign = (getVelocity((x1 + x0) / 2.0F) > 0.0F);

            int grid = 1;
            while (grid < 17) {
                float vel1 = samples[grid] - samples[grid - 1];
                if (sign && !(samples[grid] < target)) {
                    if (vel1 != 0.0F) {
                        // This is linear interpolation inside the pair. For example, x0 0 and x1
                        // 1.6 give delta 0.1; samples 0.5 and 1.0 at grid 2 and 3 with target 0.75
                        // give (2 + 0.5) * 0.1 = 0.25.
                        return ((grid - 1) + (target - samples[grid - 1]) / vel1) * delta + x0;
                    }

                    // A flat pair cannot be interpolated, so the left grid point is returned.
                    return (grid - 1) * delta + x0;
                }
                if (sign || samples[grid] > target) {
                    grid += 1;
                } else {
                    if (vel1 != 0.0F) {
                        // In the falling case, (samples[grid] - target)/vel1 is the fraction to
                        // step back from grid toward grid - 1.
                        return (grid - (samples[grid] - target) / vel1) * delta + x0;
                    }
                    //noinspection UnnecessaryLocalVariable
                    float estimate = (grid - 1) * delta + x0;

                    return estimate;
                }
            }

            // No sample reached target in the chosen direction, so the right end is returned.
            return x1;
        }

        public abstract float getPosition(float duration);

        public abstract float getVelocity(float duration);

        public abstract float getDuration();

        public abstract float getPeakValue();
    }

    public SpringEstimate(Context context) {
        contextRef = new WeakReference<>(context);
        // The defaults give positionThreshold 0.75 and velocityThreshold 0.75 * 62.5 = 46.875.
        // start replaces both.
        positionThreshold = Math.abs(0.75F);
        velocityThreshold = (float) (positionThreshold * 62.5);
    }

    public final float getVelocity(float duration) {

        if (duration < 0.0F) {
            // A negative duration means "now": the seconds since start finished. For example, 250
            // ms elapsed gives 0.25.
            duration = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.0);
        }
        // This returns 0 until start has built a solution.
        if (solution != null) {
            return solution.getVelocity(duration);
        }

        return 0.0F;
    }

    public final float getDuration() {


        // start must have run before this call, because solution is dereferenced without a check.
        float duration = solution.getDuration();// duration in seconds
        if (Float.compare(duration, -1.0F) == 0) {
            // -1 means the search gave up and is reported as a fixed 500 ms. Any other value is
            // seconds converted to milliseconds, so 0.4 becomes 400.
            duration = 500.0F;
        } else {
            duration *= 1000.0F;
        }
        return duration;
    }

    public final float getPosition(float duration) {
        if (duration < 0.0F) {
            duration = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.0);
        }

        if (solution != null) {
            // The displacement starts at finalPosition - startPosition and decays toward zero. So
            // this value starts at finalPosition and settles at startPosition, which matches the
            // band isAtTarget tests.
            return solution.getPosition(duration) + startPosition;
        }

        return 0.0F;
    }


    public final boolean isAtTarget(float duration) {
        if (duration < 0.0F) {
            duration = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.0);
        }

        // Both bounds are strict, so a position exactly at startPosition ± positionThreshold is
        // not at target. Velocity is checked only once the position passes.
        float position = getPosition(duration);

        // Position is tested against positionThreshold around startPosition, and velocity against
        // velocityThreshold.
        if (position > startPosition - positionThreshold &&
                position < startPosition + positionThreshold) {
            float velocity = getVelocity(duration);
            return velocity > 0.0F - velocityThreshold && velocity < 0.0F + velocityThreshold;
        }

        return false;
    }


    /**
     * Configures the spring from the given config and solves for its motion.
     */
    public final void start(float toPosition, float currentPosition, int velocity, SpringConfig config, float positionThreshold, float velocityThreshold) {
        // set frame duration based on display refresh rate
        Logger.logDebug("SpringEstimateUtils", "setMaxDeltaTimeSec");
        // Without a live Context the refresh-rate lookup is skipped and frameDuration keeps its
        // previous value.
        if (contextRef == null) {
            Logger.logDebug("SpringEstimateUtils", "null == mContextWeakReference");
        } else {
            Context context = contextRef.get();
            if (context == null) {
                Logger.logDebug("SpringEstimateUtils", "null == context");
            } else {
                // Refresh rates not listed here keep the previous frameDuration (16 by default).
                // The sampling step in solveTime does not depend on it.
                final int refreshRate = AppUtils.getRefreshRate2(context);
                switch (refreshRate) {
                    case 30:
                        frameDuration = 33.0F;
                        break;
                    case 60:
                        frameDuration = 16.0F;
                        break;
                    case 72:
                        frameDuration = 14.0F;
                        break;
                    case 90:
                        frameDuration = 11.0F;
                        break;
                    case 120:
                        frameDuration = 8.0F;
                        break;
                    case 144:
                        frameDuration = 7.0F;
                        break;
                }
                Logger.logDebug("SpringEstimateUtils", "DELTA_TIME_SEC=" + frameDuration);
            }
        }
        // Initialize coordinates
        this.mass = 1;
        // Mode 0 takes tension and any other mode takes stiffness; either is clamped to [1, 999].
        this.stiffness = Math.min(Math.max(1.0F, (float) ((config.mode == 0) ? config.tension : config.stiffness)), 999.0F);
        // In modes other than 0, damping is a ratio times 2*sqrt(config.stiffness), using the
        // unclamped config value, then clamped to [1, 99]. For example, ratio 1 with stiffness 400
        // gives 40, and 40*40 equals 4*1*400, which selects the critical branch.
        this.damping = Math.min(Math.max(1.0F, (float) ((config.mode == 0) ? config.friction : config.damping * 2 * Math.sqrt(config.stiffness))), 99.0F);
        this.solution = null;
        finalPosition = toPosition;// final position (stretch)
        this.startPosition = currentPosition;// initial position (stretch)
        this.velocity = velocity;// initial velocity
        startTime = 0;


        // Both thresholds must be set before the solution is built below, because the inner
        // constructors read them during their search.
        this.positionThreshold = Math.abs(positionThreshold);// threshold distance. Use absolute value to ensure non-negative value
        this.velocityThreshold = velocityThreshold;
        float dx = finalPosition - startPosition;
        float v = this.velocity;

        Logger.logDebug("SpringEstimateUtils", "solve : s=" + dx + " , velocity=" + v);

        //    mass * acceleration = -spring_coefficient * displacement 	- 	damping_coefficient * velocity
        //   Dif equation 1:  m * x'' + b * x' + k * x = 0
        //   Initial conditions :
        // 	 x(t=0) = a
        // 	 x'(t=0) = v
        //   solution of homogeneous equation (dif equation 1): x(t) = C1 * (e^(b1*t)) + C2 * (e^(b2*t))
        //   b1 and b2 are determined from characteristic equation:
        // 	 b1 = (-b - sqrt(b^2 - 4 * m * k))/2m
        // 	 b2 = (-b + sqrt(b^2 - 4 * m * k))/2m
        // 	 C2 = ( v-b1*a )/(b2-b1)
        // 	 C1 = a - C2;

        float beta = this.damping;
        float D = beta * beta - 4 * mass * stiffness; // discriminant D=b^2-4*m*k

        // Float.compare selects critical damping only on exact float equality. Any other result
        // falls to the overdamped or underdamped branch.
        int compare = Float.compare(beta * beta, 4 * mass * stiffness);// compare D to 0

        SpringSolution solution;

        Logger.logDebug("SpringEstimateUtils", "compare=" + compare);
        if (compare == 0) {// critically damped motion

            float r = -beta / (2 * mass);
            // c1 = dx fixes x(0), and c2 = v - r*c1 makes x'(0) = c2 + r*c1 equal v.
            float c1 = dx;// r*c1+c2=velocity
            float c2 = v - c1 * r;
            solution = new CriticalSolution(c1, c2, r);
        } else if (compare > 0) {// overdamped solution
            final float r1 = (float) ((-beta - Math.sqrt(D)) / (2 * mass));
            final float r2 = (float) ((-beta + Math.sqrt(D)) / (2 * mass));
            // These come from c1 + c2 = dx and r1*c1 + r2*c2 = v.
            float c2 = (v - (r1 * dx)) / (r2 - r1);
            float c1 = dx - c2;
            solution = new OverdampedSolution(c1, c2, r1, r2);
        } else {// underdamped solution
            float omega = (float) (Math.sqrt((double) (4 * mass * stiffness) - beta * beta) / (2 * mass));
            float decay = -beta / (2 * mass);
            float c1 = dx;
            // c2 follows from x(0) = c1 = dx and x'(0) = decay*c1 + omega*c2 = v.
            float c2 = (v - decay * dx) / omega;
            solution = new UnderdampedSolution(c1, c2, omega, decay);
        }
        this.solution = solution;
        // startTime is taken after solving, so negative-duration lookups measure time from this
        // point.
        this.startTime = SystemClock.elapsedRealtime();
    }
}
