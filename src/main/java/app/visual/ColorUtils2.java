/*
 * Processes one ARGB color in two steps and logs the hex result of each. First, each RGB channel
 * is raised to a power just under 1, which lifts mid values slightly. Second, saturation is
 * boosted by moving each channel away from a weighted gray value. Alpha carries through both steps
 * unchanged.
 */
package app.visual;

import android.graphics.Color;

import app.util2.AppUtils;

public final class ColorUtils2 {
    public static final float[] lumaWeights = new float[]{0.299f, 0.587f, 0.114f};

    public static void adjustBrightnessAndSaturation(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        float rf = red / 255.0f;
        float gf = green / 255.0f;
        float bf = blue / 255.0f;
        
        // An exponent below 1 lifts values inside 0 to 1 while leaving 0 and 1 fixed; for example,
        // 0.5 becomes about 0.508.
        float bf_val = (float) Math.pow(rf, 0.9758002f);
        float gf_val = (float) Math.pow(gf, 0.9758002f);
        float bf_val2 = (float) Math.pow(bf, 0.9758002f);
        
        bf_val = Math.max(0.0f, Math.min(1.0f, bf_val));
        gf_val = Math.max(0.0f, Math.min(1.0f, gf_val));
        bf_val2 = Math.max(0.0f, Math.min(1.0f, bf_val2));

        int r1 = Math.round(255.0f * bf_val);
        int g1 = Math.round(255.0f * gf_val);
        int b1 = Math.round(255.0f * bf_val2);

        String hex1 = String.format("#%08X", Color.argb(alpha, r1, g1, b1));
        AppUtils.logDebug("ColorUtils", "processBrightness: " + hex1);

        int modifiedColor = Color.argb(alpha, r1, g1, b1);
        int alpha2 = Color.alpha(modifiedColor);
        int red2 = Color.red(modifiedColor);
        int green2 = Color.green(modifiedColor);
        int blue2 = Color.blue(modifiedColor);

        float rf2 = red2 / 255.0f;
        float gf2 = green2 / 255.0f;
        float bf3 = blue2 / 255.0f;
        
        float[] lumaWeights2 = lumaWeights;
        // Gray is the weighted sum of the channels; the three weights add up to 1.
        float gray = (rf2 * lumaWeights2[0]) + (gf2 * lumaWeights2[1]) + (lumaWeights2[2] * bf3);
        float amount = -0.6f;
        
        // Each channel becomes 1.6 × c − 0.6 × gray, which stretches its distance from gray by
        // 1.6. For example, c = 0.5 and gray = 0.4 give 0.56; results are clamped to 0 to 1.
        float rf4 = 1.6f * rf2;
        float grayContrast = gray * amount;
        float rf6 = Math.max(0.0f, Math.min(1.0f, grayContrast + rf4));
        float gf3 = (1.6f * gf2) + grayContrast;
        float gf5 = Math.max(0.0f, Math.min(1.0f, gf3));
        float bf5 = Math.max(0.0f, Math.min(1.0f, grayContrast + (1.6f * bf3)));

        int r2 = Math.round(255.0f * rf6);
        int g2 = Math.round(255.0f * gf5);
        int b2 = Math.round(255.0f * bf5);

        String hex2 = String.format("#%08X", Color.argb(alpha2, r2, g2, b2));
        AppUtils.logDebug("ColorUtils", "processSaturation: " + hex2);

        Color.argb(alpha2, r2, g2, b2);
    }

}
