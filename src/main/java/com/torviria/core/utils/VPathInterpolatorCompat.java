/*
 * Passes the two control points of a cubic Bezier from (0,0) to (1,1) to AndroidX's
 * PathInterpolatorCompat.
 */
package com.torviria.core.utils;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Cubic Bezier interpolators of the UI kit's animations.
 */
public class VPathInterpolatorCompat {
    public static Interpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        return PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2);
    }
}
