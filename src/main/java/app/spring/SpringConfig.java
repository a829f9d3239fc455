/*
 * Holds the tension and friction that ReboundSpring integrates; the two-argument constructor sets
 * only those, leaving stiffness and damping at 0.
 */
package app.spring;

public final class SpringConfig {
    /**
     * Set on every new ReboundSpring by its constructor until setSpringConfig replaces it.
     */
    public static final SpringConfig DEFAULT_CONFIG = new SpringConfig(176.0d, 26.0d);
    public double stiffness;
    public double damping;
    public double tension;
    public double friction;
    public int mode;

    public SpringConfig() {
    }

    public SpringConfig(double stiffness, double damping) {
        this.tension = stiffness;
        this.friction = damping;
        this.mode = 0;
    }

    @Override
    public final String toString() {
        return "tension,friction=[" + this.tension + "," + this.friction + "]stiffness,damping=[" + this.stiffness + "," + this.damping + "]";
    }
}
