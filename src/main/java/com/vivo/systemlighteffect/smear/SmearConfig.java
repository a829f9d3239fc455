/*
 * Holds smear settings copied from SmearParams, with the offset converted from dp to whole pixels,
 * and blends two ARGB colors channel by channel.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Color;

import params.SmearParams;

public final class SmearConfig {
    public final int offset;
    public final int colorA;
    public final int colorB;
    public final int mode;
    public final int layer;
    public final int count;
    public final float alpha;

    /**
     * Each field is copied once. offsetDp times density plus 0.5, truncated to int, rounds to the
     * nearest pixel: 3 dp at density 2.5 gives 7.5 + 0.5 = 8.
     */
    public SmearConfig(SmearParams params, float density) {
        // 预计算偏移量
        this.offset = (int) (params.offsetDp * density + 0.5f);
        this.colorA = params.colorA;
        this.colorB = params.colorB;
        this.mode = params.mode;
        this.layer = params.layer;
        this.count = params.count;
        this.alpha = params.alpha;
    }

    // 颜色插值
    public static int blendArgb(float ratio, int startColor, int endColor) {
        // Each channel moves linearly from start to end by ratio and is truncated. Ratio 0.5 from
        // opaque black to opaque white gives 127 per color channel. Keep ratio within 0..1 for a
        // result between the two colors.
        int startA = Color.alpha(startColor);
        int startR = Color.red(startColor);
        int startG = Color.green(startColor);
        int startB = Color.blue(startColor);
        int endA = Color.alpha(endColor);
        int endR = Color.red(endColor);
        int endG = Color.green(endColor);
        int endB = Color.blue(endColor);
        // 插值计算ARGB各通道
        int alpha = (int) (startA + (endA - startA) * ratio);
        int red = (int) (startR + (endR - startR) * ratio);
        int green = (int) (startG + (endG - startG) * ratio);
        int blue = (int) (startB + (endB - startB) * ratio);
        // 组合成最终颜色
        return Color.argb(alpha, red, green, blue);
    }
}
