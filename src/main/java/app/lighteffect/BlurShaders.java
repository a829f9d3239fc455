/*
 * Builds a runtime shader that blurs its input horizontally, and gives typed setters that write
 * named uniforms on this package's shaders and on several imported effect classes. Each setter
 * forwards one call to setFloatUniform or setIntUniform and adds no checks, so a name must match a
 * uniform declared in the target shader's source. The blur shader's uniforms are filled partly
 * here (weight) and partly in ShaderUniforms (radius, texSize). ShaderUniforms.createShaderEffect
 * binds the drawn content to inputShader.
 */
package app.lighteffect;

import android.graphics.RuntimeShader;

import app.blur2.BlurShader;

import lighteffect.shader.BaseColorPlateEffect;
import lighteffect.shader.BoardLightEffect;
import lighteffect.shader.BoardMaskEffect;
import lighteffect.shader.CircleGradientShader;
import lighteffect.shader.RandomFlowShader;
import lighteffect.shader.WaveScanEffect;

public final class BlurShaders {
    /**
     * Each pixel starts from its own sample times weight[0]. For every i from 1 up to radius-1
     * (capped at 99 by the array size) it adds the samples at plus and minus offset[i] on x,
     * skipping taps outside 0..texSize. Dividing by the sum of the weights actually used
     * renormalizes near edges. With radius 3, an interior pixel uses 5 taps, while a pixel whose
     * left taps fall below 0 divides by weight[0]+weight[1]+weight[2]. A fract-based noise value
     * in [0,1) then shifts rgb by up to ±0.35/255 as dithering.
     */
    public static RuntimeShader createBlurShader() {
        return new RuntimeShader("uniform shader inputShader;\n" +
                "uniform int radius;\n" +
                "const int MAX_BLUR_RADIUS = 100;\n" +
                "uniform float2 texSize;\n" +
                "uniform float offset[MAX_BLUR_RADIUS];\n" +
                "uniform float weight[MAX_BLUR_RADIUS];\n" +
                "\n" +
                "bool isBeyondEdge(float2 coord) {\n" +
                "   if (coord.x < 0 || coord.x > texSize.x" +
                " || coord.y < 0 || coord.y > texSize.y) {\n" +
                "       return true;\n" +
                "   }\n" +
                "   return false;\n" +
                "}\n" +
                "float noise(float2 st) {\n" +
                "   return fract(sin(dot(st.xy, float2(12.9898, 78.233))) * 43758.5453);\n" +
                "}\n" +
                "float4 main(float2 fragCoord) {\n" +
                "    float sum = 0.0;\n" +
                "    float4 finalColor = inputShader.eval(fragCoord);\n" +
                "    if (radius > 0) {\n" +
                "        finalColor.rgba *= weight[0];\n" +
                "        sum += weight[0];\n" +
                "    }\n" +
                "    for (int i = 1; i < MAX_BLUR_RADIUS; i++) {\n" +
                "        if (i < radius) {\n" +
                "           if (!isBeyondEdge(fragCoord + float2(offset[i], 0.0))) {\n" +
                "               finalColor.rgba += inputShader.eval(fragCoord + float2" +
                "(offset[i], 0.0)).rgba * weight[i];\n" +
                "               sum += weight[i];\n" +
                "           }\n" +
                "           if (!isBeyondEdge(fragCoord - float2(offset[i], 0.0))) {\n" +
                "               finalColor.rgba += inputShader.eval(fragCoord - float2" +
                "(offset[i], 0.0)).rgba * weight[i];\n" +
                "               sum += weight[i];\n" +
                "           }\n" +
                "        }\n" +
                "    }\n" +
                "    finalColor.rgba /= sum;\n" +
                "    float n = noise(fragCoord/texSize);\n" +
                "    finalColor.rgb = mix(finalColor.rgb - float3(0.35/255.), finalColor.rgb + " +
                "float3(0.35/255.), n);\n" +
                "    return finalColor;\n" +
                "}\n");
    }

    /**
     * Writes uAlpha, the only uniform of the inline EdgeFadeShader source; EdgeFadeShader.setAlpha
     * routes here for every mode except 0.
     */
    public static void setAlpha(EdgeFadeShader shader, float alpha) {
        shader.setFloatUniform("uAlpha", alpha);
    }

    public static void setWeights(BlurShader shader, float[] weights) {
        shader.setFloatUniform("weight", weights);
    }

    public static void setHdrRatio(BlurShader shader, float ratio) {
        shader.setFloatUniform("hdrRatio", ratio);
    }

