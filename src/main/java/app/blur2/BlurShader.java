/*
 * Builds a runtime shader that blurs its input along the vertical axis only. Each pixel mixes its
 * own colour with samples offset[i] rows above and below it, for each i below radius. Each sample
 * is weighted by weight[i], samples outside texSize are skipped, and the total is divided by the
 * sum of the weights actually used. The result then gets a small random dither, is multiplied by
 * hdrRatio and clamped to 0..1, and is multiplied by uAlpha when that is positive.
 */
package app.blur2;

import android.graphics.RuntimeShader;

import app.lighteffect.BlurShaders;

public final class BlurShader extends RuntimeShader {
    public final RuntimeShader shader;

    public BlurShader() {
        // Only indices up to radius - 1 of the 100-slot offset and weight arrays are read, so a
        // radius above 100 acts as 100. Example: with radius 3 and every sample inside the
        // texture, the divisor is weight[0] + 2*weight[1] + 2*weight[2]. Near an edge the weights
        // of the missing samples drop out of the sum, which keeps brightness steady.
        super("uniform shader inputShader;\n" +
                "uniform int radius;\n" +
                "const int MAX_BLUR_RADIUS = 100;\n" +
                "uniform float2 texSize;\n" +
                "uniform float offset[MAX_BLUR_RADIUS];\n" +
                "uniform float weight[MAX_BLUR_RADIUS];\n" +
                "uniform float uAlpha;\n" +
                "uniform float hdrRatio;\n" +
                "\n" +
                "bool isBeyondEdge(float2 coord) {\n" +
                "   if (coord.x < 0 || coord.x > texSize.x || coord.y < 0 || coord.y > texSize.y) {\n" +
                "       return true;\n" +
                "   }\n" +
                "   return false;\n" +
                "}\n" +
                "float noise(float2 st) {\n" +
                "   return fract(sin(dot(st.xy, float2(12.9898, 78.233))) * 43758.5453);\n" +
                "}\n" +
                "\n" +
                "vec3 processLinearBrightness(vec3 srcColor, float hdrRatio) {\n" +
                "    vec3 adjustedColor = srcColor * hdrRatio;\n" +
                "    return clamp(adjustedColor, 0.0, 1.0);\n" +
                "}\n" +
                "\n" +
                "float4 main(float2 fragCoord) {\n" +
                "    float sum = 0.0;\n" +
                "    float4 finalColor = inputShader.eval(fragCoord);\n" +
                "    if (radius > 0) {\n" +
                "        finalColor.rgba *= weight[0];\n" +
                "        sum += weight[0];\n" +
                "    }\n" +
                "    for (int i = 1; i < MAX_BLUR_RADIUS; i++) {\n" +
                "        if (i < radius) {\n" +
                "           if (!isBeyondEdge(fragCoord + float2(0.0, offset[i]))) {\n" +
                "               finalColor.rgba += inputShader.eval(fragCoord + float2(0.0, offset[i])).rgba * weight[i];\n" +
                "               sum += weight[i];\n" +
                "           }\n" +
                "           if (!isBeyondEdge(fragCoord - float2(0.0, offset[i]))) {\n" +
                "               finalColor.rgba += inputShader.eval(fragCoord - float2(0.0, offset[i])).rgba * weight[i];\n" +
                "               sum += weight[i];\n" +
                "           }\n" +
                "        }\n" +
                "    }\n" +
                "    finalColor.rgba /= sum;\n" +
                "    float n = noise(fragCoord/texSize);\n" +
                "    finalColor.rgb =  mix(finalColor.rgb - float3(0.35/255.), finalColor.rgb + float3(0.35/255.), n);\n" +
                "    finalColor.rgb = processLinearBrightness(finalColor.rgb, hdrRatio);\n" +
                "    if (uAlpha > 0.) finalColor *= uAlpha;\n" +
                "    return finalColor;\n" +
                "}");
        // A second, separate RuntimeShader made by BlurShaders. The source above names only
        // inputShader as a child, so this instance is not sampled by it.
        this.shader = BlurShaders.createBlurShader();
        // With a ratio of 1, the shader's brightness step only clamps the blurred colour to 0..1.
        BlurShaders.setHdrRatio(this, 1.f);
    }
}
