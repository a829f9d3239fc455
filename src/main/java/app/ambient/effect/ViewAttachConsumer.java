/*
 * Runs one of two view-bound actions, chosen by kind, with target holding the object the action
 * serves. Kind 0 lazily builds the BorderHighLightEffect for a BorderHighLightController from the
 * host view's context and wires its callbacks to that controller. Any other kind maps a
 * LightEffectController's innerConfig to a type code and clears the vibrancy effect on the view
 * with it.
 */
package app.ambient.effect;

import android.view.View;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.lighteffect2.LightEffectController;
import task.EffectListener;
import app.canvas.effect.EffectDrawable;
import app.util2.AppUtils;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class ViewAttachConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ViewAttachConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BorderHighLightController bhlController = (BorderHighLightController) this.target;
                View host = (View) obj;
                // The effectRef check makes repeated attach calls keep the first effect and
                // delegate instead of building new ones.
                if (bhlController.effectRef == null) {
                    BorderHighLightEffect effect = new BorderHighLightEffect(host.getContext());
                    bhlController.delegate = new EffectDrawable();
                    bhlController.delegate.effect = effect;
                    bhlController.effectRef = new WeakReference<>(effect);
                    // Both invalidateCallback and the dispatcher's finishListener point back to
                    // the controller through EffectListener instances, with codes 8 and 5
                    // respectively.
                    effect.invalidateCallback = new EffectListener(8, bhlController);
                    EffectListener listener = new EffectListener(5, bhlController);
                    effect.effectGroups.dispatcher.finishListener = listener;
                }
                return;
            default:
                LightEffectController effect = (LightEffectController) this.target;
                View view = (View) obj;
                int type = 0;
                // Maps 0 to 2, 1 to 3, 2 to 1 and 3 to 4; any other innerConfig leaves type at 0.
                switch (effect.innerConfig) {
                    case 0:
                        type = 2;
                        break;
                    case 2:
                        type = 1;
                        break;
                    case 3:
                        type = 4;
                        break;
                    case 1:
                        type = 3;
                        break;
                }
                AppUtils.clearVibrancyEffect(type, 1, view);
                return;
        }
    }
}
