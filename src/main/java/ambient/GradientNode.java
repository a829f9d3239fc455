package ambient;

/**
 * The two-colour gradient of the music card's ambient light: it holds its own colour pair, which
 * the rhythm fades from and back to, and the colour pair the rhythm has reached, handed in each
 * frame.
 */
public final class GradientNode {
    public final int[] baseColors = new int[2];
    public final int[] colors = new int[2];

    public void setColors(int[] colors) {
        System.arraycopy(colors, 0, this.colors, 0, Math.min(colors.length, this.colors.length));
    }
}
