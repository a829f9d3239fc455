package app.blur;

/**
 * Turns the distances a scroll handler measured into the top and bottom blur progress of a
 * nested scroll and hands them to the callback.
 */
public final class ResponsiveView {

    private ResponsiveView() {
    }

    /**
     * The top blur ramps from 0 at a gap of nearThreshold to 1 where the content touches or slides
     * under the top view; content pulled down past its top (offsetY > 0) is not blurred. Without a
     * top view the last top progress stands.
     */
    public static void dispatchNestedScrollPercent(boolean hasTopView, float topDistance, float bottomDistance, float offsetY, float nearThreshold, float topPercent, float bottomPercent, BlurScrollCallback callback) {
        float top = topPercent;
        if (offsetY > 0) {
            top = 0;
        } else if (hasTopView) {
            top = ramp(topDistance, nearThreshold);
        }
        callback.onScrollTopCalculated(top);
        callback.onScrollBottomCalculated(bottomPercent);
    }

    static float ramp(float distance, float nearThreshold) {
        if (distance < 0) {
            return 1;
        }
        if (distance > nearThreshold) {
            return 0;
        }
        return (float) (Math.round((nearThreshold - distance) / nearThreshold * 100.0) / 100.0);
    }
}
