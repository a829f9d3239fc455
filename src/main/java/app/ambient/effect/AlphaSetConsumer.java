/*
 * Writes a stored alpha value into the ratio field of one node, looked up by id in an ambient
 * light effect's node map. When no node has that id, nothing changes and no error is raised.
 */
package app.ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;

import java.util.function.Consumer;

public final class AlphaSetConsumer implements Consumer {
    public final int effectId;
    public final float alpha;

    public AlphaSetConsumer(int effectId, float alpha) {
        this.effectId = effectId;
        this.alpha = alpha;
    }

    @Override
    public final void accept(Object obj) {
        float alpha = this.alpha;
        int effectId = this.effectId;
        AmbientEffectNode node = ((AmbientLightEffect) obj).effects.get(Integer.valueOf(effectId));
        if (node != null) {
            node.ratio = alpha;
        }
    }
}
