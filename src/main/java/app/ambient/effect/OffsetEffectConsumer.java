package app.ambient.effect;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

/**
 * Passes a fixed x and y offset to the border effect through setTranslation.
 */
public final class OffsetEffectConsumer implements Consumer {
    public final float offsetX;
    public final float offsetY;

    public OffsetEffectConsumer(float ax, float ay) {
        this.offsetX = ax;
        this.offsetY = ay;
    }

    @Override
    public final void accept(Object obj) {
        ((BorderHighLightEffect) obj).setTranslation(this.offsetX, this.offsetY);
    }
}
