/*
 * Callback for the end of a hide animation. If the effect is still running at that point, it
 * clears the vibrancy effect from the drawable's view through BorderEffectConsumer mode 0;
 * otherwise it does nothing.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;

public final class AnimationEndListener implements AmbientEffectNode.AnimationEndListener {

    public final AmbientLightDrawable drawable;
    public final AmbientLightEffect effect;

    public AnimationEndListener(AmbientLightDrawable drawable, AmbientLightEffect effect) {

        this.drawable = drawable;
        this.effect = effect;
    }

    @Override
    public final void onAnimationEnd() {
        if (effect.running) {
            BorderEffectConsumer consumer = new BorderEffectConsumer(0);
            drawable.runWithView(consumer);

        }
    }
}
