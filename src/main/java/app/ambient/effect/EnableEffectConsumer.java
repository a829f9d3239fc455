package app.ambient.effect;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

/**
 * Sets flag f0 on the border effect; enabled is always true.
 */
public final class EnableEffectConsumer implements Consumer {
    public final boolean enabled = true;

    public EnableEffectConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        ((BorderHighLightEffect) obj).f0 = this.enabled;
    }
}
