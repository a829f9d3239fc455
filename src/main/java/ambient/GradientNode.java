package ambient;

/**
 * The two-colour gradient of the music card's ambient light: it holds the colour pair the rhythm
 * has reached, handed in each frame.
 */
public final class GradientNode {
    private static final int[] COLORS = new int[2];

    public static void setColors(int[] colors) {
        System.arraycopy(colors, 0, COLORS, 0, Math.min(colors.length, COLORS.length));
    }
}
