package app.ambient.effect;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

/**
 * Turns the border effect's gradient on; enabled is always true.
 */
public final class EnableEffectConsumer implements Consumer {
    public final boolean enabled = true;

    public EnableEffectConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        ((BorderHighLightEffect) obj).isGradientEnabled = this.enabled;
    }
}
