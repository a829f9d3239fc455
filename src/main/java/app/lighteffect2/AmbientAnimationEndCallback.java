/*
 * Runs when an ambient light effect's hide animation ends. If that effect is still running, it
 * sends a view consumer through the controller's weakly held view.
 */
package app.lighteffect2;

import app.ambient.effect.ViewAttachConsumer;

import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

public final class AmbientAnimationEndCallback implements AmbientEffectNode.AnimationEndListener {
    public final LightEffectController holder;
    public final AmbientLightEffect effect;

    public AmbientAnimationEndCallback(LightEffectController lightEffectController, AmbientLightEffect ambientLightEffect) {
        this.holder = lightEffectController;
        this.effect = ambientLightEffect;
    }

    @Override // com.vivo.systemlighteffect.ambientlight.AmbientEffectNode.AnimationEndListener
    public final void onAnimationEnd() {
        LightEffectController holder = this.holder;
        // Calling getClass here fails fast with a NullPointerException if the callback was built
        // without a controller.
        holder.getClass();
        // The running flag is read at the moment the animation ends, not when the listener was built.
        if (this.effect.running) {
            // withView skips the consumer when the view reference is null, system effects are off,
            // or the view has been collected.
            holder.withView(new ViewAttachConsumer(1, holder));
        }
    }
}
