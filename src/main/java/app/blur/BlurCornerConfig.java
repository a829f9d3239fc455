package app.blur;

/** The corner radii in px of a blurred background: top left, top right, bottom right, bottom left. */
public class BlurCornerConfig {
    public final float[] radii;

    /** The same radius on all four corners. */
    public BlurCornerConfig(float radius) {
        radii = new float[]{radius, radius, radius, radius};
    }

    /** Rounded top corners, square bottom ones (a sheet's shape). */
    public BlurCornerConfig(float topLeft, float topRight) {
        radii = new float[]{topLeft, topRight, 0f, 0f};
    }
}
