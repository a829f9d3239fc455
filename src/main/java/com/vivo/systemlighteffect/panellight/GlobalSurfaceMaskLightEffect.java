/*
 * Masks this effect's node drawing with a full-size DST_IN node whose shader sets the alpha over
 * two bands. The constructor builds the base light, widens the blur radius to 50, sets up
 * animations, and adds the mask paint, shader and node. Each size change stretches the mask to the
 * view with square corners. It then rewrites the shader's size, gradient type, band alphas and
 * band bottoms. Only the node pass is drawn into an offscreen layer, so the mask acts on what
 * drawNodes paints.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.blur2.RenderTree;
import app.lighteffect.BlurShaders;
import app.lighteffect.ShaderUniforms;
import app.util2.AppUtils;
import lighteffect.shader.BoardMaskEffect;

public class GlobalSurfaceMaskLightEffect extends BaseSurfaceLightEffect {
    public float surfaceHeight;
    public final Paint maskPaint;
    public final BoardMaskEffect maskShader;
    public final RenderTree.RoundRectNode maskNode;

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        AppUtils.logDebug("GlobalSurfaceMaskLightEffect", "[onSizeChanged] w:" + width + ", h:" + height + ", oldw:" + oldw + ", oldh:" + oldh + ", Padding: [0, 0, 0, 0]");
        surfaceHeight = (float) height;
        float w = (float) width;
        float h = (float) height;
        if (maskNode != null) {
            maskNode.width = w;
            maskNode.height = h;
            maskNode.radiusX = 0.0f;
            maskNode.radiusY = 0.0f;
        }
        if (maskShader != null) {
            // Both variants receive the same size call, and likewise the gradient type below is 0
            // either way.
            switch (maskShader.variant) {
                case 0:
                    app.blur2.ShaderUniforms.setSize(maskShader, w, h);
                    break;
                default:
                    app.blur2.ShaderUniforms.setSize(maskShader, w, h);
                    break;
            }
            BoardMaskEffect multiAreaShader = maskShader;
            switch (multiAreaShader.variant) {
                case 0:
                    BlurShaders.setGradientType(multiAreaShader, 0);
                    break;
                default:
                    BlurShaders.setGradientType(multiAreaShader, 0);
                    break;
            }
            BoardMaskEffect alphaShader = maskShader;
            lighteffect.shader.ShaderUniforms.clearArea1BottomAlpha(alphaShader);
            ShaderUniforms.setArea2BottomAlphaLow(alphaShader);
            BoardMaskEffect multiAreaShader2 = maskShader;
            // For a height of 1000, area 1 ends at 320 and area 2 at 320 + 680 = 1000, so the two
            // bands together span the full height.
            float area1Bottom = 0.32f * surfaceHeight;
            float area2Bottom = surfaceHeight * 0.68f + area1Bottom;
            app.blur2.ShaderUniforms.setArea1Bottom(multiAreaShader2, area1Bottom);
            BlurShaders.setArea2Bottom(multiAreaShader2, area2Bottom);
        }
    }

    public GlobalSurfaceMaskLightEffect(Context context) {
        super(context, 101, 1.0f);
        setupLightEffect();
        // The field and the drawable's blur data both get 50 after setupLightEffect. The blur data
        // is skipped when no drawable exists.
        radius = 50.0f;
        if (lightDrawable != null) {
            lightDrawable.blurData.setRadius(50.0f);
        }
        setupAnimations();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskShader = new BoardMaskEffect(context, 1);
        maskPaint.setShader(maskShader);
        maskNode = new RenderTree.RoundRectNode(maskPaint);
        addNode(maskNode);
    }

    @Override
    public final void drawNodes(Canvas canvas) {
        // The layer is sized from the mask node, whose size comes from onSizeChanged. Save and
        // restore share the same null test, so they stay paired.
        if (maskNode != null) {
            canvas.saveLayer(0.0f, 0.0f, maskNode.width, maskNode.height, null);
        }
        super.drawNodes(canvas);
        if (maskNode != null) {
            canvas.restore();
        }
    }
}
