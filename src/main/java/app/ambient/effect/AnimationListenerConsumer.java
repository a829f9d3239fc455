/*
 * Hides one ambient effect by id and passes it a new end listener that holds both the drawable and
 * this effect. This lets the drawable's view have its vibrancy cleared once the hide animation
 * finishes.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class AnimationListenerConsumer implements Consumer{
    public final AmbientLightDrawable drawable;
    public final int effectId;

    public AnimationListenerConsumer(AmbientLightDrawable ambientLightDrawable, int effectId) {
        this.drawable = ambientLightDrawable;
        this.effectId = effectId;
    }

    @Override
    public final void accept(Object obj) {
        AmbientLightEffect effect = (AmbientLightEffect) obj;
        AmbientLightDrawable ambientLightDrawable = this.drawable;
        AnimationEndListener animationEndListener = new AnimationEndListener(ambientLightDrawable, effect);
        effect.hideAmbientLightEffect(this.effectId, animationEndListener);
    }
}
