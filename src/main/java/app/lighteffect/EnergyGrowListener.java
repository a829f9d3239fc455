/*
 * Raises the trail's scale2 toward 1 by interval/350 per cycle, pushes scaled values to states 0
 * and 1, and zeroes scale2 when the task ends.
 */
package app.lighteffect;

import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import lighteffect.animation.AnimationTask;

public final class EnergyGrowListener implements AnimationTask.CycleListener, AnimationTask.EndListener {

    public final TrailInnerStrokeEffect trail;

    public EnergyGrowListener(TrailInnerStrokeEffect trail) {
        this.trail = trail;
    }

    @Override
    public final void onEnd() {
        trail.scale2 = 0.0f;
    }

    @Override
    public final void onCycle(int interval) {
        // Example: interval 16 adds about 0.046, so 0 reaches the 1 clamp after 22 cycles.
        trail.scale2 = Math.min(1f, trail.scale2 + interval / 350f);
        trail.onStateChanged(trail.scale2 * trail.ratio, 0);
        trail.onStateChanged(trail.scale2 * 0.1f, 1);
    }
}
