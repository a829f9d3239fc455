/*
 * Sets a BorderHighLightEffect's edge stroke to twice the given width, e.g. 3 becomes 6. The value
 * is stored on the effect and, when the edge paint already exists, on that paint too.
 */
package app.ambient.effect;

import android.graphics.Paint;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class StrokeWidthConsumer implements Consumer {
    public final float strokeWidth;

    public StrokeWidthConsumer(float w) {
        this.strokeWidth = w;
    }

    @Override
    public final void accept(Object obj) {
        BorderHighLightEffect effect = (BorderHighLightEffect) obj;
        float border = this.strokeWidth * 2.0f;
        effect.mEdgeStrokeWidth = border;
        Paint painter = effect.mEdgePaint;
        if (painter != null) {
            painter.setStrokeWidth(border);
        }
    }
}