    /**
     * uResolution matches the uniform that ShaderUniforms.createTextureShader divides fragment
     * coordinates by.
     */
    public static void setResolution(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uResolution", x, y);
    }

    public static void setDisplacementSpeed(BoardLightEffect effect, float value) {
        effect.setFloatUniform("displacementSpeed", value);
    }

    public static void setIResolution(BoardLightEffect effect, float width, float height) {
        effect.setFloatUniform("iResolution", width, height);
    }

    public static void setColor(BoardLightEffect effect, float[] color) {
        effect.setFloatUniform("color", color);
    }

    public static void setArea2Bottom(BoardLightEffect effect, float value) {
        effect.setFloatUniform("uArea2Bottom", value);
    }

    public static void setArea2BottomAlpha(BoardLightEffect effect, float value) {
        effect.setFloatUniform("uArea2BottomAlpha", value);
    }

    public static void setArea2Bottom(BoardMaskEffect effect, float value) {
        effect.setFloatUniform("uArea2Bottom", value);
    }

    public static void setArea3Bottom(BoardMaskEffect effect, float value) {
        effect.setFloatUniform("uArea3Bottom", value);
    }

    public static void resetArea4BottomAlpha(BoardMaskEffect effect) {
        effect.setFloatUniform("uArea4BottomAlpha", 0.3f);
    }

    /**
     * Writes 0 to uIsExpand; ShaderUniforms.enableExpand writes 1 to the same uniform.
     */
    public static void disableExpand(BoardMaskEffect effect) {
        effect.setIntUniform("uIsExpand", 0);
    }

    public static void setGradientType(BoardMaskEffect effect, int type) {
        effect.setIntUniform("uGradientType", type);
    }

    /**
     * The setAlpha overloads for EdgeFadeShader, BoardMaskEffect and RandomFlowShader all write
     * uAlpha; the compile-time argument type picks the overload.
     */
    public static void setAlpha(BoardMaskEffect effect, float alpha) {
        effect.setFloatUniform("uAlpha", alpha);
    }

    public static void setSaturation(BaseColorPlateEffect effect, float value) {
        effect.setFloatUniform("uSaturation", value);
    }

    public static void setGlobalPos(BaseColorPlateEffect effect, float x, float y) {
        effect.setFloatUniform("uGlobalPos", x, y);
    }

    public static void setBallColor(BaseColorPlateEffect effect, float[] color) {
        effect.setFloatUniform("uBallColor", color);
    }

    public static void setSize(CircleGradientShader shader, float width, float height) {
        shader.setFloatUniform("size", width, height);
    }

    /**
     * These two calls and ShaderUniforms.resetMidPos and resetMidAlpha put fixed stop values into
     * a CircleGradientShader: start 1.0 and 0.9 here, mid 0.84 and 0.3 there.
     */
    public static void resetStartPos(CircleGradientShader shader) {
        shader.setFloatUniform("startPos", 1.0f);
    }

    public static void resetStartAlpha(CircleGradientShader shader) {
        shader.setFloatUniform("startAlpha", 0.9f);
    }

    /**
     * Fills the weight array of a shader such as createBlurShader's, where index 0 weights the
     * centre tap and index i weights both taps at ±offset[i].
     */
    public static void setWeights(RuntimeShader shader, float[] weights) {
        shader.setFloatUniform("weight", weights);
    }

    public static void enableDiffusion(RandomFlowShader shader) {
        shader.setFloatUniform("uDiffusionEnable", 1.0f);
    }

    public static void setAlpha(RandomFlowShader shader, float value) {
        shader.setFloatUniform("uAlpha", value);
    }

    public static void setHlCP2(RandomFlowShader shader, float x, float y) {
        shader.setFloatUniform("uHlCP2", x, y);
    }

    public static void setDifCP2(RandomFlowShader shader, float x, float y) {
        shader.setFloatUniform("uDifCP2", x, y);
    }

    /**
     * Writes any float uniform by the caller's name, for RandomFlowShader uniforms without a
     * dedicated setter. RuntimeShader rejects a name that is not a float uniform of the shader
     * with IllegalArgumentException.
     */
    public static void setFloatByName(RandomFlowShader shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }

    public static void setDiffusionHeightScale(WaveScanEffect effect, float value) {
        effect.setFloatUniform("uDiffusionHeightScale", value);
    }

    public static void setDiffusionInGradientWidth(WaveScanEffect effect, float value) {
        effect.setFloatUniform("uDiffusionInGradientWidth", value);
    }

}
