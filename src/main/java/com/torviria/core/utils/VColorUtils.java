package com.torviria.core.utils;

import android.graphics.Color;

/** Colour helpers of the UI kit. */
public class VColorUtils {
    /** The gray level (0-255) of a colour: its luma, 0.299 R + 0.587 G + 0.114 B. */
    public static double getColorGray(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
    }
}
