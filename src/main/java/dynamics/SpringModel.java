package dynamics;

/**
 * A damped spring pulling a value towards finalPosition: the closed-form solution of
 * x'' + 2ζωx' + ω²x = 0 stepped over elapsed time, for under-, critically and over-damped
 * springs.
 */
public final class SpringModel {
    public double dampingRatio = 0.5;
    public double naturalFrequency = Math.sqrt(1500.0);
    public double finalPosition;
    public boolean finalPositionSet;
    public boolean initialized;
    /** The value counts as arrived within this distance of the final position... */
    public double valueThreshold = 0.001;
    /** ...while moving slower than this. */
    public double velocityThreshold = 0.001 * 62.5;

    private double gammaPlus;
    private double gammaMinus;
    private double dampedFreq;

    /** Damping ratio ζ and stiffness k (ω = √k). */
    public void setParams(float damping, float stiffness) {
        dampingRatio = damping;
        naturalFrequency = Math.sqrt(stiffness);
        initialized = false;
    }

    public boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(velocity) < velocityThreshold && Math.abs(value - finalPosition) < valueThreshold;
    }

    /** The velocity after time ms, starting at rest from value. */
    public double calculateVelocity(float value, float time) {
        return updateValues(value, 0, (long) time).velocity;
    }

    private void init() {
        if (initialized) {
            return;
        }
        double z = dampingRatio;
        double w = naturalFrequency;
        if (z > 1) {
            gammaPlus = -z * w + w * Math.sqrt(z * z - 1);
            gammaMinus = -z * w - w * Math.sqrt(z * z - 1);
        } else if (z >= 0 && z < 1) {
            dampedFreq = w * Math.sqrt(1 - z * z);
        }
        initialized = true;
    }

    /** The state time ms after value moving at velocity. */
    public SpringDynamics.SpringState updateValues(double value, double velocity, long time) {
        init();
        double t = time / 1000d;
        double x0 = value - finalPosition;
        double w = naturalFrequency;
        double z = dampingRatio;
        double x;
        double v;
        if (z > 1) {
            double b = x0 - (gammaMinus * x0 - velocity) / (gammaMinus - gammaPlus);
            double a = (gammaMinus * x0 - velocity) / (gammaMinus - gammaPlus);
            x = b * Math.exp(gammaMinus * t) + a * Math.exp(gammaPlus * t);
            v = b * gammaMinus * Math.exp(gammaMinus * t) + a * gammaPlus * Math.exp(gammaPlus * t);
        } else if (z == 1) {
            double a = x0;
            double b = velocity + w * x0;
            x = (a + b * t) * Math.exp(-w * t);
            v = (a + b * t) * Math.exp(-w * t) * -w + b * Math.exp(-w * t);
        } else {
            double cos = 1 / dampedFreq * (z * w * x0 + velocity);
            x = Math.exp(-z * w * t) * (x0 * Math.cos(dampedFreq * t) + cos * Math.sin(dampedFreq * t));
            v = x * -w * z + Math.exp(-z * w * t) * (-dampedFreq * x0 * Math.sin(dampedFreq * t) + dampedFreq * cos * Math.cos(dampedFreq * t));
        }
        SpringDynamics.SpringState state = new SpringDynamics.SpringState();
        state.value = (float) (x + finalPosition);
        state.velocity = (float) v;
        return state;
    }
}
