/*
 * Ties one trail effect to its shape changes and to the end of an animation task.
 */
package app.lighteffect;

import android.graphics.Path;
import android.os.Trace;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import lighteffect.animation.AnimationTask;

/**
 * Shape changes refresh the flow node when no flags are set; otherwise a gradient path is drawn.
 */
public final class DrawListener implements AnimationTask.EndListener, BaseLightEffect.OnShapeChangedListener {

    public final TrailInnerStrokeEffect trail;

    public DrawListener(TrailInnerStrokeEffect trail) {
        this.trail = trail;
    }

    @Override
    public final void onShapeChanged() {
        // With flags 0 and flowMode 0 nothing is redrawn. The Trace sections mark the work for
        // system tracing.
        if (trail.flags == 0) {
            if (trail.flowMode != 0) {
                Trace.beginSection("TrailInnerStrokeEffect.updateFlowNode");
                trail.updateFlowNode(trail.flowNode, 1.0f);
                Trace.endSection();
            }
            return;
        }
        // A new Path is built on each change and not kept afterwards.
        Path path = new Path();
        Trace.beginSection("TrailInnerStrokeEffect.DrawPath gradient");
        trail.drawGradientPath(path, 0f);
        Trace.endSection();
    }

    @Override
    public final void onEnd() {
        // Resets scale2 to 1, the level DecayListener counts down from.
        trail.scale2 = 1.0f;
    }
}
