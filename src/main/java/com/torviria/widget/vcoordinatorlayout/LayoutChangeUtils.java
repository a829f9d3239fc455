package com.torviria.widget.vcoordinatorlayout;

/** Tells layout jitter from a real change of a bar's size. */
public final class LayoutChangeUtils {
    private LayoutChangeUtils() {
    }

    /** With filtering on, a height change of less than threshold px counts as jitter. */
    public static boolean isMinorHeightChange(int newHeight, int oldHeight, float threshold, boolean filter) {
        return filter && Math.abs(newHeight - oldHeight) < threshold;
    }
}
