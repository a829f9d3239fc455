/*
 * Clips the base light effect to the shape already on the canvas and rescales its color plate to
 * the icon's width. Construction sets a blur radius of 4 and registers this object for bounds
 * changes, which update the plate's scale and position.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.lighteffect.BlurShaders;
import app.util2.AppUtils;
import graphics.highlight.BoundsListener;
import lighteffect.shader.BaseColorPlateEffect;

// 图标view的LightEffect，使用形状遮罩
public class IconSurfaceLightEffect extends BaseSurfaceLightEffect implements BoundsListener {
    public final float scaleRatio;
    public final Paint layerPaint;

    public IconSurfaceLightEffect(Context context) {
        super(context, 101, 1.0f);
        this.scaleRatio = 1f;
        this.layerPaint = new Paint();
        setupLightEffect();
        radius = 4.0f;
        if (lightDrawable != null) {
            lightDrawable.blurData.setRadius(4.0f);
        }
        setupAnimations();
        this.layerPaint.setBlendMode(BlendMode.SRC_IN);
        boundsListeners.add(this);
    }

    @Override
    public final void onBoundsChanged(float left, float top, float width, float height) {
        float ratio = this.scaleRatio;
        AppUtils.logDebug("IconSurfaceLightEffect", "[setScaleRatio] width:" + width + ", scaleRatio:" + ratio);
        BaseColorPlateEffect shader = gradientShader;
        if (shader != null) {
            // With screenWidth 1080 and width 108 at ratio 1, the scale is 10. Ratio 1 also
            // reduces the x offset to just -spread.
            float scale = screenWidth / (width * ratio);
            shader.colorPlate.scale = scale;
            float offset = -spread;
            BlurShaders.setGlobalPos(shader, offset + ((ratio - 1.0f) * width / 2.0f), offset);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Restoring composites the layer with SRC_IN, keeping its pixels only where the canvas
        // already has content.
        canvas.saveLayer(0f, 0f, getWidth(), getHeight(), layerPaint);
        super.draw(canvas);
        canvas.restore();
    }
}
