package shader;

/**
 * One base-colour ball: its size, its path, and the keyframes updateBalls reads each frame. The
 * scale keys (one each 500 ms over period) are positions on the colour plate, taking the ball once
 * round the plate per period, starting at a stop of its own; the colour keys (a red and a green
 * factor each 500 ms over 40 s) rise and fall in turn. Blue pulses round baseBlue, higher with HDR.
 */
public final class BlankIcon {
    public final float size;
    public final int type;
    public final NomadicTrajectoryManager trajectory;
    public final boolean hdr;

    public final long period;
    public final int scaleKeyCount;
    public final float[] scaleKeys;
    public final int colorKeyCount;
    public final float[] colorKeys;
    public final long phaseOffset;
    public final float baseBlue;

    public float currentScale;
    public float red;
    public float green;
    public float blue;
    public float posX;
    public float posY;
    public float radius;

    public BlankIcon(float size, int type, NomadicTrajectoryManager trajectory, boolean hdr) {
        this.size = size;
        this.type = type;
        this.trajectory = trajectory;
        this.hdr = hdr;
        period = 20000L + 4000L * type;
        scaleKeyCount = (int) (period / 500L) + 1;
        scaleKeys = new float[scaleKeyCount];
        for (int i = 0; i < scaleKeyCount; i++) {
            scaleKeys[i] = type + 6f * i / (scaleKeyCount - 1);
        }
        colorKeyCount = 2 * (40000 / 500 + 1);
        colorKeys = new float[colorKeyCount];
        for (int i = 0; i < colorKeyCount / 2; i++) {
            double a = Math.PI * 2 * i / 80 + type;
            colorKeys[2 * i] = (float) (0.5 + 0.5 * Math.sin(a));
            colorKeys[2 * i + 1] = (float) (0.5 + 0.5 * Math.cos(a));
        }
        phaseOffset = type * 833L;
        baseBlue = hdr ? 1.0f : 0.8f;
        currentScale = scaleKeys[0];
        blue = baseBlue;
    }

    /** The ball at the given time (ms) as {x, y, radius}; its size breathes by a tenth. */
    public float[] locate(long time) {
        float[] p = trajectory.positionAt(time);
        float breathe = 1f + 0.1f * (float) Math.sin((time + phaseOffset) % 8000L * Math.PI * 2 / 8000.0);
        return new float[]{p[0], p[1], size / 2 * breathe};
    }
}
