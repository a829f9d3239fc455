/*
 * Bundles one of two deferred actions, chosen by kind; what intData and floatData hold depends on
 * that choice. Kind 0 receives a BorderHighLightEffect and installs a sweep color array together
 * with its positions. Any other kind reads a LightEffectController and a BaseCanvasEffect from the
 * two slots and makes the canvas effect share one frame dispatcher and frame rate.
 */
package app.ambient.effect;

import android.view.View;

import lighteffect.animation.AnimationDispatcher;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.lighteffect2.LightEffectController;
import app.canvas.effect.BaseCanvasEffect;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class MatrixEffectConsumer implements Consumer {
    public final int kind;
    public final Object intData;
    public final Object floatData;

    public MatrixEffectConsumer(int kind, Object intData, Object floatData) {
        this.kind = kind;
        this.intData = intData;
        this.floatData = floatData;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                int[] colors = (int[]) this.intData;
                float[] positions = (float[]) this.floatData;
                BorderHighLightEffect effect = (BorderHighLightEffect) obj;
                // Arrays are ignored if either is null, their lengths differ, or they do not hold
                // exactly 9 entries. Accepted arrays are stored by reference, so later edits by
                // the caller show through.
                if (colors != null && positions != null && colors.length == positions.length && colors.length == 9) {
                    effect.isUpdateEdgePos = true;
                    effect.mSweepColors = colors;
                    effect.mPositions = positions;
                    return;
                }
                return;
            default:
                LightEffectController controller = (LightEffectController) this.intData;
                BaseCanvasEffect canvasEffect = (BaseCanvasEffect) this.floatData;
                View view = (View) obj;
                Reference<AnimationDispatcher> ref = controller.fpsControllerRef;
                AnimationDispatcher dispatcher = null;
                // The first canvas effect seen supplies the dispatcher. That dispatcher gets the
                // controller's fps and is remembered weakly so later canvas effects reuse it.
                if (ref == null) {
                    dispatcher = canvasEffect.effectGroups.dispatcher;
                    dispatcher.setFrameRate(controller.fps);
                    controller.fpsControllerRef = new WeakReference<>(dispatcher);
                } else {
                    dispatcher = ref.get();
                }
                // If the remembered dispatcher has been collected, ref.get() returns null and the
                // canvas effect keeps its own dispatcher.
                if (dispatcher != null) {
                    canvasEffect.effectGroups.dispatcher = dispatcher;
                }
                canvasEffect.fps = controller.fps;
                // For example, traceTag "X" with fps 60 gives "X draw60".
                canvasEffect.traceName = canvasEffect.traceTag + " draw" + canvasEffect.fps;
                return;
        }
    }
}
