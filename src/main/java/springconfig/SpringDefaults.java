package springconfig;

/** Spring parameters shared by the list and scroll springs. */
public final class SpringDefaults {

    private SpringDefaults() {
    }

    /**
     * The natural frequency in rad/s of a spring that settles in about {@code response} seconds
     * with a mass of {@code mass}: 2π / response, over the root of the mass.
     */
    public static float naturalFrequency(float response, float mass) {
        return (float) (2 * Math.PI / response / Math.sqrt(mass));
    }
}
