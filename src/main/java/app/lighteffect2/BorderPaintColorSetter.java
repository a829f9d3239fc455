/*
 * Consumer that sets the color of a border highlight effect's inner paint, doing nothing when that
 * paint is null.
 */
package app.lighteffect2;

import android.graphics.Paint;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class BorderPaintColorSetter implements Consumer {
    public final int color;

    public BorderPaintColorSetter(int color) {
        this.color = color;
    }

    @Override
    public final void accept(Object target) {
        BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) target;
        Paint paint = borderHighLightEffect.mInnerPaint;
        if (paint != null) {
            // Only the inner paint is recolored; the edge paint keeps its current color.
            paint.setColor(this.color);
        }
    }
}
