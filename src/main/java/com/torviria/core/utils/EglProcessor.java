package com.torviria.core.utils;

import android.graphics.Bitmap;

/**
 * Darkens an icon bitmap for dark mode with the blend of VDarkIconUtils' shader: a 14% black layer
 * over the icon's colours, and an alpha mask that drops the faint fringe (alpha below about 0.1).
 * The shared instance is set up on getInstance and released after each use.
 */
public final class EglProcessor {
    private static EglProcessor sInstance;

    private static final float LAYER_ALPHA = 0.14f;
    private static final float ALPHA_THRESHOLD = 0.1f;
    private static final float EDGE_SOFTNESS = 0.05f;

    public static synchronized EglProcessor getInstance() {
        if (sInstance == null) {
            sInstance = new EglProcessor();
        }
        return sInstance;
    }

    /** A new bitmap of the same size; null for a null or recycled one. */
    public Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            float alpha = (pixel >>> 24) / 255f;
            float mask = smoothstep(ALPHA_THRESHOLD - EDGE_SOFTNESS, ALPHA_THRESHOLD + EDGE_SOFTNESS, alpha);
            int a = Math.round(alpha * mask * 255f);
            int r = Math.round(((pixel >> 16) & 0xFF) * (1f - LAYER_ALPHA));
            int g = Math.round(((pixel >> 8) & 0xFF) * (1f - LAYER_ALPHA));
            int b = Math.round((pixel & 0xFF) * (1f - LAYER_ALPHA));
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public void release() {
        synchronized (EglProcessor.class) {
            sInstance = null;
        }
    }

    private static float smoothstep(float edge0, float edge1, float x) {
        float t = Math.max(0f, Math.min(1f, (x - edge0) / (edge1 - edge0)));
        return t * t * (3f - 2f * t);
    }
}
