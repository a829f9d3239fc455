/*
 * Static one-line setters that each write one named uniform onto a RuntimeShader or one of this
 * package's effect types. A few write fixed values, and all pass arguments through unchanged.
 */
package lighteffect.shader;

import android.graphics.RuntimeShader;

import app.lighteffect.EdgeFadeShader;
import app.lighteffect.HighlightShader;

@SuppressWarnings("unused")
public final class ShaderUniformSetters {

    public static void setType(RuntimeShader shader) {
        // Writes an int uniform, so uType must be declared with an integer type, and its value is
        // always 2.
        shader.setIntUniform("uType", 2);
    }

    public static void setRadius(RuntimeShader shader, float x, float y, float z, float w) {
        shader.setFloatUniform("uRadius", x, y, z, w);
    }

    public static void setUniformArray(RuntimeShader shader, String uniform, float[] values) {
        // The uniform name comes from the caller, and the array length must match the size the
        // shader declares.
        shader.setFloatUniform(uniform, values);
    }

    public static void setShadowIntensity(EdgeFadeShader v) {
        // Always writes 0.3.
        v.setFloatUniform("uShadowIntensity", 0.3f);
    }

    public static void setPos(HighlightShader shader, float x) {
        shader.setFloatUniform("uPos", x);
    }

    public static void setVerIndentCP1(HighlightShader shader, float cp1x, float cp1y) {
        shader.setFloatUniform("uVerIndentCP1", cp1x, cp1y);
    }

    public static void setColor(BoardLightEffect v, float r, float g, float b, float a) {
        // Components go through as given, with no division by 255, unlike WaveScanEffect.setRgba.
        v.setFloatUniform("uColor", r, g, b, a);
    }

    public static void setPos(CircleGradientShader shader, float x) {
        shader.setFloatUniform("uPos", x);
    }

    public static void setVerIndentCP2(CircleGradientShader shader, float cp1x, float cp1y) {
        shader.setFloatUniform("uVerIndentCP2", cp1x, cp1y);
    }

    public static void setPos(WaveScanEffect shader, float x) {
        shader.setFloatUniform("uPos", x);
    }

    public static void setVerCP2(WaveScanEffect shader, float cp1x, float cp1y) {
        shader.setFloatUniform("uVerCP2", cp1x, cp1y);
    }

    public static void setHumpX(WaveScanEffect shader, float[] f) {
        // The length of the uHumpX array must match the array size the shader declares.
        shader.setFloatUniform("uHumpX", f);
    }

    public static void setHlAlpha(HighlightShader shader, float hlAlpha) {
        shader.setFloatUniform("uHlAlpha", hlAlpha);
    }

    public static void setLength(CircleGradientShader shader, float length) {
        shader.setFloatUniform("uLength", length);
    }

    public static void setBaseLevel(WaveScanEffect v, float value) {
        v.setFloatUniform("uBaseLevel", value);
    }

    public static void setSize(WaveScanEffect shader, float width, float height) {
        // Writes the same uniform with the same arguments as ShaderFactory.setSize.
        shader.setFloatUniform("uSize", width, height);
    }

    public static void setIntensity(WaveScanEffect shader, float intensity) {
        shader.setFloatUniform("uIntensity", intensity);
    }
}
