/*
 * Masks the base light effect with a full-size node that is drawn with DST_IN and whose shader
 * alpha varies across height bands. The constructor builds the base light and animations first,
 * then creates the mask paint, shader and node. Every size change stretches the mask to the view
 * with square corners, sets the shader's size uniform, and writes band boundaries and band alphas.
 * Drawing wraps the base draw in an offscreen layer sized to the mask.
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
import lighteffect.shader.BoardLightEffect;

public class BubbleSurfaceLightEffect extends BaseSurfaceLightEffect {
    public final float primaryRatio = 0.52f;
    public final float secondaryRatio = 0.29f;
    public final float tertiaryRatio = 0.16f;
    public final float edgeRatio = 0.5f;
    public float surfaceHeight;
    public final BoardLightEffect maskShader;
    public final RenderTree.RoundRectNode maskNode;
    public final Paint maskPaint;

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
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
            switch (maskShader.variant) {
                case 0:
                    BlurShaders.setIResolution(maskShader, w, h);
                    break;
                default:
                    ShaderUniforms.setSize(maskShader, w, h);
                    break;
            }
            BoardLightEffect multiAreaShader = maskShader;
            // Band bottoms are cumulative: for a height of 1000, area 1 ends at 0.52 × 1000 = 520
            // and area 2 at 520 + 290 = 810.
            float area1Bottom = primaryRatio * surfaceHeight;
            float area2Bottom = surfaceHeight * secondaryRatio + area1Bottom;
            app.blur2.ShaderUniforms.setArea1Bottom(multiAreaShader, area1Bottom);
            BlurShaders.setArea2Bottom(multiAreaShader, area2Bottom);
            BoardLightEffect alphaShader = maskShader;
            app.blur2.ShaderUniforms.setArea1BottomAlpha(alphaShader);
            // tertiaryRatio and edgeRatio are used here as alpha values, not as height fractions.
            BlurShaders.setArea2BottomAlpha(alphaShader, tertiaryRatio);
            ShaderUniforms.setArea3BottomAlpha(alphaShader, edgeRatio);
        }
    }

    public BubbleSurfaceLightEffect(Context context) {
        super(context, 101, 1.0f);
        setupLightEffect();
        setupAnimations();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskShader = new BoardLightEffect(context, 1);
        maskPaint.setShader(maskShader);
        maskNode = new RenderTree.RoundRectNode(maskPaint);
        addNode(maskNode);
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean hasMask = false;
        if (maskNode != null) {
            canvas.saveLayer(0.0f, 0.0f, maskNode.width, maskNode.height, null);
        }
        super.draw(canvas);
        RenderTree.RoundRectNode node = maskNode;
        if (node != null) {
            hasMask = true;
        }
        if (hasMask) {
            canvas.restore();
        }
    }
}
