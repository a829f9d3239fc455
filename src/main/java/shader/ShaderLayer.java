/*
 * One mask layer: a blend mode, an RGB triple in 0 to 255 and a threshold; only the colour can be
 * reassigned.
 */
package shader;

public final class ShaderLayer {
    public final int blendMode;
    public int[] color;
    public final float threshold;

    public ShaderLayer(int blendMode, int[] color, float threshold) {
        this.blendMode = blendMode;
        this.color = color;
        this.threshold = threshold;
    }
}
