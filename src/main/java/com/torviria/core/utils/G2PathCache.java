package com.torviria.core.utils;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.Arrays;

/**
 * Keeps the last rounded-corner path: the same radius, bounds and corners give the same Path
 * object back without building it again. With G2 on the corners are G2 curves (G2CornerUtil),
 * else plain arcs.
 */
public class G2PathCache {
    private final Path path = new Path();
    private final float[] lastKey = new float[9];
    private boolean valid;
    private boolean g2RoundRect = true;

    public void setG2RoundRect(boolean g2RoundRect) {
        if (this.g2RoundRect != g2RoundRect) {
            this.g2RoundRect = g2RoundRect;
            valid = false;
        }
    }

    public Path getG2RoundConerPath(float radius, float left, float top, float right, float bottom,
                                    boolean topL, boolean topR, boolean bottomR, boolean bottomL) {
        float[] key = {radius, left, top, right, bottom, topL ? 1 : 0, topR ? 1 : 0, bottomR ? 1 : 0, bottomL ? 1 : 0};
        if (valid && Arrays.equals(key, lastKey)) {
            return path;
        }
        path.reset();
        if (g2RoundRect) {
            G2CornerUtil.getG2RoundConerPath(path, left, top, right, bottom, radius, topL, topR, bottomR, bottomL);
        } else {
            float[] radii = {topL ? radius : 0, topL ? radius : 0, topR ? radius : 0, topR ? radius : 0,
                    bottomR ? radius : 0, bottomR ? radius : 0, bottomL ? radius : 0, bottomL ? radius : 0};
            path.addRoundRect(new RectF(left, top, right, bottom), radii, Path.Direction.CW);
        }
        System.arraycopy(key, 0, lastKey, 0, key.length);
        valid = true;
        return path;
    }
}
