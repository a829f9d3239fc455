package gradient;

/**
 * One stop of the five-stop gradient that ColorParams flattens for the circle search shader: a
 * colour at a position (x, y) in the unit square, with an offset as its third parameter.
 * ViewAnimatorUpdateListener rotates x and y in place every frame.
 */
public final class ColorStop {
    public final int color;
    public float x;
    public float y;
    public final float offset;

    public ColorStop(int color, float x, float y, float offset) {
        this.color = color;
        this.x = x;
        this.y = y;
        this.offset = offset;
    }

    public ColorStop(float x, float y, int color) {
        this(color, x, y, 1.0f);
    }
}
