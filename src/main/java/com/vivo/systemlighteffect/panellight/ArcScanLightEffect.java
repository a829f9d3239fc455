/*
 * Draws a rounded-rectangle node painted by an arc shader and animates a sweep over it. The
 * constructor puts the shader into an anti-aliased fill paint and the paint into the node. It also
 * registers a size-change listener that recomputes the arc geometry uniforms. A task with bounds 0
 * and 2000 in effect group 3001 drives the sweep through an updater and an end listener, both
 * built from this instance. Static helpers set HDR on the paint and switch the shader's moving
 * flag.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation.effect.ArcScanEndListener;
import animation.effect.ArcScanUpdater;
import app.blur2.RenderTree;
import app.lighteffect.ShaderUniforms;
import app.util.ReflectHdrUtils;
import app.util2.AppUtils;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.BoardLightEffect;

public class ArcScanLightEffect extends BaseSurfaceLightEffect {
    public final RenderTree.RoundRectNode arcNode;
    public final BoardLightEffect arcShader;
    public final Paint paint;
    /**
     * arcWidth, arcScaleFactor and arcRadius are all final, so the arc uniforms change only with
     * the node's size and corner radii.
     */
    public final float arcScaleFactor = 1.2f;
    public float arcProgress = 0.0f;
    public final float arcDamping = 0.9f;
    public float arcOffset = 0.0f;
    /** What the sweep's time, offset and brightness start from; the updater adds to the first two and takes its progress from the last. */
    public float mPrimaryBase = 0.0f;
    public float mSecondaryBase = 0.0f;
    public float mIntensityBase = 1.0f;
    public final float[] arcColor = new float[]{1.0f, 1.0f, 1.0f};
    public final float arcWidth = 1.4f;
    public final float arcRadius = 2.0f;

    public ArcScanLightEffect(Context context) {
        super(context);
        AppUtils.logDebug("ArcScanSurfaceLightEffect", "[initArcScanLight]");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        arcShader = new BoardLightEffect(this.context, 0);
        paint.setShader(arcShader);
        arcNode = new RenderTree.RoundRectNode(paint);
        // Invoked with the previous and new size. The node's radiusX and radiusY are read at call
        // time, so the uniforms use whatever corner radii the node holds when its size changes.
        arcNode.setOnSizeChangedListener((oldWidth, oldHeight, width, height) -> {
            BoardLightEffect effect = this.arcShader;
            if (effect != null) {
                ShaderUniforms.setArcPosSize(effect,
                        oldWidth, oldHeight, width, height,
                        arcNode.radiusX, arcNode.radiusY,
                        arcWidth, arcScaleFactor, arcRadius);
            }
        });
        arcNode.useG2Path = false;
        // 实现arc的动画
        addEffectToGroup(3001, new AnimationTask(0, 2000, new ArcScanUpdater(this), new ArcScanEndListener(this)));
        addNode(arcNode);
    }

    public static void switchHdrInfo(ArcScanLightEffect effect, boolean hdrEnable, float hdrRatio) {
        AppUtils.logDebug("ArcScanSurfaceLightEffect", "[switchHdrInfo] hdrEnable:" + hdrEnable + ", hdrRatio:" + hdrRatio);
        Paint paint = effect.paint;
        if (paint != null) {
            ReflectHdrUtils.setPaintHdrInfo(paint, hdrEnable, hdrRatio);
        }
    }

    /**
     * Writes 1 or 0 to the shader's moving uniform, or logs an error when the shader is absent.
     * Either way, stopping zeroes arcProgress and arcOffset so a later run starts from zero, while
     * starting keeps both values.
     */
    public static void setArcMove(ArcScanLightEffect effect, boolean move) {
        AppUtils.logDebug("ArcScanSurfaceLightEffect", "[setArcMove] move:" + move);
        BoardLightEffect arcShader = effect.arcShader;
        if (arcShader != null) {
            ShaderUniforms.setArcMoving(arcShader, move ? 1 : 0);
        } else {
            AppUtils.logError("ArcScanSurfaceLightEffect", "[setArcMove] mArcShader is null");
        }
        if (!move) {
            effect.arcProgress = 0.0f;
            effect.arcOffset = 0.0f;
        }
    }
}
