/*
 * Declares the chainable effect operations. Nine methods return a BorderHighLightController, and
 * BorderHighLightController overrides each of them to return itself. The nine get methods return
 * AmbientLightDrawable instances.
 */
package app.ambient.effect;

public interface EffectBuilder {
    BorderHighLightController attachToView();

    BorderHighLightController enable();

    BorderHighLightController hide();

    /**
     * positions come before colors here, while the controller forwards them to its consumer in the
     * reverse order.
     */
    BorderHighLightController setColors(float[] positions, int[] colors);

    BorderHighLightController setInset();

    BorderHighLightController setOffset(float dx, float dy);

    BorderHighLightController setSize(int width, int height);

    BorderHighLightController setStrokeWidth(float w);

    BorderHighLightController show();

    AmbientLightDrawable getLayer(int layer);

    AmbientLightDrawable getBlur(float radius, int renderType);

    AmbientLightDrawable getGradient(int layerMask, float startX, float endX, float centerX, float centerY);

    AmbientLightDrawable getBorder(int type);

    AmbientLightDrawable getPalette(int layerMask, int[] blurTypes, float[] noiseTypes, float[] xRange);

    AmbientLightDrawable getMask(int type);

    AmbientLightDrawable getMatrix(int layerType, float r0, float r1, float r2, float r3, float g0, float g1, float g2, float g3);

    AmbientLightDrawable getOutline();

    AmbientLightDrawable getShadow();
}
