package vieweffect;

import android.content.Context;
import android.view.View;

import app.ambient.effect.ViewUpdateConsumer;
import app.canvas.effect.EffectAttacher;
import app.lighteffect2.LightEffectController;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

/**
 * A light-effect step on a controller's view. Kind 1 creates the border highlight once and attaches
 * it at the controller's edge step, as AmbientLightAttacher does for the ambient light; kind 2 hands
 * a shown ambient light's vibrancy to the view, as AmbientLightDrawable does before showing it.
 */
public final class ViewEffectAction implements Consumer {
    public final int kind;
    public final LightEffectController controller;
    public final Object arg;

    public ViewEffectAction(int kind, LightEffectController controller, Object arg) {
        this.kind = kind;
        this.controller = controller;
        this.arg = arg;
    }

    @Override
    public final void accept(Object obj) {
        View view = (View) obj;
        if (kind == 1) {
            if (controller.borderLightRef == null) {
                BorderHighLightEffect effect = new BorderHighLightEffect((Context) arg);
                EffectAttacher.attach(view, effect, controller.edgeConfig);
                effect.traceTag = controller.id + "#BorderHighLightEffect";
                controller.borderLightRef = new WeakReference<>(effect);
            }
        } else {
            new ViewUpdateConsumer((AmbientLightEffect) arg).accept(view);
        }
    }
}
