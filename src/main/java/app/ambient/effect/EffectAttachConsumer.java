/*
 * Runs one of three attach steps chosen by mode, casting the stored target and the received object
 * to the types that mode needs. Mode 0 creates an ambient light effect for a view and wires it
 * into an AmbientLightDrawable. Mode 1 adds a border highlight view action to a light effect
 * controller. Any other mode puts a mask filter on a border highlight effect's inner paint.
 */
package app.ambient.effect;

import android.content.Context;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.view.View;

import app.lighteffect2.LightEffectController;
import app.util2.AppUtils;
import app.visual.AmbientLightUtils;
import app.visual.SystemEffectFlags;
import task.EffectListener;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import vieweffect.ViewEffectAction;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class EffectAttachConsumer implements Consumer {
    public final int mode;

    public final Object target;


    public EffectAttachConsumer(int mode, Object target) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        Object mPrivate2 = this.target;
        int i = this.mode;


        switch (i) {


            case 0:
                AmbientLightDrawable ambientLightDrawable = (AmbientLightDrawable) mPrivate2;
                View view = (View) obj;
                // The effect is created once per drawable: when effectRef is already set, nothing
                // happens. Creation also requires realtime blur to be enabled for the view's
                // context; otherwise only a debug message is logged.
                if (ambientLightDrawable.effectRef == null) {
                    if (AmbientLightUtils.isRealtimeBlurEnabled(view.getContext())) {
                        AmbientLightEffect ambientLightEffect = new AmbientLightEffect(view.getContext());
                        // The delegate's effect field holds the strong reference that keeps the
                        // weakly referenced effect reachable.
                        ambientLightDrawable.delegate = new app.canvas.effect.EffectDrawable();
                        ambientLightDrawable.delegate.effect = ambientLightEffect;
                        ambientLightDrawable.effectRef = new WeakReference<>(ambientLightEffect);

                        // The drawable is given to two listeners, modes 7 and 4. One becomes the
                        // invalidate callback and the other the finish listener of the effect
                        // groups' dispatcher.
                        ambientLightEffect.invalidateCallback = new EffectListener(7, ambientLightDrawable);
                        EffectListener callback = new EffectListener(4, ambientLightDrawable);
                        ambientLightEffect.effectGroups.dispatcher.finishListener = callback;
                        return;
                    }
                    String str = "当前环境不支持环境光";
                    AppUtils.logDebug("AmbientLightDrawable", "addAmbientLight: " + str);
                    return;
                }
                return;


            case 1:
                LightEffectController controller = (LightEffectController) mPrivate2;
                View view2 = (View) obj;

                final Context context = view2.getContext();

                // 如果开启了全局高亮
                if (SystemEffectFlags.isBorderEnabled()) {
                    AppUtils.logDebug("ViewEffect", "addBorderHL id:" + controller.id + ", Version:1");
                    controller.withView(new ViewEffectAction(1, controller, context));
                }
                return;



            default:

                MaskFilter filter = (MaskFilter) mPrivate2;
                BorderHighLightEffect effect2 = (BorderHighLightEffect) obj;

                Paint paint = effect2.mInnerPaint;
                // A null inner paint leaves the filter unapplied without raising an error.
                if (paint != null) {
                    paint.setMaskFilter(filter);
                }
                return;

        }

    }
}
