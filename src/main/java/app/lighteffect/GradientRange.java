/*
 * Computes the clockwise angles from a rectangle's centre to its four corners, measured from
 * straight up, and stores a short angle window next to each corner. The window length is one fifth
 * of 1.3 times the smaller angular span between adjacent corners. The window lies after each
 * corner when the rectangle is taller than wide, and before it otherwise.
 */
package app.lighteffect;

public final class GradientRange {
    public final boolean clockwise;
    public final RangeValues ranges = new RangeValues();
    public final float maxRange;
    public final float minRange;

    public GradientRange(float width, float height) {
        clockwise = width < height;
        float x = width / 2.0f;
        float y = height / 2.0f;

        // Example for 200 x 100: TR is 63, BR 117, BL 243 and TL 297, so m is 126 and n is 54.
        // That gives maxRange 163.8, minRange 70.2 and step 14.04. The rectangle is not taller
        // than wide, so trStart is 48.96 and trEnd is 63.
        float angleTR = angleOf(x, y);
        float angleBR = angleOf(x, -y);

        float angleBL = angleTR + 180.0f;
        float angleTL = angleBR + 180.0f;

        float m = angleBL - angleBR;
        float n = angleBR - angleTR;

        maxRange = Math.max(m, n) * 1.3f;
        minRange = Math.min(m, n) * 1.3f;

        float step = minRange / 5.0f;

        if (clockwise) {
            ranges.trStart = angleTR;
            ranges.trEnd = angleTR + step;
            ranges.brStart = angleBR;
            ranges.brEnd = angleBR + step;
            ranges.blStart = angleBL;
            ranges.blEnd = angleBL + step;
            ranges.tlStart = angleTL;
            ranges.tlEnd = angleTL + step;
        } else {
            ranges.trStart = angleTR - step;
            ranges.trEnd = angleTR;
            ranges.brStart = angleBR - step;
            ranges.brEnd = angleBR;
            ranges.blStart = angleBL - step;
            ranges.blEnd = angleBL;
            ranges.tlStart = angleTL - step;
            ranges.tlEnd = angleTL;
        }
    }

    /**
     * Clamps (c-a)/(b-a) to 0..1 and returns 3t² - 2t³; with a 0, b 10 and c 5 the result is 0.5.
     */
    public static float smoothstep(GradientRange thiz, float a, float b, float c) {
        float f = (c - a) / (b - a);
        float max = Math.max(f, 0.0f);
        float t = Math.min(max, 1.0f);
        return t * t * (3.0f - t * 2.0f);
    }

    /**
     * atan2(a, f) runs counterclockwise from +x, and 90 minus it turns that into clockwise from
     * +y. The result is wrapped into 0..360 and rounded to whole degrees.
     */
    public static float angleOf(float f, float a) {
        float b = (float) Math.toDegrees(Math.atan2(a, f));
        float b2 = (90.0f - b) % 360.0f;
        if (b2 < 0.0f) {
            b2 += 360.0f;
        }
        return Math.round(b2);
    }

    public final class RangeValues {

        public final GradientRange owner = GradientRange.this;

        public float tlStart;
        public float tlEnd;
        public float trStart;
        public float trEnd;
        public float brStart;
        public float brEnd;
        public float blStart;
        public float blEnd;

        @Override
        public final String toString() {
            return "TransitionRange{" +
                    "trStart=" + trStart +
                    ", trEnd=" + trEnd +
                    ", brStart=" + brStart +
                    ", brEnd=" + brEnd +
                    ", blStart=" + blStart +
                    ", blEnd=" + blEnd +
                    ", tlStart=" + tlStart +
                    ", tlEnd=" + tlEnd +
                    '}';
        }
    }
}
