/*
 * Creates an ambient light effect for a view the first time it is accepted and stores it in the
 * controller as a weak reference, so later calls reuse it. Creation is skipped with a debug log
 * when the view's context reports real-time blur as unavailable.
 */
package app.lighteffect2;

import android.view.View;


import app.blur.Helpers;
import app.canvas.effect.EffectAttacher;
import app.util.ReflectHdrUtils;
import app.util2.AppUtils;
import app.visual.AmbientLightUtils;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class AmbientLightAttacher implements Consumer {
    public final LightEffectController holder;
    public final boolean clipToBounds;

    public AmbientLightAttacher(LightEffectController controller) {
        this.holder = controller;
        this.clipToBounds = false;
    }

    @Override
    public final void accept(Object target) {
        View view = (View) target;
        LightEffectController controller = this.holder;
        // Only a null reference triggers creation; a reference whose effect has been collected is
        // not null, so no new effect is made here.
        if (controller.ambientLightRef == null) {
            if (!AmbientLightUtils.isRealtimeBlurEnabled(view.getContext())) {
                AppUtils.logDebug("ViewEffect", "addAmbientLight: 当前环境不支持环境光 id:" + controller.id);
                return;
            }
            AmbientLightEffect effect = new AmbientLightEffect(view.getContext());
            EffectAttacher.attach(view, effect, controller.innerConfig);
            // clipToBounds is always false from the only constructor, so false is passed to the
            // view's setClipToBounds through reflection.
            ReflectHdrUtils.invokeMethodQuietly(view, "setClipToBounds", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(clipToBounds)});
            String id = controller.id;
            // For a controller id such as "[LightEffect]FrameLayout0", the tag becomes
            // "[LightEffect]FrameLayout0#AmbientLightEffect". The trace name is then built from
            // that tag, " draw" and the effect's fps.
            effect.traceTag = id + "#AmbientLightEffect";
            effect.traceName = Helpers.concatToBuilder(effect.traceTag, " draw").append(effect.fps).toString();
            // Because the reference is weak, the controller does not keep the effect alive;
            // withAmbientLight logs an error once it has been collected.
            controller.ambientLightRef = new WeakReference<>(effect);
        }
    }
}
