package app.ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

/**
 * Calls q with the given id and a fixed value of 0.
 */
public final class SetModeConsumer implements Consumer {
    public final int effectId;
    public final int value;

    public SetModeConsumer(int effectId) {
        this.effectId = effectId;
        this.value = 0;
    }

    @Override
    public final void accept(Object obj) {
        int effectId = this.effectId;
        int value = this.value;
        ((AmbientLightEffect) obj).q(effectId, value);
    }
}
