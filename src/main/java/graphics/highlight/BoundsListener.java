/*
 * Callback interface that receives a rectangle's four edge coordinates as floats.
 */
package graphics.highlight;

public interface BoundsListener {
    void onBoundsChanged(float left, float top, float right, float bottom);
}
