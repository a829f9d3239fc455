/*
 * Holds per-draw ring geometry taken from a RingSpec and draws the rounded caps at the arc ends.
 */
package app.ring;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RingState {
    public int arcScale;
    public float capSize;
    public float radius;
    public RingSpec spec;
    public float strokeWidth;

    public final void drawCap(Canvas canvas, Paint paint, float width, float halfHeight, float angle) {
        canvas.save();
        canvas.rotate(angle);
        float radius = this.radius;
        // After rotating by angle, the cap spans the stroke width across the radius and
        // 2×halfHeight along the arc, with halfHeight as its corner radius.
        canvas.drawRoundRect(new RectF(radius - (width / 2.0f), halfHeight, radius + (width / 2.0f), -halfHeight), halfHeight, halfHeight, paint);
        canvas.restore();
    }
}
