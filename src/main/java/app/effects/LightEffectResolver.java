/*
 * Serves as an animation-task callback whose behaviour depends on an opcode and two untyped
 * objects passed to the constructor. As an end listener it logs the effect's trace tag and
 * forwards the end event to a second listener, if one was given. As a progress listener it shrinks
 * a round-rect node's corner radii and stroke width and narrows its blur as progress advances,
 * reading the starting radii from an image-loading effect.
 */
package app.effects;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.util.Size;


import app.blur2.RenderTree;
import app.util2.AppUtils;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.image.ImageLoadingEffect;
import com.vivo.systemlighteffect.image.ImageLoadingEffect2;

import lighteffect.animation.AnimationTask;

public final class LightEffectResolver implements AnimationTask.EndListener,
        AnimationTask.ProgressListener {

    public final Object effect;
    public final Object listener1;
    /**
     * Used only by onProgress; onEnd behaves the same for every opcode.
     */
    public final int opcode;

    public LightEffectResolver(int opcode, Object o1, Object o2) {
        this.opcode = opcode;
        this.effect = o1;
        this.listener1 = o2;
    }

    /**
     * effect must be a SettableSurface and listener1 a Size.
     */
    // attachCompleter, CameraX's own surface callback merged in here, stays with CameraX.

    @Override
    public void onEnd() {
        // The effect must be a BaseSurfaceLightEffect and listener1 an EndListener or null; a null
        // listener means the end is only logged.
        BaseSurfaceLightEffect instance = (BaseSurfaceLightEffect) effect;
        AnimationTask.EndListener listener = (AnimationTask.EndListener) listener1;

        AppUtils.logDebug("BaseSurfaceLightEffect", "diffusion in animation end; id:"+instance.traceTag);

        // Neither the renderer nor the ring (ArcLightMask) takes an end event; the caller's
        // listener carries on.
        if (listener != null) {
            listener.onEnd();
        }
    }

    @Override
    public void onProgress(float progress) {
        // Opcode 2 reads an ImageLoadingEffect and any other opcode an ImageLoadingEffect2; both
        // branches apply the same formulas to a RoundRectNode held in listener1.
        switch (opcode) {
            case 2:
                ImageLoadingEffect effect = (ImageLoadingEffect) this.effect;
                RenderTree.RoundRectNode node = (RenderTree.RoundRectNode) listener1;
                // The effect's rotation and offset are the starting X and Y radii, scaled by (1 -
                // progress): full at 0, half at 0.5, zero at 1.
                node.radiusX = effect.rotation * (1 - progress);
                node.radiusY = effect.offset * (1 - progress);
                // Blur radius 30 × (1.1 - progress) gives 33 at 0, 18 at 0.5 and 3 at 1, so it
                // stays positive through the end; a new filter is built each frame because a
                // BlurMaskFilter's radius is fixed when it is constructed.
                BlurMaskFilter blurMaskFilter = new BlurMaskFilter(30f * (1.1f - progress), BlurMaskFilter.Blur.NORMAL);
                node.paint.setMaskFilter(blurMaskFilter);
                // Stroke width runs from 50 at progress 0 through 37.5 at 0.5 to 25 at 1.
                node.paint.setStrokeWidth(50f * (1 - progress * 0.5f));
                break;
            default:
                ImageLoadingEffect2 effect2 = (ImageLoadingEffect2) this.effect;
                RenderTree.RoundRectNode node2 = (RenderTree.RoundRectNode) listener1;

                node2.radiusX = effect2.rotation * (1 - progress);
                node2.radiusY = effect2.offset * (1 - progress);
                BlurMaskFilter blurMaskFilter2 = new BlurMaskFilter(30f * (1.1f - progress), BlurMaskFilter.Blur.NORMAL);
                node2.paint.setMaskFilter(blurMaskFilter2);
                node2.paint.setStrokeWidth(50f * (1 - progress * 0.5f));
        }

    }
}
