package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts between dp, sp and pixels. The forms without a Context use the system display metrics.
 */
public class VPixelUtils {

    /**
     * A null context falls back to the system display metrics.
     */
    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int dp2Px(float dp) {
        return dp2Px(null, dp);
    }

    public static int dp2Px(int dp) {
        return dp2Px(null, (float) dp);
    }

    public static int dp2Px(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 is 27.5, which rounds to
        // 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int px2dp(int px) {
        return px2dp(null, px);
    }

    public static int px2dp(Context context, int px) {
        // Divides by density and rounds. For example, 27 px at density 2.75 is 9.8, which rounds
        // to 10 dp.
        return Math.round(px / metrics(context).density);
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static float px2sp(Context context, float px) {
        // Unlike the other conversions this one is left unrounded, and it uses scaledDensity so
        // the user's font scale counts.
        return px / metrics(context).scaledDensity;
    }
}
