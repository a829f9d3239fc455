/*
 * Holds two operations chosen by mode. Mode 0 passes the stored id, size, radius and position to
 * the effect's own size-and-position update. Any other mode adds or updates an oval ambient light
 * node (effect type 4). In that path an existing node of a different type is left alone and a
 * warning is logged; a successful add or update ends by invalidating the effect.
 */
package app.ambient.effect;

import android.os.Trace;

import app.blur2.RenderTree;
import app.util2.AppUtils;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;

import java.util.HashMap;
import java.util.function.Consumer;

public final class OvalEffectConsumer implements Consumer {

    public final int mode;
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final float radius;


    public final int effectId;


    /**
     * Arguments are stored as given: x and y become the renderer position in the add path, and
     * mode selects the path in accept.
     */
    public OvalEffectConsumer(int effectId, float effectWidth, float effectHeight, float radius, float x, float y, int mode) {
        this.mode = mode;

        this.effectId = effectId;
        this.width = effectWidth;
        this.height = effectHeight;
        this.radius = radius;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        float x = this.x;
        float y = this.y;
        int effectId = this.effectId;
        float effectWidth = this.width;
        float effectHeight = this.height;
        float radius = this.radius;


        switch (mode) {
            case 0: {

                AmbientLightEffect effect = (AmbientLightEffect) obj;

                effect.updateAmbientLightSizeAndPosition(effectId, effectWidth, effectHeight, radius, x, y);

                break;
            }


            default: {
                AmbientLightEffect effect = (AmbientLightEffect) obj;

                AppUtils.logDebug("AmbientLightEffect",
                        "addOvalAmbientEffect effectId = " + effectId + ", effectWidth = " + effectWidth + ", effectHeight = " + effectHeight
                        + ", radius = " + radius + ", x = " + x + ", y = " + y);
                Trace.beginSection("AmbientLightEffect.addOvalAmbientEffect");
                HashMap<Integer, AmbientEffectNode> effects = effect.effects;
                AmbientEffectNode node = effects.get(effectId);
                // A new node is configured here and then receives the same radius, size and
                // position again below. That second pass is also what updates an existing oval
                // node, so new and existing nodes end in the same state.
                if (node == null) {
                    node = new AmbientEffectNode(4, effect.context2);
                    node.effectId = effectId;
                    effects.put(effectId, node);
                    // Translation is turned off on the renderer before the node is positioned, as
                    // the circle variant also does for new nodes.
                    node.renderer.translateEnabled = false;
                    node.setRadius(radius);
                    node.setSize(effectWidth, effectHeight);
                    node.renderer.setPosition(x, y);
                    node.updatePaint();
                    if (effect.running) {
                        node.enableVibrancy();
                    }
                } else if (node.effectType != 4) {
                    AppUtils.logWarning("AmbientLightEffect", "addOvalAmbientEffect effectId is not oval");
                    // The trace section is ended before returning, so begin and end stay paired on
                    // the warning path.
                    Trace.endSection();
                    return;
                }
                node.setRadius(radius);
                node.setSize(effectWidth, effectHeight);
                RenderTree.Node shape = node.renderer;
                shape.setPosition(x, y);
                effect.invalidate();
                Trace.endSection();
                break;
            }
        }
    }
}
