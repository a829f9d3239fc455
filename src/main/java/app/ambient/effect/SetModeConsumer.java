/*
 * The duration value is fixed at 0 by the constructor and passed with the id to
 * setAnimationDuration. AmbientLightDrawable.getLayer passes its layer argument here as the id.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

/**
 * Sets the animation duration of the given effect id to 0.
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
        ((AmbientLightEffect) obj).setAnimationDuration(effectId, value);
    }
}
