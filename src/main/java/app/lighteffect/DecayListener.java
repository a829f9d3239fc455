/*
 * Counts the trail's scale2 down toward 0 by interval/1000 per animation cycle and pushes the
 * scaled values to the trail's two states.
 */
package app.lighteffect;

import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import lighteffect.animation.AnimationTask;

public final class DecayListener implements AnimationTask.CycleListener {

    public final TrailInnerStrokeEffect trail;

    public DecayListener(TrailInnerStrokeEffect trail) {
        this.trail = trail;
    }

    @Override
    public final void onCycle(int interval) {
        // Example: interval 16 lowers 1.0 to 0.984, and about 63 such cycles reach the 0 clamp.
        trail.scale2 = Math.max(0f, trail.scale2 - interval / 1000f);
        trail.onStateChanged(trail.scale2 * trail.ratio, 0);
        trail.onStateChanged(trail.scale2 * 0.1f, 1);
    }
}
