/*
 * Holds the ring's pixel sizes and ARGB colors for the drawing code.
 */
package app.ring;

public final class RingSpec {
    public int capSize;
    public int diameter;
    public int inset;
    public int progressColor;
    public int strokeWidth;
    public int trackColor;
}
