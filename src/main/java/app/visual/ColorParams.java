/*
 * Holds a fixed table of five color stops and flattens it into float arrays: three values per stop
 * (x, y, offset) in stopParams and four normalized RGBA values per stop in stopRgba.
 * stopTargetRgba and clearRgba are filled from the color 0, so they start as all zeros.
 * rotatePoint rotates a point in unit space about its center.
 */
package app.visual;

import android.graphics.Color;

import gradient.ColorStop;

public final class ColorParams {
    public final ColorStop[] colorStops = new ColorStop[]{
            new ColorStop(-10561281, 0.0f, 0.3f, 1.0f),
            new ColorStop(-11575302, 0.0f, 1.0f, 0.9f),
            new ColorStop(-1086872, 1.0f, 0.8f, 0.9f),
            new ColorStop(0.5f, 0.9f, -1395858),
            new ColorStop(0.25f, 0.7f, -11575302)
    };
    
    /**
     * Sized 5 × 3 and 5 × 4 to match the stop table, so adding a stop also means resizing these
     * arrays.
     */
    public final float[] stopParams = new float[15];
    public final float[] stopRgba = new float[20];
    public final float[] stopTargetRgba = new float[20];
    public final float[] clearRgba = new float[4];

    public ColorParams() {
        initColors();
    }

    /**
     * Rotates about (0.5, 0.5). For example, (1, 0.5) turned by 90 degrees becomes (0.5, 1).
     */
    public static float[] rotatePoint(float x, float y, float degrees) {
        return new float[]{
            (float) ((Math.cos(Math.toRadians(degrees)) * (x - 0.5f)) - (Math.sin(Math.toRadians(degrees)) * (y - 0.5f)) + 0.5f),
            (float) ((Math.sin(Math.toRadians(degrees)) * (x - 0.5f)) + (Math.cos(Math.toRadians(degrees)) * (y - 0.5f)) + 0.5f)
        };
    }

    public final void initColors() {
        ColorStop[] cs = this.colorStops;
        float[] sp = this.stopParams;
        float[] s = this.stopRgba;
        float[] st = this.stopTargetRgba;
        for (int i = 0; i < cs.length; i++) {
            int i3 = i * 3;
            sp[i3 + 0] = cs[i].x;
            sp[i3 + 1] = cs[i].y;
            sp[i3 + 2] = cs[i].offset;
            int i4 = i * 4;
            // Each channel is divided by 255 to fall in 0 to 1; for example, a red of 255 becomes
            // 1.0.
            s[i4 + 0] = Color.red(cs[i].color) / 255.0f;
            s[i4 + 1] = Color.green(cs[i].color) / 255.0f;
            s[i4 + 2] = Color.blue(cs[i].color) / 255.0f;
            s[i4 + 3] = Color.alpha(cs[i].color) / 255.0f;

            cs[i].getClass();
            st[i4 + 0] = Color.red(0) / 255.0f;
            cs[i].getClass();
            st[i4 + 1] = Color.green(0) / 255.0f;
            cs[i].getClass();
            st[i4 + 2] = Color.blue(0) / 255.0f;
            cs[i].getClass();
            st[i4 + 3] = Color.alpha(0) / 255.0f;
        }
        this.clearRgba[0] = Color.red(0) / 255.0f;
        this.clearRgba[1] = Color.green(0) / 255.0f;
        this.clearRgba[2] = Color.blue(0) / 255.0f;
        this.clearRgba[3] = Color.alpha(0) / 255.0f;
    }
}
