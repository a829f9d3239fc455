/*
 * Simulates a damped spring that moves a value toward endValue. Each advance call integrates the
 * motion in fixed 1 ms steps using the tension and friction of springConfig, then notifies every
 * listener. Callers set a start with setCurrentValue, pick a target with setEndValue and call
 * advance with the elapsed frame time; the settled flag and isAtRest stop the work once velocity
 * and distance fall within the thresholds. setCurrentValue also rescales the shared per-call time
 * cap to the display refresh rate when a context was given through setContext.
 */
package app.spring;

import android.content.Context;

import app.blur.Helpers;
import logging.Logger;
import app.text.AppUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ReboundSpring {
    /**
     * Held weakly so the spring does not keep the context alive; only setCurrentValue reads it.
     */
    public WeakReference<Context> contextRef = null;
    public final SpringState currentState = new SpringState();
    /**
     * State from just before the last whole step, used to blend in the leftover fraction of a
     * step.
     */
    public final SpringState snapshotState = new SpringState();
    public final SpringState scratchState = new SpringState();
    /**
     * True while the spring rests; advance returns at once when this is set and isAtRest holds.
     */
    public boolean settled = true;
    public double velocityThreshold = 0.005d;
    public double distanceThreshold = 0.005d;
    public SpringConfig springConfig;
    public final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<>();
    public double timeAccumulator = 0.0d;
    /**
     * Static, so a change made through any spring's setCurrentValue applies to every spring; caps
     * the time added per advance call.
     */
    public static double maxDeltaTimeSec = 0.064d;
    public boolean overshootClamping = true;
    public double endValue;
    public static int instanceCount = 0;

    public static final class SpringState {
        public double position;
        public double velocity;
    }

    public ReboundSpring() {
        instanceCount++;
        setSpringConfig(SpringConfig.DEFAULT_CONFIG);
    }

    /**
     * Elapsed time, capped at maxDeltaTimeSec, is added to timeAccumulator and consumed in whole 1
     * ms steps; e.g. a 100 ms frame at the default 64 ms cap yields about 64 steps. Whatever is
     * left under 1 ms stays in the accumulator for the next call.
     */
    public final void advance(double realDeltaTime) {
        boolean isAtRest = isAtRest();
        if (isAtRest && this.settled) {
            return;
        }
        double min = Math.min(realDeltaTime, maxDeltaTimeSec);
        this.timeAccumulator += min;
        SpringConfig springConfig = this.springConfig;
        double tension = springConfig.tension;
        double friction = springConfig.friction;
        SpringState current = this.currentState;
        double position = current.position;
        double velocity = current.velocity;
        SpringState scratch = this.scratchState;
        double tempPosition = scratch.position;
        double tempVelocity = scratch.velocity;
        double remaining;
        SpringState snapshot;
        // Fixed 1 ms steps of a Runge-Kutta (RK4) integration
        while (true) {
            remaining = this.timeAccumulator;
            snapshot = this.snapshotState;
            if (!(remaining >= 0.001d)) {
                break;
            }
            this.timeAccumulator = remaining - 0.001d;
            // Before the final whole step, the pre-step state is saved so the leftover fraction
            // can be interpolated from it.
            if (this.timeAccumulator < 0.001d) {
                snapshot.position = position;
                snapshot.velocity = velocity;
            }
            double target = this.endValue;
            double aAcceleration = ((target - tempPosition) * tension) - (friction * velocity);
            double bPosition = Helpers.multiplyAdd(velocity, 0.001d, 0.5d, position);
            double bVelocity = Helpers.multiplyAdd(aAcceleration, 0.001d, 0.5d, velocity);
            double bAcceleration = ((target - bPosition) * tension) - (friction * bVelocity);
            double cPosition = Helpers.multiplyAdd(bVelocity, 0.001d, 0.5d, position);
            double cVelocity = Helpers.multiplyAdd(bAcceleration, 0.001d, 0.5d, velocity);
            double cAcceleration = ((target - cPosition) * tension) - (friction * cVelocity);
            tempPosition = cVelocity * 0.001d + position;
            tempVelocity = cAcceleration * 0.001d + velocity;
            // Position and velocity advance by the RK4 weighted average of the four slopes, (a +
            // 2b + 2c + d) / 6, times the 1 ms step.
            position = ((bVelocity + cVelocity) * 2.0d + velocity + tempVelocity) * 0.16666666666666666d * 0.001d + position;
            velocity = ((bAcceleration + cAcceleration) * 2.0d + aAcceleration + ((target - tempPosition) * tension - friction * tempVelocity)) * 0.16666666666666666d * 0.001d + velocity;
        }
        scratch.position = tempPosition;
        scratch.velocity = tempVelocity;
        current.position = position;
        current.velocity = velocity;
        if (remaining > 0.0d) {
            // Blend the leftover fraction of a step with the previous state
            double alpha = remaining / 0.001d;
            double previousPosition = snapshot.position;
            double inverseAlpha = 1.0d - alpha;
            // E.g. 0.4 ms left gives alpha 0.4: the result is 60% of the state before the last
            // step plus 40% of the state after it.
            current.position = previousPosition * inverseAlpha + position * alpha;
            current.velocity = snapshot.velocity * inverseAlpha + velocity * alpha;
        }
        if (isAtRest()) {
            // With clamping on and nonzero tension, the position snaps exactly to the target;
            // otherwise the target moves to wherever the spring stopped.
            if (this.overshootClamping && tension > 0.0d) {
                current.position = this.endValue;
            } else {
                this.endValue = current.position;
            }
            setVelocity(0.0d);
            isAtRest = true;
        }
        // settled ends this call true only when the spring is at rest, so the next advance returns
        // early until the target or the state changes.
        if (this.settled) {
            this.settled = false;
        }
        if (isAtRest) {
            this.settled = true;
        }
        // Listeners are told on every call that gets past the early return, including the final
        // one that reaches rest.
        for (SpringListener listener : this.listeners) {
            listener.onSpringUpdate(this);
        }
    }

    /**
     * Resting means speed within velocityThreshold and either distance to endValue within
     * distanceThreshold or zero tension, where nothing pulls toward the target. E.g. with the
     * default thresholds, velocity 0.003 and distance 0.004 count as rest.
     */
    public final boolean isAtRest() {
        Logger.debug("ReboundSpring", "SpeedThreshold =" + (Math.abs(this.currentState.velocity) <= this.velocityThreshold) + " , DistanceThreshold =" + (Math.abs(this.endValue - this.currentState.position) <= this.distanceThreshold));
        Logger.debug("ReboundSpring", "mCurrentState.velocity =" + Math.abs(this.currentState.velocity) + " , mCurrentDistance =" + Math.abs(this.endValue - this.currentState.position));
        return Math.abs(this.currentState.velocity) <= this.velocityThreshold && (Math.abs(this.endValue - this.currentState.position) <= this.distanceThreshold || this.springConfig.tension == 0.0d);
    }

    public final ReboundSpring clearListeners() {
        this.listeners.clear();
        return this;
    }

    public final ReboundSpring addListener(SpringListener listener) {
        this.listeners.add(listener);
        return this;
    }

    public final SpringState getCurrentState() {
        return this.currentState;
    }

    public final void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public final ReboundSpring setOvershootClampingEnabled(boolean enabled) {
        this.overshootClamping = enabled;
        return this;
    }

    public final ReboundSpring setVelocityThreshold(double threshold) {
        this.velocityThreshold = threshold;
        return this;
    }

    public final ReboundSpring setDisplacementThreshold(double threshold) {
        this.distanceThreshold = threshold;
        return this;
    }

    /**
     * Makes the current position the target and zeroes the velocity, so isAtRest holds
     * immediately.
     */
    public final void resetState() {
        SpringState current = this.currentState;
        this.endValue = current.position;
        this.scratchState.position = this.endValue;
        current.velocity = 0.0d;
    }

    /**
     * Jumps to currentValue at rest. Then, when a live context is set, it maps the refresh rate to
     * a time cap, e.g. 120 Hz gives 0.032 s; rates not listed leave the cap as it was.
     */
    public final ReboundSpring setCurrentValue(double currentValue) {
        this.currentState.position = currentValue;
        resetState();
        double deltaTimeSec = 0.0d;
        Logger.debug("ReboundSpring", "setMaxDeltaTimeSec");
        if (this.contextRef == null) {
            Logger.debug("ReboundSpring", "null == mContextWeakReference");
            return this;
        }
        Context context = this.contextRef.get();
        if (context == null) {
            Logger.debug("ReboundSpring", "null == context");
            return this;
        }
        switch (AppUtils.getRefreshRate2(context)) {
            case 30:
                deltaTimeSec = 0.125d;
                maxDeltaTimeSec = deltaTimeSec;
                break;
            case 60:
                deltaTimeSec = 0.064d;
                maxDeltaTimeSec = deltaTimeSec;
                break;
            case 72:
                deltaTimeSec = 0.052d;
                maxDeltaTimeSec = deltaTimeSec;
                break;
            case 90:
                deltaTimeSec = 0.041d;
                maxDeltaTimeSec = deltaTimeSec;
                break;
            case 120:
                deltaTimeSec = 0.032d;
                maxDeltaTimeSec = deltaTimeSec;
                break;
            case 144:
                deltaTimeSec = 0.026d;
                maxDeltaTimeSec = deltaTimeSec;
                break;
        }
        Logger.debug("ReboundSpring", "MAX_DELTA_TIME_SEC=" + maxDeltaTimeSec);
        return this;
    }

    public final ReboundSpring setEndValue(double endValue) {
        // A repeated target on a resting spring changes nothing. Otherwise only the target is
        // stored, and the spring moves on the next advance once the new target lies outside
        // distanceThreshold.
        if (this.endValue == endValue && isAtRest()) {
            return this;
        }
        double startValue = this.currentState.position;
        this.endValue = endValue;
        return this;
    }

    public final ReboundSpring setSpringConfig(SpringConfig springConfig) {
        // A null config is rejected because advance reads tension and friction from it.
        if (springConfig != null) {
            this.springConfig = springConfig;
            return this;
        }
        throw new IllegalArgumentException("springConfig is required");
    }

    public final ReboundSpring setVelocity(double velocity) {
        SpringState springState = this.currentState;
        if (velocity == springState.velocity) {
            return this;
        }
        springState.velocity = velocity;
        return this;
    }
}
