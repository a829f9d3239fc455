/*
 * When a node's hide animation ends, runs the wrapped listener, then detaches the node's renderer
 * from the effect and drops this animation from the group stored under the node's effectId.
 */
package com.vivo.systemlighteffect.ambientlight;

import lighteffect.animation.AnimationGroup;
import lighteffect.animation.AnimationTask;
import app.util2.AppUtils;

public final class HideAnimationEndListener implements AmbientEffectNode.AnimationEndListener {
    public final AmbientLightEffect effect;
    public final AmbientEffectNode.AnimationEndListener listener;
    public final AmbientEffectNode node;
    public final AnimationTask animation;

    public HideAnimationEndListener(AmbientLightEffect ambientLightEffect, AmbientEffectNode.AnimationEndListener animationEndListener, AmbientEffectNode ambientEffectNode, AnimationTask animation) {
        this.effect = ambientLightEffect;
        this.listener = animationEndListener;
        this.node = ambientEffectNode;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd() {
        // The wrapped listener runs while the renderer is still part of the effect.
        this.listener.onAnimationEnd();
        this.effect.removeNode(this.node.renderer);
        AppUtils.logDebug("AmbientLightEffect", "effectId:" + this.node.effectId + " hideAnimation onAnimationEnd remove hideAnimation:" + this.animation.hashCode());
        AnimationGroup group = this.effect.effectGroups.groups.get(this.node.effectId);
        // No group for this effectId means nothing to drop; only this one task leaves the group.
        if (group != null) {
            group.animations.remove(this.animation);
        }
    }
}
