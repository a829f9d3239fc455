package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PathMeasure;

/**
 * Handles mask buffer operations for smear effect generation.
 */
public final class SmearMaskBuffer {
    // Mask related variables
    public Bitmap bitmap;
    public int width;
    public int height;
    public byte[] bytes;
    // Scaling parameters (calculate once)
    public final float density;
    public float scale;
    public final PathMeasure pathMeasure = new PathMeasure();

    public SmearMaskBuffer(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
