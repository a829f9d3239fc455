/*
 * When a node's appear animation ends, logs its id and HDR ratio, turns the paint's HDR info off
 * at ratio 1.0 if the node used a ratio above 1, and invalidates the effect so the change is
 * drawn.
 */
package com.vivo.systemlighteffect.ambientlight;

import app.util2.AppUtils;
import app.util.ReflectHdrUtils;

public final class AppearAnimationEndListener implements AmbientEffectNode.AnimationEndListener {
    public final AmbientLightEffect effect;
    public final AmbientEffectNode node;

    public AppearAnimationEndListener(AmbientLightEffect ambientLightEffect, AmbientEffectNode ambientEffectNode) {
        this.effect = ambientLightEffect;
        this.node = ambientEffectNode;
    }

    @Override
    public final void onAnimationEnd() {
        AppUtils.logDebug("AmbientLightEffect", "startAppearAnimation onAnimationEnd effectId:" + this.node.effectId + "; hdrRatio = " + this.node.hdrRatio);
        if (this.node.hdrRatio > 1.0f) {
            ReflectHdrUtils.setPaintHdrInfo(this.node.paint, false, 1.0f);
        }
        this.effect.invalidate();
    }
}
