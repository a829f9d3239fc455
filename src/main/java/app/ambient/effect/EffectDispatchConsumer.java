/*
 * Shows one ambient effect by id after first updating the host view. Mode 0 works through an
 * AmbientLightDrawable and applies vibrancy to its view when the effect is running. Any other mode
 * works through a light effect controller's view action of kind 2.
 */
package app.ambient.effect;

import app.lighteffect2.LightEffectController;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import vieweffect.ViewEffectAction;

import java.util.function.Consumer;

public final class EffectDispatchConsumer implements Consumer {

    public final int mode;
    public final int effectId;


    public final Object target;


    public EffectDispatchConsumer(int effectId, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.effectId = effectId;
    }

    @Override
    public final void accept(Object obj) {
        int effectId = this.effectId;
        int mode = this.mode;
        Object target = this.target;

        switch (mode) {
            case 0:
                AmbientLightDrawable ambientLightDrawable = (AmbientLightDrawable) target;

                AmbientLightEffect effect = (AmbientLightEffect) obj;

                    // The view step runs first. If the drawable has no view, or system effects are
                    // off, that step is skipped but the effect is still shown.
                    ambientLightDrawable.runWithView(new ViewUpdateConsumer(effect));
                    effect.showAmbientEffect(effectId);

                return;


            default:

                LightEffectController controller = (LightEffectController) target;
                AmbientLightEffect effect2 = (AmbientLightEffect) obj;

                controller.withView(new ViewEffectAction(2, controller, effect2));
                effect2.showAmbientEffect(effectId);

                return;
        }

    }
}
