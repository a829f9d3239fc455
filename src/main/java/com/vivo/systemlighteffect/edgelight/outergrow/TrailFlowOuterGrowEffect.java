/*
 * Builds an outer-glow edge light from two shader-painted vertex nodes, a gradient trail and a
 * white highlight glow, and leaves the drawing itself to the base class. The constructor gives
 * both shaders the same start value from phase and shift and the same three control-point arrays.
 * It adds the trail node before the glow node, tunes the light drawable, and registers four
 * animation tasks under group ids 1001, 1002, 2001 and 2002. onDraw wraps the base drawing in an
 * offscreen layer grown by layerPadding on every side, so glow drawn past the view edges is kept.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import content.ContentLinkUtils;
import content.ShapeChangeListener;

import app.blur2.RenderTree;

import app.lighteffect.HighlightShader;

import app.util.ReflectHdrUtils;

import lighteffect.animation.AnimationTask;

import lighteffect.shader.CircleGradientShader;
import lighteffect.shader.ShaderUniformSetters;
import shader.ShaderUniformUtils;
import lighteffect.shader.ShaderUniforms;

public class TrailFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {

    public final float trailLength = 1200F; //轨迹长度
    public float flowDuration = 2000F; //流动周期

    public final float fadeRatio = 0.2f;
    /**
     * Extra pixels added on each side of the layer saved in onDraw; a view at (0,0) sized 100 by
     * 50 gets a layer from (-47,-47) to (147,97).
     */
    public final float layerPadding = 47f;

    public CircleGradientShader trailShader = null; //流动轨迹着色器
    public RenderTree.VertexNode trailNode = null;     // 流动轨迹节点

    public HighlightShader glowShader = null; //外发光
    public RenderTree.VertexNode glowLayer = null; // 发光层

    public float phase = 0f;
    public float shift = 0f;

    public final Paint glowPaint;

    public TrailFlowOuterGrowEffect(Context context) {
        super(context, 301, 1f, 200f);

        // Each array holds two (x, y) pairs: entries 0 and 1 feed the first control-point setter
        // and entries 2 and 3 the second, so defaultVerCP1 yields (1.0, 0.52) and then (1.0, 1.0).
        // The same arrays go to both shaders below, so the trail and the glow start with matching
        // curves.
        float[] defaultHorCP1 = new float[]{1.0f, 0.0f, 1.0f, 1.0f};
        float[] defaultHorCP2 = new float[]{1.0f, 0.0f, 1.0f, 0.0f};
        float[] defaultVerCP1 = new float[]{1.0f, 0.52f, 1.0f, 1.0f};

        trailShader = new CircleGradientShader(this.context, 2);
        trailShader.setPosition(phase);
        ShaderUniforms.setGradientPos(trailShader, shift);
        ShaderUniformSetters.setGradientHorCP1(trailShader, defaultHorCP1[0], defaultHorCP1[1]);
        ShaderUniforms.setGradientHorCP2(trailShader, defaultHorCP1[2], defaultHorCP1[3]);
        ShaderUniformUtils.setGradientVerCP1(trailShader, defaultHorCP2[0], defaultHorCP2[1]);
        ShaderUniformSetters.setGradientVerCP2(trailShader, defaultHorCP2[2], defaultHorCP2[3]);
        ShaderUniformUtils.setGradientVerIndentCP1(trailShader, defaultVerCP1[0], defaultVerCP1[1]);
        ShaderUniformSetters.setGradientVerIndentCP2(trailShader, defaultVerCP1[2], defaultVerCP1[3]);
        Paint trailPaint = new Paint();
        trailPaint.setShader(trailShader);
        trailNode = new RenderTree.VertexNode(trailPaint);
        addNode(trailNode);

        // setupLight() runs before the stroke width and trail speed are set, so these two values
        // are applied on top of whatever it configures.
        setupLight();
        lightDrawable.setStrokeWidth(2.0f);
        lightDrawable.trail.setSpeed(20.0f);

        //外发光
        glowShader = new HighlightShader(this.context, 1);
        glowShader.applyLevel(phase);
        // Each channel of opaque white is 255, so dividing by 255 passes (1, 1, 1, 1) as the
        // normalized RGBA highlight color.
        ShaderUniformUtils.setHighlightColor(
                glowShader,
                Color.red(Color.WHITE) / 255f,
                Color.green(Color.WHITE) / 255f,
                Color.blue(Color.WHITE) / 255f,
                Color.alpha(Color.WHITE) / 255f
        );
        ShaderUniforms.setHighlightPos(glowShader, shift);
        ShaderUniforms.setHighlightHorCP1(glowShader, defaultHorCP1[0], defaultHorCP1[1]);
        ShaderUniformUtils.setHighlightHorCP2(glowShader, defaultHorCP1[2], defaultHorCP1[3]);
        ShaderUniformUtils.setHighlightVerCP1(glowShader, defaultHorCP2[0], defaultHorCP2[1]);
        ShaderUniformSetters.setHighlightVerCP2(glowShader, defaultHorCP2[2], defaultHorCP2[3]);
        ShaderUniformUtils.setHighlightVerIndentCP1(glowShader, defaultVerCP1[0], defaultVerCP1[1]);
        ShaderUniformSetters.setHighlightVerIndentCP2(glowShader, defaultVerCP1[2], defaultVerCP1[3]);
        ShaderUniformSetters.setHighlightWidthRatio(glowShader, 0.7f);
        ShaderUniforms.setHighlightAlpha(glowShader, 1f);
        glowPaint = new Paint();
        glowPaint.setShader(glowShader);
        glowLayer = new RenderTree.VertexNode(glowPaint);
        addNode(glowLayer);
        // The paint and its shader both get HDR info with the same 1.4 factor; glowPaint is kept
        // in a field, while trailPaint is held only by its node.
        ReflectHdrUtils.setPaintHdrInfo(glowPaint, true, 1.4f);
        ReflectHdrUtils.setShaderHdrInfo(1.4f, glowShader);

        setOnShapeChangedListener(new ShapeChangeListener(this));

        addEffectToGroup(1001, new AnimationTask(Integer.MAX_VALUE, new ContentLinkUtils(this, 0)));
        addEffectToGroup(1002, new AnimationTask(500, new androidx.camera.core.impl.b_2(17, this)));
        addEffectToGroup(2001, new AnimationTask(Integer.MAX_VALUE, new ShapeChangeListener(this)));
        addEffectToGroup(2002, new AnimationTask(500, new ContentLinkUtils(this, 1)));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.saveLayer(
                getLeft() - layerPadding, getTop() - layerPadding,
                getRight() + layerPadding, getBottom() + layerPadding,
                null, Canvas.ALL_SAVE_FLAG
        );
        super.onDraw(canvas);
        canvas.restore();
    }

}
