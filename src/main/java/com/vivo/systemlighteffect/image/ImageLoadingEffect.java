/*
 * Builds a loading glow from three blurred, stroked round-rect nodes, each with a four-color
 * gradient that GradientShaderUpdater installs when the node's size changes. The second and third
 * nodes start with rotation -30 and 30 and get angle tasks from time 0: AngleUpdateListener for
 * one and ReverseAngleUpdateListener for the other. Every node also gets a task with arguments
 * 2000 and 2000.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

import app.blur2.RenderTree;

import app.canvas.effect.BaseCanvasEffect;

import app.effect.AngleUpdateListener;
import app.effect.GradientShaderUpdater;
import app.effect.ReverseAngleUpdateListener;

import app.core.MultiCallbackHandler;

import app.effects.LightEffectResolver;

import com.vivo.app_manager.activity.MultiCallbackListener;

import lighteffect.animation.AnimationTask;

public class ImageLoadingEffect extends BaseCanvasEffect {
    public float rotation = 0f;
    public float offset = 0f;


    public ImageLoadingEffect(Context context) {
        super(context);

        // The first and last entries are the same color, so the gradient begins and ends on one
        // value.
        int[] leftBottomToRight = new int[]{
                Color.parseColor("#40ff0000"), Color.parseColor("#4000ff00"),
                Color.parseColor("#400000ff"), Color.parseColor("#40ff0000")
        };
        RenderTree.RoundRectNode node1 = createStrokeLayer(leftBottomToRight);
        addEffect(new AnimationTask(2000, 2000, new LightEffectResolver(2, this, node1)));
        int[] rightBottomToLeft = new int[]{
                Color.parseColor("#804B0082"), Color.parseColor("#80ff0000"),
                Color.parseColor("#80ffa500"), Color.parseColor("#804B0082")
        };
        RenderTree.RoundRectNode node2 = createStrokeLayer(rightBottomToLeft);
        node2.rotation = -30f;
        addEffect(new AnimationTask(0, 2000, new AngleUpdateListener(node2, 0)));
        addEffect(new AnimationTask(2000, 2000, new MultiCallbackListener(2, this, node2)));
        int[] leftTopToRight = new int[]{
                Color.parseColor("#804Bff82"), Color.parseColor("#80ff0012"),
                Color.parseColor("#80ffa8a1"), Color.parseColor("#804Bff82")
        };
        RenderTree.RoundRectNode node3 = createStrokeLayer(leftTopToRight);
        node3.rotation = 30f;
        addEffect(new AnimationTask(0, 2000, new ReverseAngleUpdateListener(node3, 0)));
        addEffect(new AnimationTask(2000, 2000, new MultiCallbackHandler(7, this, node3)));
    }


    /**
     * Each call makes a new paint with a normal blur of radius 30 and a 50-wide stroke, adds the
     * node to the tree in call order, and returns it so the caller can attach animations. The
     * shader itself is left to the size listener.
     */
    public final RenderTree.RoundRectNode createStrokeLayer(int[] colors) {
        Paint furPaint = new Paint();
        furPaint.setMaskFilter(new BlurMaskFilter(30F, BlurMaskFilter.Blur.NORMAL));
        furPaint.setStyle(Paint.Style.STROKE);
        furPaint.setStrokeWidth(50F);
        RenderTree.RoundRectNode layer = new RenderTree.RoundRectNode(furPaint);
        layer.setOnSizeChangedListener(new GradientShaderUpdater(this, colors, furPaint, layer, 0));
        addNode(layer);
        return layer;
    }

}
