/*
 * Adds or updates a rounded-rectangle ambient light node (effect type 2) under one id, sets its
 * size, corner radii and position, then invalidates the effect. An existing node of another type
 * keeps its state and only a warning is logged. When the global debug setting equals 1, further
 * settings override the HDR ratio, duration and blur radius and add to the width and height.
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

public final class RoundRectEffectConsumer implements Consumer {

    public final int effectId;
    public final float width;
    public final float height;


    public final float centerX;
    public final float centerY;


    public final float posX;
    public final float posY;


    public final float roundX;
    public final float roundY;




    /**
     * The last two arguments become the corner radii. centerX, centerY, posX and posY go unchanged
     * to the node's four-argument setPosition.
     */
    public RoundRectEffectConsumer(int effectId, float effectWidth, float effectHeight, float centerX, float centerY, float posX, float posY, float radiusX, float radiusY) {

        this.effectId = effectId;
        this.width = effectWidth;
        this.height = effectHeight;
        this.centerX = centerX;
        this.centerY = centerY;
        this.posX = posX;
        this.posY = posY;
        this.roundX = radiusX;
        this.roundY = radiusY;
    }

    @Override
    public final void accept(Object obj) {

        float centerX = this.centerX;
        float centerY = this.centerY;
        float posX = this.posX;
        float posY = this.posY;
        int effectId = this.effectId;
        float effectWidth = this.width;
        float effectHeight = this.height;
        float radiusX = this.roundX;
        float radiusY = this.roundY;

        AmbientLightEffect effect = (AmbientLightEffect) obj;

        AppUtils.logDebug("AmbientLightEffect",
                "addRoundRectAmbientEffect effectId = " + effectId + ", effectWidth = " + effectWidth + ", effectHeight = " + effectHeight
                + ", centerX = " + centerX + ", centerY = " + centerY + ", posX =" + posX + ", posY = " + posY + ", roundX = " + radiusX
                + ", roundY = " + radiusY);
        Trace.beginSection("AmbientLightEffect.addRoundRectAmbientEffect");
        HashMap<Integer, AmbientEffectNode> effects = effect.effects;
        AmbientEffectNode node = effects.get(effectId);
        Context context = effect.context2;
        // A new node is put in the map before it is configured, and it gets vibrancy only if the
        // effect is already running.
        if (node == null) {
            node = new AmbientEffectNode(2, context);
            node.effectId = effectId;
            effects.put(effectId, node);
            node.updatePaint();
            if (effect.running) {
                node.enableVibrancy();
            }
            node.renderer.translateEnabled = false;
        } else if (node.effectType != 2) {
            AppUtils.logWarning("AmbientLightEffect", "addRoundRectAmbientEffect effectId is not rect");
            // The trace section is ended before returning, so begin and end stay paired on the
            // warning path.
            Trace.endSection();
            return;
        }
        node.setSize(effectWidth, effectHeight);
        // The radii are written on the node and, when the renderer is a round-rect node, on the
        // renderer as well; a renderer of any other class keeps its own radii.
        node.radiusX = radiusX;
        node.radiusY = radiusY;
        RenderTree.Node shape = node.renderer;
        if (shape instanceof RenderTree.RoundRectNode) {
            RenderTree.RoundRectNode roundRectNode = (RenderTree.RoundRectNode) shape;
            roundRectNode.radiusX = radiusX;
            roundRectNode.radiusY = radiusY;
        }
        node.setPosition(centerX, centerY, posX, posY);
        if (GlobalSettings.getGlobalInt(context, "ambient_debug_key", 0) == 1) {
            node.setHdrRatio(GlobalSettings.getGlobalFloat(context, "ambient_debug_hdr_key", 1.0F));
            node.setDuration(GlobalSettings.getGlobalInt(context, "ambient_debug_animation_duration_radius_key", 200));
            // Example: with a debug width of 4 dp and a debug height of 0 dp, the size set above
            // is replaced by the width plus 4 dp in pixels and the unchanged height.
            node.setSize(effectWidth + ScreenUtils.dpToPx(GlobalSettings.getGlobalInt(context, "ambient_debug_react_width_d_radius_key", 0), context),
                    effectHeight + ScreenUtils.dpToPx(GlobalSettings.getGlobalInt(context, "ambient_debug_react_height_d_radius_key", 0), context));
            node.setBlurRadius(GlobalSettings.getGlobalInt(context, "ambient_debug_radius_key", 100));
        }
        effect.invalidate();
        Trace.endSection();

    }
}
