/*
 * Shows, hides and restyles ambient light effects, each kept as an AmbientEffectNode in a map
 * keyed by its effect id. Every method that takes an id looks the node up first and returns
 * quietly when the id is unknown. Showing puts the node's renderer into the render tree and then
 * either redraws at once or, when the node's duration is non-zero, plays its appear animation
 * through the base class animation groups while cancelling any hide animation for that id; hiding
 * does the reverse. The setters change the node's paint, shader, duration or blur radius, and two
 * of them honour a global debug switch that replaces the caller's value.
 */
package com.vivo.systemlighteffect.ambientlight;

import lighteffect.animation.AnimationGroup;
import lighteffect.animation.AnimationTask;
import app.canvas.effect.BaseCanvasEffect;
import app.visual.AmbientLightUtils;
import app.visual.GlobalSettings;
import app.util2.AppUtils;
import app.blur2.RenderTree;
import app.util.ReflectHdrUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.os.Trace;

import java.util.HashMap;

public class AmbientLightEffect extends BaseCanvasEffect {
    private static final String TAG = "AmbientLightEffect";

    public final Context context2;

    /**
     * Effect nodes by effect id; the initial capacity of 2 only sizes the table and does not limit
     * how many ids can be stored.
     */
    public final HashMap<Integer, AmbientEffectNode> effects = new HashMap<>(2);

    public AmbientLightEffect(Context context) {
        super(context);
        context2 = context;

    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        AppUtils.logDebug(TAG, "onSizeChanged:" + newWidth + " h" + newHeight + "oldw " + oldWidth + " oldh" + oldHeight);
    }

    /**
     * With no animation, the renderer is removed and a redraw is requested. Otherwise the appear
     * animation is stopped and taken out of this id's group before the hide animation starts, so
     * the two cannot play together. The caller's listener is only passed on, wrapped in a
     * HideAnimationEndListener, in the animated branch.
     */
    public final void hideAmbientLightEffect(final int effectId, final AmbientEffectNode.AnimationEndListener listener) {
        AppUtils.logDebug(TAG, "hideAmbientLightEffect effectId = " + effectId);
        Trace.beginSection("AmbientLightEffect.hideAmbientLightEffect");
        AmbientEffectNode effectMeta = effects.get(effectId);
        if (effectMeta == null) {
            Trace.endSection();
            return;
        }
        if (effectMeta.duration == 0) {
            //无动画，直接弹出即可
            RenderTree.Node renderer = effectMeta.renderer;
            removeNode(renderer);
            invalidate();
        } else {
            //有动画，走动画 注意动画监听的时机
            AnimationTask hideAnimation = effectMeta.getHideAnimator();

            AppUtils.logDebug(TAG, "effectId:" + effectMeta.effectId + " hideAnimation remove appearAnimation:" + effectMeta.appearAnimator.hashCode());

            effectMeta.appearAnimator.running = false;
            AnimationGroup appearGroup = effectGroups.groups.get(effectMeta.effectId);
            if (appearGroup != null) {
                appearGroup.animations.remove(effectMeta.appearAnimator);
            }
            hideAnimation.running = true;
            addEffectToGroup(effectMeta.effectId, hideAnimation);
            effectMeta.hideListener = new HideAnimationEndListener(this, listener, effectMeta, hideAnimation);
            playTogether(effectMeta.effectId);
        }
        // HDR is switched off for any ratio other than 1, matching the ratio set in showAmbientEffect.
        if (effectMeta.hdrRatio != 1.0f) {
            ReflectHdrUtils.setPaintHdrInfo(effectMeta.paint, false, 1.0f);
        }
        Trace.endSection();

    }

    /**
     * The caller's duration is stored first. When the global setting ambient_debug_key is 1, it is
     * replaced by the value of ambient_debug_animation_duration_radius_key, with 200 as the
     * default passed in. A duration of 0 makes show and hide skip animation.
     */
    public final void setAnimationDuration(int effectId, int duration) {
        AppUtils.logDebug(TAG, "setAnimationDuration effectId = " + effectId + ", duration = " + duration);
        AmbientEffectNode effectMeta = this.effects.get(effectId);
        if (effectMeta != null) {
            effectMeta.setDuration(duration);
        }
        // The debug override is skipped for unknown ids.
        if (effectMeta != null && GlobalSettings.getGlobalInt(context2, "ambient_debug_key", 0) == 1) {
            effectMeta.setDuration(GlobalSettings.getGlobalInt(context2, "ambient_debug_animation_duration_radius_key", 200));
        }


    }

    public final void setBlurRadius(float radius, int effectId) {
        AmbientEffectNode effectMeta = effects.get(effectId);
        if (effectMeta != null) {
            AppUtils.logDebug(TAG, "setBlurRadius effectId = " + effectId + ", blurRadius = " + radius);
            effectMeta.setBlurRadius(radius);
        }

        // The same debug override applies to the radius, defaulting to 100, and is likewise
        // skipped for unknown ids.
        if (effectMeta != null && GlobalSettings.getGlobalInt(context2, "ambient_debug_key", 0) == 1) {
            effectMeta.setBlurRadius(GlobalSettings.getGlobalInt(context2, "ambient_debug_radius_key", 100));
        }
    }

