/*
 * Holds more named-uniform setters for the same shader classes as BlurShaders, plus builders for a
 * texture-sampling shader and a RenderEffect wrapper. Setters forward one value to setFloatUniform
 * or setIntUniform; those without a value argument write fixed constants. The radius and texSize
 * setters here, together with BlurShaders.setWeights, fill the blur shader built in BlurShaders.
 * createShaderEffect makes that shader usable as a view effect.
 */
package app.lighteffect;

import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;

import app.blur2.BlurShader;

import lighteffect.shader.BaseColorPlateEffect;
import lighteffect.shader.BoardLightEffect;
import lighteffect.shader.BoardMaskEffect;
import lighteffect.shader.CircleGradientShader;
import lighteffect.shader.RandomFlowShader;
import lighteffect.shader.WaveScanEffect;

public final class ShaderUniforms {
    public static void setResolution(FloatArrayShader shader, float width, float height) {
        shader.setFloatUniform("u_resolution", width, height);
    }

    public static void setLength(HighlightShader shader, float length) {
        shader.setFloatUniform("uLength", length);
    }

    public static void setRadius(BlurShader shader, int radius) {
        shader.setIntUniform("radius", radius);
    }

    /**
     * texSize bounds the blur's edge test and scales the noise coordinate, and it is compared
     * against pixel coordinates.
     */
    public static void setTexSize(RuntimeShader shader, float[] texSize) {
        shader.setFloatUniform("texSize", texSize);
    }

    /**
     * Sets how many taps the blur shader uses on each side: up to radius-1, and at most 99. With
     * radius 1 only the centre sample counts.
     */
    public static void setRadius(RuntimeShader shader, int radius) {
        shader.setIntUniform("radius", radius);
    }

    /**
     * Maps each fragment to a 0..1 position in uResolution and samples uInputSrc at that position
     * times uBitmapSizeSrc, stretching the bitmap over the area. With resolution 1080x2400 and
     * bitmap 540x1200, fragment (540,1200) samples (270,600).
     */
    public static RuntimeShader createTextureShader() {
        return new RuntimeShader("uniform shader uInputSrc;\n" +
                "uniform vec2 uBitmapSizeSrc;\n" +
                "uniform float uAnimaValue;\n" +
                "uniform vec2 uResolution;\n" +
                "vec4 textureSrc(float2 uv) {\n" +
                "    return uInputSrc.eval(uv*uBitmapSizeSrc.xy).rgba;\n" +
                "}\n" +
                "\n" +
                "half4 main(in float2 fragCoord) {\n" +
                "    vec2 uv = fragCoord.xy / uResolution.xy;\n" +
                "    vec4 color = textureSrc(uv);\n" +
                "    return color;\n" +
                "}");
    }

    public static void setBrightness(BoardLightEffect effect, float brightness) {
        effect.setFloatUniform("brightness", brightness);
    }

    public static void setSize(BoardLightEffect effect, float width, float height) {
        effect.setFloatUniform("uSize", width, height);
    }

    public static void setArcMoving(BoardLightEffect effect, int moving) {
        effect.setIntUniform("isArcMoving", moving);
    }

    public static void setArea1Bottom(BoardMaskEffect effect, float value) {
        effect.setFloatUniform("uArea1Bottom", value);
    }

    public static void setArea3BottomAlpha(BoardLightEffect effect, float value) {
        effect.setFloatUniform("uArea3BottomAlpha", value);
    }

    /**
     * These two setters write fixed levels to uArea2BottomAlpha on BoardMaskEffect: 0.4 here and
     * 0.78 below.
     */
    public static void setArea2BottomAlphaLow(BoardMaskEffect effect) {
        effect.setFloatUniform("uArea2BottomAlpha", 0.4f);
    }

    public static void setArea2BottomAlphaHigh(BoardMaskEffect effect) {
        effect.setFloatUniform("uArea2BottomAlpha", 0.78f);
    }

    public static void enableExpand(BoardMaskEffect effect) {
        effect.setIntUniform("uIsExpand", 1);
    }

    public static void setGradientDir(BoardMaskEffect effect, float[] dir) {
        effect.setFloatUniform("uGradientDir", dir);
    }

    public static void setGradientWidth(BoardMaskEffect effect, float width) {
        effect.setFloatUniform("uGradientWidth", width);
    }

    public static void setBrightness(BaseColorPlateEffect effect, float brightness) {
        effect.setFloatUniform("uBrightness", brightness);
    }

    public static void setViewSize(BaseColorPlateEffect effect, float width, float height) {
        effect.setFloatUniform("uViewSize", width, height);
    }

    public static void setBackColor(BaseColorPlateEffect effect, float[] color) {
        effect.setFloatUniform("uBackColor", color);
    }

    public static void setFeather(CircleGradientShader shader, float feather) {
        shader.setFloatUniform("feather", feather);
    }

    public static void resetMidPos(CircleGradientShader shader) {
        shader.setFloatUniform("midPos", 0.84f);
    }

    public static void resetMidAlpha(CircleGradientShader shader) {
        shader.setFloatUniform("midAlpha", 0.3f);
    }

    public static void setFlowWidth(RandomFlowShader shader, float value) {
        shader.setFloatUniform("uFlowWidth", value);
    }

    public static void setWavePos(RandomFlowShader shader, float value) {
        shader.setFloatUniform("uWavePos", value);
    }

    public static void setActive(RandomFlowShader shader, float value) {
        shader.setFloatUniform("uActive", value);
    }

    /**
     * Despite taking no value, this writes the constant 36 to uDiffusionHeight; the next setter
     * likewise writes 20 to uHighlightWaveAmplitude.
     */
    public static void setDiffusionHeight(RandomFlowShader shader) {
        shader.setFloatUniform("uDiffusionHeight", 36.0f);
    }

    public static void resetHighlightWaveAmplitude(RandomFlowShader shader) {
        shader.setFloatUniform("uHighlightWaveAmplitude", 20.0f);
    }

    /**
     * Always writes 1 to uEffectType.
     */
    public static void setEffectType(WaveScanEffect effect) {
        effect.setIntUniform("uEffectType", 1);
    }

    public static void setDiffusionWidthScale(WaveScanEffect effect, float value) {
        effect.setFloatUniform("uDiffusionWidthScale", value);
    }

    /**
     * Names inputShader as the child uniform that receives the rendered content, matching the
     * shader uniform declared in createBlurShader's source.
     */
    public static RenderEffect createShaderEffect(RuntimeShader shader) {
        return RenderEffect.createRuntimeShaderEffect(shader, "inputShader");
    }

    /**
     * The arc board light's geometry: the node size, its corner radii, and the arc's width, scale
     * and radius.
     */
    public static void setArcPosSize(BoardLightEffect effect, int width, int height, int oldWidth, int oldHeight,
            float radiusX, float radiusY, float arcWidth, float arcScale, float arcRadius) {
        // uSize is the same uniform setSize writes, so whichever call runs last wins. Int sizes
        // are widened to float.
        effect.setFloatUniform("uSize", width, height);
        effect.setFloatUniform("uCornerRadius", radiusX, radiusY);
        effect.setFloatUniform("uArcWidth", arcWidth);
        effect.setFloatUniform("uArcScale", arcScale);
        effect.setFloatUniform("uArcRadius", arcRadius);
    }
}
