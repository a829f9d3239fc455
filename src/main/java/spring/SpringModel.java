package spring;

/**
 * A spring of the light effects, set by its damping ratio (1 settles without overshoot, less
 * bounces) and its response (seconds for one swing).
 */
public final class SpringModel {
    public float dampingRatio = 1.0f;
    public float response = 1.0f;

    public void setParams(float dampingRatio, float response) {
        this.dampingRatio = dampingRatio;
        this.response = response;
    }
}