    /**
     * Requires colors, alphas and colorStops to be non-null, of equal length and at most 10 long:
     * three of each is accepted, while eleven is refused with a log line. colorStops is stored
     * before the effect type is checked. Empty arrays pass these checks, and types 1 and 4 then
     * read index 0 and throw ArrayIndexOutOfBoundsException.
     */
    public final void setColorsAndAlphas(int effectId, int[] colors, float[] alphas, float[] colorStops) {
        AmbientEffectNode effectMeta = effects.get(effectId);
        if (effectMeta == null) {
            return;
        }
        if (colors == null || alphas == null || colorStops == null
                || colors.length != alphas.length || colorStops.length != alphas.length) {
            AppUtils.logInfo("AmbientEffectNode", "setColorsAndAlphas colors or alphas is null 或者数组长度不一致");
            return;
        }
        if (colors.length > 10) {
            AppUtils.logInfo("AmbientEffectNode", "setColorsAndAlphas colors 长度超过10");
            return;
        }
        effectMeta.colorStops = colorStops;
        Paint paint = effectMeta.paint;
        int effectType = effectMeta.effectType;
        // Type 1 is a flat color: only colors[0] is applied, with its own alpha, so the alphas
        // array has no effect here.
        if (effectType == 1) {
            paint.setColor(colors[0]);
        } else if (effectType == 4) {
            effectMeta.colors = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                effectMeta.colors[i] = Color.argb((int) (alphas[i] * 255), Color.red(colors[i]),
                        Color.green(colors[i]), Color.blue(colors[i]));
            }
            float startAlpha = alphas[0];
            // alpha and endColor come from the last entry and startColor from the first, and the
            // colors keep their original alphas.
            effectMeta.alpha = (int) (alphas[alphas.length - 1] * 255);
            effectMeta.startColor = colors[0];
            effectMeta.endColor = colors[colors.length - 1];
            effectMeta.shader = new RadialGradient(effectMeta.renderer.posX, effectMeta.renderer.posY, effectMeta.gradientRadius, effectMeta.colors, colorStops, Shader.TileMode.CLAMP);
            paint.setShader(effectMeta.shader);
        } else {
            // Other types keep normalised RGBA rows, so 0xFF8000 with alpha 0.5 becomes {1.0,
            // 0.50196, 0.0, 0.5}. These rows only reach the shader here if it is already a
            // RuntimeShader.
            effectMeta.colorStopValues = new float[colors.length][];
            for (int i = 0; i < colors.length; i++) {
                effectMeta.colorStopValues[i] = new float[]{Color.red(colors[i]) / 255f, Color.green(colors[i]) / 255f,
                        Color.blue(colors[i]) / 255f, alphas[i]};
            }
            if (effectMeta.shader instanceof RuntimeShader) {
                effectMeta.setColorStops((RuntimeShader) effectMeta.shader);
            }
        }
    }


    /**
     * Does nothing unless realtime blur is enabled for the context. The renderer is removed before
     * it is added, so showing an already shown id does not rely on addNode handling a duplicate.
     * HDR is enabled on the paint with the node's ratio unless that ratio is exactly 1.
     */
    public final void showAmbientEffect(int effectId) {
        if (!AmbientLightUtils.isRealtimeBlurEnabled(context2)) {
            AppUtils.logDebug(TAG, "showAmbientEffect effectId = " + effectId + " is not support ambient light");
            return;
        }
        AppUtils.logDebug(TAG, "showAmbientEffect effectId = " + effectId);
        Trace.beginSection("AmbientLightEffect.showAmbientEffect");
        AmbientEffectNode effectMeta = effects.get(effectId);
        if (effectMeta == null) {
            Trace.endSection();
            return;
        }
        RenderTree.Node renderer = effectMeta.renderer;
        removeNode(renderer);
        addNode(renderer);
        float hdrRatio = effectMeta.hdrRatio;
        Paint paint = effectMeta.paint;
        if (hdrRatio == 1.0f) {
            ReflectHdrUtils.setPaintHdrInfo(paint, false, hdrRatio);
        } else {
            ReflectHdrUtils.setPaintHdrInfo(paint, true, hdrRatio);
        }
        if (effectMeta.duration == 0) {
            //无动画，直接弹出即可
            invalidate();
        } else {
            effectMeta.ratio = 0f;
            //有动画，走动画
            effectMeta.appearListener = new AppearAnimationEndListener(this, effectMeta);
            AnimationTask appearAnimation = effectMeta.appearAnimator;
            appearAnimation.running = true;
            addEffectToGroup(effectMeta.effectId, appearAnimation);

            AppUtils.logDebug(TAG, "effectId:" + effectMeta.effectId + " startAppearAnimation remove hideAnimation:" + effectMeta.getHideAnimator().hashCode());

            // The hide animation is stopped and removed from this id's group before playTogether,
            // mirroring hideAmbientLightEffect, so only the appear animation plays.
            effectMeta.getHideAnimator().running = false;

            AnimationTask hideAnimation = effectMeta.getHideAnimator();
            if (hideAnimation != null) {
                AnimationGroup hideGroup = effectGroups.groups.get(effectMeta.effectId);
                if (hideGroup != null) {
                    hideGroup.animations.remove(hideAnimation);
                }
            }
            playTogether(effectMeta.effectId);
        }
        Trace.endSection();

    }

    /**
     * Size, corner radius and position are applied only for effect types 1 and 4. Any other known
     * type just gets a redraw, and an unknown id gets neither.
     */
    public final void updateAmbientLightSizeAndPosition(int effectId, float width, float height, float rectRadius, float posX, float posY) {
        AppUtils.logDebug(TAG, "updateAmbientLightSizeAndPosition" + effectId + ",effectWidth=" + width + ",effectHeight=" + height +
                ",centerX=" + posX + ",centerY=" + posY);
        AmbientEffectNode effectMeta = effects.get(effectId);
        if (effectMeta != null) {
            int effectType = effectMeta.effectType;
            if (effectType == 1 || effectType == 4) {
                effectMeta.setSize(width, height);
                effectMeta.setRadius(rectRadius);
                effectMeta.renderer.setPosition(posX, posY);
            }
            //重绘即可
            invalidate();
        }
    }
}
