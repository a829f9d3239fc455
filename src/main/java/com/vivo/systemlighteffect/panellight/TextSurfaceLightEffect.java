/*
 * Draws the base light effect into an offscreen layer that is composited with SRC_IN, adds a faint
 * white fill inside that layer, and rescales the gradient shader's color plate whenever this
 * object receives a bounds change. The constructor registers the object as its own bounds
 * listener, so later bounds updates reach onBoundsChanged.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import graphics.highlight.BoundsListener;
import app.lighteffect.BlurShaders;
import lighteffect.shader.BaseColorPlateEffect;
import app.util2.AppUtils;

/**
 * 文字特效
 */
public class TextSurfaceLightEffect extends BaseSurfaceLightEffect implements BoundsListener {
    public final float scaleRatio;
    public final Paint saveLayerPaint;
    public final Paint overlayPaint;

    public TextSurfaceLightEffect(Context context) {
        super(context, 101, 1.0f);

        scaleRatio = 1.0f;
        saveLayerPaint = new Paint();
        overlayPaint = new Paint();
        setupLightEffect();

        overlayPaint.setStyle(Paint.Style.FILL);
        // Alpha 0x0F is 15/255, about 0.06, so this is a very faint white wash.
        overlayPaint.setColor(0x0FFFFFFF);

        // The radius field and the drawable's blur radius are both set to 4; the drawable is only
        // touched when it exists.
        radius = 4.0f;
        if (lightDrawable != null) {
            lightDrawable.blurData.setRadius(4.0f);
        }

        setupAnimations();

        saveLayerPaint.setBlendMode(BlendMode.SRC_IN);
        boundsListeners.add(this);
    }

    @Override
    public final void onBoundsChanged(float left, float top, float width, float height) {
        AppUtils.logDebug("TextSurfaceLightEffect", "[setScaleRatio] width:" + width + ", scaleRatio:" + scaleRatio);
        BaseColorPlateEffect shader = gradientShader;
        if (shader != null) {
            float boundsWidth = width * scaleRatio;
            // Scale is screen width over the scaled bounds width; with screenWidth 1080, width 540
            // and scaleRatio 1, the scale is 2.
            shader.colorPlate.scale = screenWidth / boundsWidth;

            // With scaleRatio 1 the first term is 0, so both offsets are just -spread.
            BlurShaders.setGlobalPos(shader, (width * (scaleRatio - 1.0f) / 2.0f) - spread, -spread);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // On restore, the layer is blended with SRC_IN, so the effect and the overlay only show
        // where the canvas already had content under the layer.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), saveLayerPaint);
        super.draw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
        canvas.restore();
    }
}
