package shader;

/**
 * The path of one base-colour ball: it wanders around its centre, at most radius away, inside a box
 * of areaWidth by areaHeight centred there. Angle turns the path; phase (0 to 1) sets where in its
 * cycle the ball starts.
 */
public final class NomadicTrajectoryManager {
    /** One trip round the path takes this long, in ms. */
    public static final long PERIOD = 40000L;

    public final float centerX;
    public final float centerY;
    public final float radius;
    public final float areaWidth;
    public final float areaHeight;
    public final double angle;
    public final float phase;

    public NomadicTrajectoryManager(float centerX, float centerY, float radius, float areaWidth,
                                    float areaHeight, double angle, float phase) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        this.angle = angle;
        this.phase = phase;
    }

    /** The ball's centre at the given time (ms) as {x, y}. */
    public float[] positionAt(long time) {
        double t = ((double) (time % PERIOD) / PERIOD + phase) * Math.PI * 2;
        // Two circles of different speeds make a path that does not repeat within one trip.
        double dx = Math.cos(t) * 0.7 + Math.cos(3 * t) * 0.3;
        double dy = Math.sin(2 * t) * 0.6 + Math.sin(t) * 0.4;
        double x = (dx * Math.cos(angle) - dy * Math.sin(angle)) * radius;
        double y = (dx * Math.sin(angle) + dy * Math.cos(angle)) * radius;
        float halfW = areaWidth / 2, halfH = areaHeight / 2;
        return new float[]{centerX + (float) Math.max(-halfW, Math.min(halfW, x)),
                centerY + (float) Math.max(-halfH, Math.min(halfH, y))};
    }
}
