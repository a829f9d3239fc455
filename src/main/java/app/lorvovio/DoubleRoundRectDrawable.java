/*
 * Paints a G2-cornered rounded rectangle as a strokeWidth band around an inset rounded fill, using
 * two paints whose colors are fixed in the constructor. Each draw makes three calls: the full
 * bounds with outerPaint, the same full shape again with innerPaint, then a shape inset by
 * strokeWidth on every side with outerPaint.
 */
package app.lorvovio;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

public final class DoubleRoundRectDrawable extends Drawable {
    /**
     * Stays 0 until the owner sets it, which gives square corners on the inset shape and corners
     * of strokeWidth on the full-size shapes.
     */
    public float cornerRadius;
    public final Paint innerPaint;
    public int innerColor;
    public final Paint outerPaint;
    public int outerColor;
    /**
     * One dp in pixels by default; setStrokeWidth replaces it for later draws.
     */
    public int strokeWidth = VResUtils.dp2Px(1);

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * The colors are copied into the paints only here, so assigning outerColor or innerColor
     * afterwards does not change what draw paints.
     */
    public DoubleRoundRectDrawable(int i, int i2) {
        this.outerColor = i;
        this.innerColor = i2;
        Paint paint = new Paint();
        this.outerPaint = paint;
        paint.setColor(this.outerColor);
        Paint paint2 = new Paint();
        this.innerPaint = paint2;
        paint2.setColor(this.innerColor);
        paint.setAntiAlias(true);
        paint2.setAntiAlias(true);
    }

    public final void setStrokeWidth(int i) {
        this.strokeWidth = i;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        Rect bounds = getBounds();
        float f = bounds.left;
        float f2 = bounds.top;
        float f3 = bounds.right;
        float f4 = bounds.bottom;
        float f5 = this.cornerRadius;
        int i = this.strokeWidth;
        // The outer radius is cornerRadius plus strokeWidth, which keeps the outer curve
        // concentric with the inset one. For example, bounds 0,0,100,40 with radius 8 and stroke 3
        // give radius 11 here and an inset shape 3,3,97,37 with radius 8.
        G2CornerUtil.canvasDrawG2RoundRect(canvas, f, f2, f3, f4, i + f5, f5 + i, this.outerPaint);
        float f6 = bounds.left;
        float f7 = bounds.top;
        float f8 = bounds.right;
        float f9 = bounds.bottom;
        float f10 = this.cornerRadius;
        int i2 = this.strokeWidth;
        G2CornerUtil.canvasDrawG2RoundRect(canvas, f6, f7, f8, f9, i2 + f10, f10 + i2, this.innerPaint);
        int i3 = bounds.left;
        int i4 = this.strokeWidth;
        float f11 = bounds.top + i4;
        float f12 = bounds.right - i4;
        float f13 = bounds.bottom - i4;
        float f14 = this.cornerRadius;
        G2CornerUtil.canvasDrawG2RoundRect(canvas, i3 + i4, f11, f12, f13, f14, f14, this.outerPaint);
    }
}
