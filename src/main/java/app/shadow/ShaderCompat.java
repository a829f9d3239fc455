/*
 * Feeds values into AGSL runtime shaders and builds effects from them. Most members set one
 * uniform under a fixed name, so each name must match a uniform declared in the source given to
 * newRuntimeShader, and vector or array values must fit the declared size, else the platform
 * throws IllegalArgumentException. Two members bind a shader as a RenderEffect over a view's
 * content, and others attach bitmap or shader inputs. Only applyShader keeps state: a weak map
 * from each paint to the shader it had before its first mask.
 */
package app.shadow;

import android.graphics.BitmapShader;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.webkit.WebSettings;

import java.util.Map;
import java.util.WeakHashMap;

import app.lighteffect.EdgeFadeShader;

public final class ShaderCompat {

    public static void setStartPoint(RuntimeShader shader) {
        // Fixed at x 1 and y 0.33, unlike the other point setters, which take their values from
        // the caller.
        shader.setFloatUniform("startPoint", 1f, 0.33f);
    }

    public static void setBreathingRate(RuntimeShader shader, float val) {
        shader.setFloatUniform("breathingRate", val);
    }

    public static void setRect2TopLeft(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("rect2TopLeft", x, y);
    }

    public static void setRect2BottomLeft(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("rect2BottomLeft", x, y);
    }

    public static void setRectBorderWidth(RuntimeShader shader, float val) {
        shader.setFloatUniform("rectBorderWidth", val);
    }

    public static void setRectTopLeft(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("rectTopLeft", x, y);
    }

    public static void setBlurRadiusFactor(RuntimeShader shader, float val) {
        shader.setFloatUniform("blurRadiusFactor", val);
    }

    public static boolean isRuntimeShader(android.graphics.Shader s) {
        // Also false for a null shader.
        return s instanceof RuntimeShader;
    }

    public static void setSizeUniform(RuntimeShader shader, float w, float h) {
        shader.setFloatUniform("size", w, h);
    }

    public static void setColor4Uniform(RuntimeShader shader, float[] vals) {
        shader.setFloatUniform("uColor4", vals);
    }

    public static void setColor1Uniform(RuntimeShader shader, float[] vals) {
        shader.setFloatUniform("uColor1", vals);
    }

    public static void setColorsUniform(RuntimeShader shader, float[] vals) {
        // The numbered setters each write their own uniform, colors2 to colors10 and steps2 to
        // steps10, and none of them touches colors.
        shader.setFloatUniform("colors", vals);
    }

    public static void setBackColor(RuntimeShader shader, float[] vals) {
        shader.setFloatUniform("uBackColor", vals);
    }

    public static void setBallCenterColor(RuntimeShader s, float[] c) {
        s.setFloatUniform("uBallCenterColor", c);
    }

