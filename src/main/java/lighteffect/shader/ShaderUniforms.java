/*
 * Static setters, each writing one named uniform onto a RuntimeShader or one of this package's
 * effect types. WaveScanEffect uses setAlpha from here, while its color goes through another
 * package's setter.
 */
package lighteffect.shader;

import android.graphics.RuntimeShader;

import app.lighteffect.HighlightShader;

/**
 * setter for shader uniforms
 */
public final class ShaderUniforms {

    public static void clearSaturation(RuntimeShader v) {
        // Sets saturation to 0 rather than taking a value from the caller.
        v.setFloatUniform("uSaturation", 0.0f);
    }

    public static void setWidth(RuntimeShader v, float width) {
        v.setFloatUniform("uWidth", width);
    }

    public static void setCustomFusion(RuntimeShader shader, int[] values) {
        // Writes an int array, so uCustomFusion must be declared with an integer array type of
        // matching length.
        shader.setIntUniform("uCustomFusion", values);
    }

    public static void setVerCP1(HighlightShader shader, float x, float y) {
        shader.setFloatUniform("uVerCP1", x, y);
    }

    public static void setColor(HighlightShader shader, float r, float g, float b, float a) {
        shader.setFloatUniform("uColor", r, g, b, a);
    }

    public static void setDiffusionProgress(BoardLightEffect shader, float progress) {
        shader.setFloatUniform("uDiffusionProgress", progress);
    }

    public static void setVerCP1(CircleGradientShader shader, float x, float y) {
        shader.setFloatUniform("uVerCP1", x, y);
    }

    public static void clearArea1BottomAlpha(BoardMaskEffect shader) {
        // Always writes 0 for the first area's bottom alpha.
        shader.setFloatUniform("uArea1BottomAlpha", 0.0F);
    }

    public static void setAlpha(WaveScanEffect shader, float alpha) {
        shader.setFloatUniform("uAlpha", alpha);
    }

    public static void setHorCP2(WaveScanEffect shader, float x, float y) {
        shader.setFloatUniform("uHorCP2", x, y);
    }

    public static void setHumpHeight(WaveScanEffect shader, float[] values) {
        shader.setFloatUniform("uHumpHeight", values);
    }

    public static void setHorCP1(HighlightShader shader, float x, float y) {
        shader.setFloatUniform("uHorCP1", x, y);
    }

    public static void setHorCP1(CircleGradientShader shader, float x, float y) {
        shader.setFloatUniform("uHorCP1", x, y);
    }

    public static void setArea2BottomAlpha(BoardMaskEffect shader) {
        // Always writes 0.5 for the second area's bottom alpha.
        shader.setFloatUniform("uArea2BottomAlpha", 0.5F);
    }

    public static void setDownGradientFactor(WaveScanEffect shader, float factor) {
        // This name has no "u" prefix, so the shader must declare exactly downGradientFactor.
        shader.setFloatUniform("downGradientFactor", factor);
    }

    public static void setVerIndentCP1(WaveScanEffect shader, float x, float y) {
        shader.setFloatUniform("uVerIndentCP1", x, y);
    }

    public static void setHumpSigma(WaveScanEffect shader, float[] values) {
        // The array length must match the hump arrays' declared size in the shader.
        shader.setFloatUniform("uHumpSigma", values);
    }

    public static void setVerIndentCP2(HighlightShader shader, float x, float y) {
        shader.setFloatUniform("uVerIndentCP2", x, y);
    }

    public static void setGlowStrength(WaveScanEffect shader, float strength) {
        shader.setFloatUniform("uGlowStrength", strength);
    }
}
