package shader;

/**
 * A colour plate of the base-colour balls: its id, its colour stops (RGB, 0 to 1) and the end
 * colour drawn behind the balls.
 */
public final class DialogHolder {
    public final int id;
    public final float[][] colorStops;
    public final float[] endColor;

    public DialogHolder(int id, float[][] colorStops, float[] endColor) {
        this.id = id;
        this.colorStops = colorStops;
        this.endColor = endColor;
    }

    /** A copy with arrays of its own, so a transition keeps the plate it started from. */
    public DialogHolder(DialogHolder plate) {
        this(plate.id, new float[plate.colorStops.length][], plate.endColor.clone());
        for (int i = 0; i < colorStops.length; i++) {
            colorStops[i] = plate.colorStops[i].clone();
        }
    }
}