    public static void setColors2Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("colors2", v);
    }

    public static void setColors3Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("colors3", v);
    }

    public static void setSteps4Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("steps4", v);
    }

    public static void setColors6Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("colors6", v);
    }

    public static void setSteps6Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("steps6", v);
    }

    public static void setColors8Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("colors8", v);
    }

    public static void setSteps9Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("steps9", v);
    }

    public static RuntimeShader newRuntimeShader(String source) {
        // Compiles the AGSL source at once, so a syntax error throws here rather than at draw
        // time.
        return new RuntimeShader(source);
    }

    public static android.graphics.RenderEffect createTextureEffect(RuntimeShader shader) {
        // Binds the content of the view the effect is set on to the shader input u_texture0, which
        // the source must declare as a uniform shader.
        return android.graphics.RenderEffect.createRuntimeShaderEffect(shader, "u_texture0");
    }

    public static void setAlphaValue(EdgeFadeShader s, float alpha) {
        // Writes the same uAlpha uniform that resetAlpha and setFullAlpha pin to 0 and 1.
        s.setFloatUniform("uAlpha", alpha);
    }

    public static void resetAlpha(RuntimeShader s) {
        s.setFloatUniform("uAlpha", 0.0f);
    }

    public static RenderEffect createContextEffect(RuntimeShader shader) {
        // Same binding as createTextureEffect but under uContext, the name setContextInputBuffer
        // also writes.
        return RenderEffect.createRuntimeShaderEffect(shader, "uContext");
    }

    public static void setContextInputBuffer(RuntimeShader s, BitmapShader bmp) {
        // Unlike setInputShader, an input buffer is not color managed, so the shader reads the
        // bitmap's stored values as plain data.
        s.setInputBuffer("uContext", bmp);
    }

    public static void setPathMapInput(RuntimeShader s, BitmapShader bmp) {
        // Here the bitmap is a normal, color-managed input.
        s.setInputShader("pathMap", bmp);
    }

    public static void enableAlgorithmicDarkening(android.webkit.WebSettings s) {
        // Lets WebView darken light pages itself when the app uses a dark theme.
        s.setAlgorithmicDarkeningAllowed(true);
    }

    public static RuntimeShader asRuntimeShader(Shader s) {
        // Throws ClassCastException unless isRuntimeShader would return true for s; a null passes
        // through as null.
        return (RuntimeShader) s;
    }

    /**
     * Which edge the ambient light grows from (the shader's direction): 0 left, 1 top, 2 right, 3 bottom,
     * 4 and 5 the center.
     */
    public static void setEdgeMode(RuntimeShader s, int edgeMode) {
        // An int uniform, so the source must declare direction as int; a float declaration would
        // make this call throw.
        s.setIntUniform("direction", edgeMode);
    }

    public static void resetEdgeMode(RuntimeShader s) {
        // 5 is one of the two center values listed for setEdgeMode.
        s.setIntUniform("direction", 5);
    }

    public static void setFullAlpha(RuntimeShader s) {
        // Full opacity, the other end from resetAlpha's 0.
        s.setFloatUniform("uAlpha", 1.0f);
    }

    public static void setColorCount(RuntimeShader s, int count) {
        s.setIntUniform("colorCount", count);
    }

    public static void setSteps2Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("steps2", v);
    }

    public static void setSteps3Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("steps3", v);
    }

    public static void setSteps5Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("steps5", v);
    }

    public static void setSteps7Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("steps7", v);
    }

    public static void setSteps8Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("steps8", v);
    }

    public static void setSteps10Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("steps10", v);
    }

    public static void setColors4Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("colors4", v);
    }

    public static void setColors5Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("colors5", v);
    }

    public static void setColors7Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("colors7", v);
    }

    public static void setColors9Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("colors9", v);
    }

    public static void setColors10Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("colors10", v);
    }

    public static void setLinearFilter(BitmapShader s) {
        // Bilinear sampling, so a scaled or warped bitmap is drawn smooth.
        s.setFilterMode(BitmapShader.FILTER_MODE_LINEAR);
    }

    public static void setInputSource(RuntimeShader s, Shader input) {
        // Any Shader can feed this input, not only a bitmap one.
        s.setInputShader("uInputSrc", input);
    }

    public static void setBitmapSize(RuntimeShader s, float w, float h) {
        s.setFloatUniform("uBitmapSizeSrc", w, h);
    }

    public static void setAnimaValue(RuntimeShader s, float v) {
        s.setFloatUniform("uAnimaValue", v);
    }

    public static void noOp() {
    }

    public static void setResolution(RuntimeShader s, float w, float h) {
        s.setFloatUniform("uResolution", w, h);
    }

    public static void resetScale(RuntimeShader s) {
        s.setFloatUniform("uScale", 1.0f);
    }

    public static void setPhase(RuntimeShader s, float phase) {
        s.setFloatUniform("uPhase", phase);
    }

    public static void setStops(RuntimeShader s, float[] stops) {
        s.setFloatUniform("stops", stops);
    }

    public static void setTintColor(RuntimeShader s, float[] rgba) {
        s.setFloatUniform("tintColor", rgba);
    }

    public static void setGridHeight(RuntimeShader s, float h) {
        s.setFloatUniform("gridHeight", h);
    }

    public static void setTime(RuntimeShader s, float t) {
        s.setFloatUniform("uTime", t);
    }

    public static void setRectTopRight(RuntimeShader s, float x, float y) {
        s.setFloatUniform("rectTopRight", x, y);
    }

    public static void setRectBottomRight(RuntimeShader s, float x, float y) {
        s.setFloatUniform("rectBottomRight", x, y);
    }

    public static void setRectBottomLeft(RuntimeShader s, float x, float y) {
        s.setFloatUniform("rectBottomLeft", x, y);
    }

    public static void setRect2TopRight(RuntimeShader s, float x, float y) {
        s.setFloatUniform("rect2TopRight", x, y);
    }

    public static void setRect2BottomRight(RuntimeShader s, float x, float y) {
        s.setFloatUniform("rect2BottomRight", x, y);
    }

    public static void setOuterBorderWidth(RuntimeShader s, float v) {
        s.setFloatUniform("outerBorderWidth", v);
    }

    public static void setFeather(RuntimeShader s, float v) {
        s.setFloatUniform("feather", v);
    }

    public static void setProgress(RuntimeShader s, float v) {
        s.setFloatUniform("uProgress", v);
    }

    public static void setStopParams(RuntimeShader s, float[] v) {
        s.setFloatUniform("stopParams", v);
    }

    public static void setStopTargetColor(RuntimeShader s, float[] v) {
        s.setFloatUniform("stopTargetColor", v);
    }

    public static void setColor2Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("uColor2", v);
    }

    public static void setColor3Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("uColor3", v);
    }

    public static void setColor5Uniform(RuntimeShader s, float[] v) {
        s.setFloatUniform("uColor5", v);
    }

    public static void resetProgress(RuntimeShader s) {
        s.setFloatUniform("uProgress", 0.0f);
    }

    /** The shader each masked paint had of its own, so a new mask replaces the last one. */
    private static final Map<Paint, Shader> BASE_SHADERS = new WeakHashMap<>();

    /** Lays a mask over the paint's own shader: the paint keeps its colours where the mask is opaque. */
    public static void applyShader(Paint paint, Shader mask) {
        // containsKey rather than a null check on get: a paint that had no shader is stored with a
        // null value, so later calls still see null as its base instead of taking the previous
        // mask for it. Entries go once the paint is no longer reachable.
        if (!BASE_SHADERS.containsKey(paint)) {
            BASE_SHADERS.put(paint, paint.getShader());
        }
        // A paint with gradient G: the first call stores G and sets ComposeShader(M1, G); a second
        // call with M2 still finds G and sets ComposeShader(M2, G), so masks never nest. A shader
        // set on the paint by other code after the first call is not picked up and gets replaced
        // by the recorded base.
        Shader base = BASE_SHADERS.get(paint);
        // The mask is the destination and the base the source, so SRC_IN draws the base's colour
        // times the mask's alpha; with no base the mask itself is drawn.
        paint.setShader(base == null ? mask : new ComposeShader(mask, base, PorterDuff.Mode.SRC_IN));
    }
}
