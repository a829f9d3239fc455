/*
 * Static helpers for RuntimeShader. One builds a two-input blend shader from inline source, one
 * compiles caller-supplied source, and the rest each write a single named uniform, several with a
 * fixed value. Overloads that share a uniform name differ only by shader type.
 */
package lighteffect.shader;

import android.graphics.RuntimeShader;

import app.lighteffect.EdgeFadeShader;
import app.lighteffect.HighlightShader;

@SuppressWarnings({"UnusedReturnValue"})
public final class ShaderFactory {

    // The child shaders uInputSrc and uInputDst, their bitmap sizes, uResolution and uAnimaValue
    // must all be set before drawing. Samples are taken at uv times each bitmap size, so a zero
    // size samples only the origin. At uAnimaValue 0.5, uv.y 0.6 warps to 0.53, giving a1 = 0 and
    // a2 = 0, so the output is pure source. uv.y 0.1 warps to 0.08, giving a1 = 1 and a2 ≈ 0.648,
    // so the output is destination at that weight.
    public static RuntimeShader createBlendShader() {
        return new RuntimeShader(
            "uniform shader uInputSrc;\n" +
            "uniform shader uInputDst;\n" +
            "uniform vec2 uBitmapSizeSrc;\n" +
            "uniform vec2 uBitmapSizeDst;\n" +
            "uniform float uAnimaValue;\n" +
            "uniform vec2 uResolution;\n" +
            "\n" +
            "const float PI = 3.1415926535897932384626433832795;\n" +
            "\n" +
            "vec4 textureSrc(float2 uv) {\n" +
            "    return uInputSrc.eval(uv*uBitmapSizeSrc.xy).rgba;\n" +
            "}\n" +
            "\n" +
            "vec4 textureDst(float2 uv) {\n" +
            "    return uInputDst.eval(uv*uBitmapSizeDst.xy).rgba;\n" +
            "}\n" +
            "\n" +
            "half4 main(in float2 fragCoord) {\n" +
            "    vec2 uv = fragCoord.xy / uResolution.xy;\n" +
            "    uv.y -= sin(uAnimaValue*PI) * 0.1 * (uv.y + 0.1);\n" +
            "    float a1 = 1. - smoothstep(uAnimaValue - 0.2, uAnimaValue, uv.y);\n" +
            "    float a2 = 1. - smoothstep(uAnimaValue - 0.5, uAnimaValue - 0.3, uv.y);\n" +
            "    // return textureSrc(uv) * (1.0 - uAnimaValue)  + textureDst(uv) * uAnimaValue;\n" +
            "    return textureSrc(uv) * (1.0 - a1)  + textureDst(uv) * a2;\n" +
            "}");
    }

    public static RuntimeShader createShader(String shader) {
        // Compilation happens in the constructor, so bad source fails here rather than at draw
        // time.
        return new RuntimeShader(shader);
    }

    public static void setHeight(RuntimeShader shader, float height) {
        // RuntimeShader rejects uniform names the shader does not declare, so each setter here
        // depends on the loaded source.
        shader.setFloatUniform("uHeight", height);
    }

    public static void setCustomOpacity(RuntimeShader shader, float[] customOpacity) {
        shader.setFloatUniform("uCustomOpacity", customOpacity);
    }

    public static void setShadowSize(EdgeFadeShader v) {
        // Always writes 0.1; the caller cannot change the value.
        v.setFloatUniform("uShadowSize", 0.1f);
    }

    public static void setHlWidthRatio(HighlightShader shader, float hlWidthRatio) {
        shader.setFloatUniform("uHlWidthRatio", hlWidthRatio);
    }

    public static void setVerCP2(HighlightShader shader, float vec1, float vec2) {
        shader.setFloatUniform("uVerCP2", vec1, vec2);
    }

    public static void setVerIndentCP1(CircleGradientShader shader, float vec1, float vec2) {
        shader.setFloatUniform("uVerIndentCP1", vec1, vec2);
    }

    public static void setArea3BottomAlpha(BoardMaskEffect v) {
        // Always writes 0.3.
        v.setFloatUniform("uArea3BottomAlpha", 0.3f);
    }

    public static void setLength(WaveScanEffect ctx, float length) {
        ctx.setFloatUniform("uLength", length);
    }

    public static void setVerCP1(WaveScanEffect shader, float vec1, float vec2) {
        shader.setFloatUniform("uVerCP1", vec1, vec2);
    }

    public static void setHorCP2(HighlightShader shader, float vec1, float vec2) {
        shader.setFloatUniform("uHorCP2", vec1, vec2);
    }

    public static void setVerCP2(CircleGradientShader shader, float vec1, float vec2) {
        shader.setFloatUniform("uVerCP2", vec1, vec2);
    }

    public static void setGradientFactor(WaveScanEffect v, float value) {
        v.setFloatUniform("uGradientFactor", value);
    }

    public static void setVerIndentCP2(WaveScanEffect shader, float vec1, float vec2) {
        shader.setFloatUniform("uVerIndentCP2", vec1, vec2);
    }

    public static void setHorCP2(CircleGradientShader shader, float vec1, float vec2) {
        shader.setFloatUniform("uHorCP2", vec1, vec2);
    }

    public static void setSize(WaveScanEffect shader, float width, float height) {
        shader.setFloatUniform("uSize", width, height);
    }
}
