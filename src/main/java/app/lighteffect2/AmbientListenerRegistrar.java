/*
 * Consumer that asks an ambient light effect to hide using the stored mode. It attaches an
 * end-of-animation callback bound to this controller and to that same effect.
 */
package app.lighteffect2;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class AmbientListenerRegistrar implements Consumer {
    public final LightEffectController holder;
    public final int mode;

    public AmbientListenerRegistrar(LightEffectController controller, int mode) {
        this.holder = controller;
        this.mode = mode;
    }

    @Override
    public final void accept(Object target) {
        AmbientLightEffect effect = (AmbientLightEffect) target;
        LightEffectController controller = this.holder;
        controller.getClass();
        // The callback holds the effect directly, so at animation end it reads that effect's
        // running flag rather than going back through the controller's weak reference.
        AmbientAnimationEndCallback callback = new AmbientAnimationEndCallback(controller, effect);
        effect.hideAmbientLightEffect(this.mode, callback);
    }
}
