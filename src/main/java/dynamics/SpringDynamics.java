package dynamics;

/**
 * The motion of a damped spring: its state at an instant.
 */
public final class SpringDynamics {
    private SpringDynamics() {
    }

    /** A value on the spring and its velocity (per second). */
    public static final class SpringState {
        public float value;
        public float velocity;
    }
}
