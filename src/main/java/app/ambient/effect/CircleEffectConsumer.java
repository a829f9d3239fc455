/*
 * Adds or updates a circle-shaped ambient light node (effect type 1) under one id, sets its radius
 * and position, then invalidates the effect so it redraws. An existing node of another type under
 * that id is left untouched and a warning is logged. When the global debug setting equals 1,
 * further settings override the HDR ratio, duration and blur radius and enlarge the radius.
 */
package app.ambient.effect;

import android.content.Context;
import android.os.Trace;

import app.blur2.RenderTree;
import app.util.ScreenUtils;
import app.util2.AppUtils;
import app.visual.GlobalSettings;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;

import java.util.HashMap;
import java.util.function.Consumer;

public final class CircleEffectConsumer implements Consumer {

    public final int effectId;
    public final float radius;
    public final float x;
    public final float y;



    /**
     * The arguments come in the order radius, x, y, id, while most consumers in this package take
     * the id first.
     */
    public CircleEffectConsumer(float radius, float x, float y, int effectId) {

        this.effectId = effectId;
        this.radius = radius;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void accept(Object obj) {

        float x = this.x;
        float y = this.y;
        int effectId = this.effectId;
        float radius = this.radius;

        AmbientLightEffect effect = (AmbientLightEffect) obj;

        AppUtils.logDebug("AmbientLightEffect",
                "addCircleAmbientEffect effectId = " + effectId + ", radius = " + radius + ", x = " + x + ", y = " + y);
        Trace.beginSection("AmbientLightEffect.addCircleAmbientEffect");
        HashMap<Integer, AmbientEffectNode> effects = effect.effects;
        AmbientEffectNode node = effects.get(effectId);
        Context context = effect.context2;
        // A new node is put in the map before it is configured, and it gets vibrancy only if the
        // effect is already running.
        if (node == null) {
            node = new AmbientEffectNode(1, context);
            node.effectId = effectId;
            effects.put(effectId, node);
            node.renderer.translateEnabled = false;
            node.updatePaint();
            if (effect.running) {
                node.enableVibrancy();
            }
        } else if (node.effectType != 1) {
            AppUtils.logWarning("AmbientLightEffect", "addCircleAmbientEffect effectId is not circle");
            // The trace section is ended on this early return as well, so begin and end calls stay
            // paired.
            Trace.endSection();
            return;
        }
        node.setRadius(radius);
        RenderTree.Node shape = node.renderer;
        shape.setPosition(x, y);
        if (GlobalSettings.getGlobalInt(context, "ambient_debug_key", 0) == 1) {
            node.setHdrRatio(GlobalSettings.getGlobalFloat(context, "ambient_debug_hdr_key", 1.0F));
            node.setDuration(GlobalSettings.getGlobalInt(context, "ambient_debug_animation_duration_radius_key", 200));
            // Example: a debug value of 8 dp adds 8 dp, converted to pixels, to the radius, and
            // this replaces the setRadius result from above.
            node.setRadius(radius + ScreenUtils.dpToPx(GlobalSettings.getGlobalInt(context, "ambient_debug_circle_d_key", 0), context));
            node.setBlurRadius(GlobalSettings.getGlobalInt(context, "ambient_debug_radius_key", 100));
        }
        effect.invalidate();
        Trace.endSection();


    }
}
