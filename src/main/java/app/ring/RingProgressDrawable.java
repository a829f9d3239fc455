/*
 * Draws a circular progress ring: a full track circle, then a progress arc starting at the top,
 * with optional rounded caps at both arc ends. Drawable levels 0 to 10000 map to progress 0 to 1.
 * Geometry and track color come from state.spec, while the progress color comes from this
 * drawable's own spec. The state's radius, stroke width and cap size are recomputed at every draw.
 */
package app.ring;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RingProgressDrawable extends Drawable {
    public final Paint paint = new Paint();
    private int paintAlpha = 255;
    public float progress;
    public final RingSpec spec;
    public final RingState state;

    public RingProgressDrawable(RingSpec ringSpec, RingState ringState) {
        this.spec = ringSpec;
        this.state = ringState;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect rect = new Rect();
        // Drawing is skipped when bounds are empty, the drawable is hidden, or the canvas clip is
        // empty (getClipBounds then returns false).
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(rect)) {
            return;
        }
        canvas.save();
        RingState ringState = this.state;
        RingSpec stateSpec = ringState.spec;
        // With diameter 40 and inset 4, center is 24, so the origin moves to the ring's middle and
        // the clip below covers a 48 by 48 square, the intrinsic size.
        float center = stateSpec.diameter / 2.0f + stateSpec.inset;
        canvas.translate(center, center);
        // angle 0 points upwards
        canvas.rotate(-90.0f);
        canvas.clipRect(-center, -center, center, center);
        ringState.arcScale = 1;
        int strokeWidth = stateSpec.strokeWidth;
        ringState.strokeWidth = strokeWidth * 1.0f;
        ringState.capSize = stateSpec.capSize * 1.0f;
        // The stroke is centered on the path, so diameter 40 and stroke 4 give radius 18, putting
        // the outer edge at exactly 20.
        ringState.radius = (stateSpec.diameter - strokeWidth) / 2.0f;
        Paint paint = this.paint;
        int trackColor = ringState.spec.trackColor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(trackColor);
        // The color's own alpha is scaled by the drawable alpha, e.g. color alpha 128 with
        // drawable alpha 128 gives 128*128/255 = 64.
        paint.setAlpha((trackColor >>> 24) * this.paintAlpha / 255);
        paint.setStrokeWidth(ringState.strokeWidth);
        paint.setShader(null);
        float radius = ringState.radius;
        // Draws the full 360-degree track circle under the progress arc.
        canvas.drawArc(new RectF(-radius, -radius, radius, radius), 0.0f, 360.0f, false, paint);
        float level = this.progress;
        int progressColor = this.spec.progressColor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(progressColor);
        paint.setAlpha((progressColor >>> 24) * this.paintAlpha / 255);
        paint.setStrokeWidth(ringState.strokeWidth);
        float scale = ringState.arcScale;
        float startAngle = 0.0f * scale;
        // A negative level wraps by adding 1, so -0.25 sweeps 270 degrees, while 0.5 sweeps 180.
        float sweepAngle = ((!(level >= 0.0f) ? level + 1.0f : level) - 0.0f) * 360.0f * scale;
        float radius2 = ringState.radius;
        canvas.drawArc(new RectF(-radius2, -radius2, radius2, radius2), startAngle, sweepAngle, false, paint);
        // Caps are skipped for a full 360-degree sweep, where the arc has no visible ends.
        if (ringState.capSize > 0.0f && Math.abs(sweepAngle) < 360.0f) {
            paint.setStyle(Paint.Style.FILL);
            ringState.drawCap(canvas, paint, ringState.strokeWidth, ringState.capSize, startAngle);
            ringState.drawCap(canvas, paint, ringState.strokeWidth, ringState.capSize, startAngle + sweepAngle);
        }
        canvas.restore();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        RingSpec stateSpec = this.state.spec;
        return stateSpec.diameter + (stateSpec.inset * 2);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        RingSpec stateSpec = this.state.spec;
        return stateSpec.diameter + (stateSpec.inset * 2);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the ring leaves transparent pixels around and
        // inside it.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void jumpToCurrentState() {
        // Snaps progress to the current level; level 2500 gives 0.25, a quarter turn.
        this.progress = getLevel() / 10000.0f;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean onLevelChange(int level) {
        this.progress = level / 10000.0f;
        invalidateSelf();
        // Returning true tells the caller the appearance changed.
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        // The stored alpha scales both ring colors at draw time; setting it on the paint alone
        // would not last, because draw overwrites the paint alpha.
        this.paintAlpha = alpha;
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
