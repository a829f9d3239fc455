/*
 * ColorDrawable whose draw ignores the constructor's color and fills its bounds with color 0,
 * which is fully transparent and leaves the canvas unchanged under the default paint mode.
 */
package app.lorvovio;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

public final class TransparentDrawable extends ColorDrawable {
    @Override // android.graphics.drawable.ColorDrawable, android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint paint = new Paint();
        paint.setColor(0);
        canvas.drawRect(bounds, paint);
    }

    public TransparentDrawable(int i) {
        super(i);
    }
}
