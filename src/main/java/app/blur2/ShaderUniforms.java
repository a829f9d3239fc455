/*
 * Static helpers that write named uniforms on several shader types, one uniform per call. Some
 * take the value from the caller; others write a fixed value. The same method name can write
 * different constants depending on the shader type, so the overload chosen by the argument type
 * decides the value. Example: setArea1BottomAlpha writes 0 on a BoardLightEffect but 0.78 on a
 * BoardMaskEffect.
 */
package app.blur2;

import android.graphics.RuntimeShader;

import lighteffect.shader.BaseColorPlateEffect;
import lighteffect.shader.BoardLightEffect;
import lighteffect.shader.BoardMaskEffect;
import lighteffect.shader.CircleGradientShader;
import lighteffect.shader.RandomFlowShader;
import lighteffect.shader.WaveScanEffect;

public final class ShaderUniforms {

    public static void setArea1Bottom(BoardMaskEffect effect, float v) {
        effect.setFloatUniform("uArea1Bottom", v);
    }

    /**
     * Always writes 0 and takes no value from the caller.
     */
    public static void setArea1BottomAlpha(BoardLightEffect effect) {
        effect.setFloatUniform("uArea1BottomAlpha", 0);
    }

    public static void setTime(BoardLightEffect effect, float time) {
        effect.setFloatUniform("iTime", time);
    }

    /**
     * Writes the fixed value 0.53.
     */
    public static void setEndPosDefault(CircleGradientShader shader) {
        shader.setFloatUniform("endPos", 0.53f);
    }

    public static void setBlankWidth(BoardMaskEffect effect, float v) {
        effect.setFloatUniform("uBlankWidth", v);
    }

    public static void setSize(BoardMaskEffect effect, float x, float y) {
        effect.setFloatUniform("uSize", x, y);
    }

    /**
     * Writes the whole offset array. In BlurShader, offset is declared with 100 floats, and only
     * entries below the radius are read.
     */
    public static void setOffset(BlurShader shader, float[] offset) {
        shader.setFloatUniform("offset", offset);
    }

    /**
     * Writes the fixed value 0.5.
     */
    public static void setArea3BottomAlphaDefault(BoardMaskEffect effect) {
        effect.setFloatUniform("uArea3BottomAlpha", 0.5f);
    }

    /**
     * Writes the fixed value 0.78, unlike the BoardLightEffect overload, which writes 0.
     */
    public static void setArea1BottomAlpha(BoardMaskEffect effect) {
        effect.setFloatUniform("uArea1BottomAlpha", 0.78f);
    }

    public static void setArea2Bottom(BoardMaskEffect effect, float v) {
        effect.setFloatUniform("uArea2Bottom", v);
    }

    /**
     * Same uniform name as the BlurShader overload, for any other RuntimeShader. Java picks the
     * BlurShader version whenever the static type is BlurShader.
     */
    public static void setOffset(RuntimeShader shader, float[] offset) {
        shader.setFloatUniform("offset", offset);
    }

    /**
     * texSize is a float2 in BlurShader, so the array holds width then height. The shader skips
     * samples whose coordinates fall outside 0..width and 0..height.
     */
    public static void setTexSize(BlurShader shader, float[] size) {
        shader.setFloatUniform("texSize", size);
    }

    public static void setStartPos(RandomFlowShader shader, float v) {
        shader.setFloatUniform("uStartPos", v);
    }

    public static void setEndPos(RandomFlowShader shader, float v) {
        shader.setFloatUniform("uEndPos", v);
    }

    public static void setHlCP1(RandomFlowShader shader, float x, float y) {
        shader.setFloatUniform("uHlCP1", x, y);
    }

    public static void setDifCP1(RandomFlowShader shader, float x, float y) {
        shader.setFloatUniform("uDifCP1", x, y);
    }

    public static void setClockWise(RandomFlowShader shader, float v) {
        shader.setFloatUniform("uClockWise", v);
    }

    public static void setDiffusionPos(WaveScanEffect shader, float x, float y) {
        shader.setFloatUniform("uDiffusionPos", x, y);
    }

    public static void setDiffusionSize(WaveScanEffect shader, float x, float y) {
        shader.setFloatUniform("uDiffusionSize", x, y);
    }

    public static void setHorCP1(WaveScanEffect shader, float x, float y) {
        shader.setFloatUniform("uHorCP1", x, y);
    }

    public static void setColor(WaveScanEffect shader, float r, float g, float b, float a) {
        shader.setFloatUniform("uColor", r, g, b, a);
    }

    public static void setInsideRadius(BoardLightEffect effect, float radius) {
        effect.setFloatUniform("insideRadius", radius);
    }

    public static void setOuterRadius(BoardLightEffect effect, float radius) {
        effect.setFloatUniform("outerRadius", radius);
    }

    public static void setArea1Bottom(BoardLightEffect effect, float radius) {
        effect.setFloatUniform("uArea1Bottom", radius);
    }

    public static void setAlpha(BoardLightEffect effect, float alpha) {
        effect.setFloatUniform("uAlpha", alpha);
    }

    /**
     * Uses setIntUniform, which suits only a uniform declared as int in the shader. A float
     * uniform would need setFloatUniform instead.
     */
    public static void setActualBallNum(BaseColorPlateEffect effect, int ballNum) {
        effect.setIntUniform("uActualBallNum", ballNum);
    }

    public static void setBallPosAndR(BaseColorPlateEffect effect, float[] data) {
        effect.setFloatUniform("uBallPosAndR", data);
    }

    /**
     * Always writes 0.
     */
    public static void setEndAlpha(CircleGradientShader shader) {
        shader.setFloatUniform("endAlpha", 0.f);
    }

    public static void setAlpha(CircleGradientShader shader, float alpha) {
        shader.setFloatUniform("uAlpha", alpha);
    }

    /**
     * Written as an int uniform, like uActualBallNum.
     */
    public static void setEnableSelfHardLight(BaseColorPlateEffect effect, int v) {
        effect.setIntUniform("uEnableSelfHardLight", v);
    }

    /**
     * Not the blur offsets. This writes a single float named uOffset on a BoardLightEffect.
     */
    public static void setOffset(BoardLightEffect effect, float offset) {
        effect.setFloatUniform("uOffset", offset);
    }
}
