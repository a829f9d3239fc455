/*
 * Runs the base light effect with color style 301, blur radius 4, and a translucent gray DARKEN
 * node covering the view. The constructor applies the 301 color plate directly. It records the
 * style, switches the plate, and copies the plate filter's saturation and brightness into the
 * gradient shader. Bounds changes rescale the color plate to the given width and move its origin.
 * Size changes stretch the gray node to the view with square corners. Drawing wraps the base draw
 * in a layer sized to that node.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderHelper;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderManager;

import app.blur2.RenderTree;
import compat.render.CompatUtils;
import app.lighteffect.BlurShaders;
import app.lighteffect.ShaderUniforms;
import app.util2.AppUtils;
import graphics.highlight.BoundsListener;
import lighteffect.shader.BaseColorPlateEffect;

public class InnerBubbleSurfaceLightEffect extends BaseSurfaceLightEffect implements BoundsListener {
    public final float scaleRatio;
    public final RenderTree.RoundRectNode blurNode;
    public final Paint colorPaint;

    public InnerBubbleSurfaceLightEffect(Context context) {
        super(context, 301, 1.0f);

        this.scaleRatio = 1.0f;
        setupLightEffect();
        setupAnimations();
        radius = 4.0f;
        if (lightDrawable != null) {
            lightDrawable.blurData.setRadius(4.0f);
        }

        this.colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.colorPaint.setStyle(Paint.Style.FILL);
        AppUtils.logDebug("BaseSurfaceLightEffect", "[setColorMode] mode: 301");
        AppUtils.logDebug("BaseLightEffect", "setColorMode mode:301 id:" + traceTag);
        colorStyle = 301;
        BaseColorPlateEffect shader = gradientShader;
        // Switching the plate alone does not update the shader, so saturation and brightness are
        // copied from the new filter. The animation is then refreshed and a redraw requested. None
        // of this runs without a gradient shader.
        if (shader != null) {
            BallColorShaderHelper helper = shader.colorPlate;
            if (helper != null) {
                helper.changeColorPlate(301, false);
                BallColorShaderManager.ColorFilter colorFilter = shader.colorPlate.filter;
                BlurShaders.setSaturation(shader, colorFilter.saturation);
                ShaderUniforms.setBrightness(shader, colorFilter.brightness);
            }
            gradientShader.updateAnimation();
            invalidate();
        }

        // A mostly transparent gray used with DARKEN, so the node only lightly dims pixels
        // brighter than that gray.
        this.colorPaint.setColor(0x1A9D9D9D);
        CompatUtils.clearBlendMode(this.colorPaint);
        this.colorPaint.setBlendMode(BlendMode.DARKEN);
        Paint param = this.colorPaint;
        blurNode = new RenderTree.RoundRectNode(param);
        addNode(this.blurNode);

        boundsListeners.add(this);
    }

    @Override
    public final void onBoundsChanged(float left, float top, float width, float height) {
        AppUtils.logDebug("InnerBubbleSurfaceLightEffect", "[onShapeChanged] left:" + left + ", top:" + top + ", width:" + width + ", height:" + height);
        float ratio = scaleRatio;
        AppUtils.logDebug("InnerBubbleSurfaceLightEffect", "[setScaleRatio] width:" + width + ", scaleRatio:" + ratio);
        BaseColorPlateEffect shader = gradientShader;
        if (shader != null) {
            // Same mapping as the icon effect: screenWidth 1080 over width 216 at ratio 1 gives
            // scale 5, and the x offset stays at -spread.
            float scale = screenWidth / (width * ratio);
            shader.colorPlate.scale = scale;
            float offset = -spread;
            BlurShaders.setGlobalPos(shader, offset + ((ratio - 1.0f) * width / 2.0f), offset);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean hasBlurNode = false;
        if (blurNode != null) {
            canvas.saveLayer(0.0f, 0.0f, blurNode.width, blurNode.height, null);
        }
        super.draw(canvas);

        if (blurNode != null) {
            hasBlurNode = true;
        }
        if (hasBlurNode) {
            canvas.restore();
        }
    }


    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        AppUtils.logDebug("InnerBubbleSurfaceLightEffect", "[onSizeChanged] w:" + width + ", h:" + height + ", oldw:" + oldw + ", oldh:" + oldh);
        // Sizing here keeps the gray fill and draw's layer bounds matched to the current view
        // size.
        if (blurNode != null) {
            blurNode.width = (float) width;
            blurNode.height = (float) height;
            blurNode.radiusX = 0.0F;
            blurNode.radiusY = 0.0F;
        }
    }
}
