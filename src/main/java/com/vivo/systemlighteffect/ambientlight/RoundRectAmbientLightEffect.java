/*
 * Builds one blurred white round-rect glow: the node has corner radii of 50, and its anti-aliased
 * paint carries a linear gradient from alpha 127 to alpha 13, tagged with HDR ratio 8, under a
 * NORMAL blur of radius 100, before the node is added.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import app.canvas.effect.BaseCanvasEffect;
import app.blur2.RenderTree;
import app.util.ReflectHdrUtils;

public class RoundRectAmbientLightEffect extends BaseCanvasEffect {
    public RoundRectAmbientLightEffect(Context context) {
        super(context);
        int parseColor = Color.parseColor("#ffffff");
        int parseColor2 = Color.parseColor("#ffffff");
        // Alpha 127 is about half of 255 and 13 about 5 percent.
        int startColor = Color.argb(127, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor));
        int endColor = Color.argb(13, Color.red(parseColor2), Color.green(parseColor2), Color.blue(parseColor2));
        Paint paint = new Paint();
        RenderTree.RoundRectNode roundRectNode = new RenderTree.RoundRectNode(paint);
        roundRectNode.radiusX = 50.0f;
        roundRectNode.radiusY = 50.0f;
        LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, startColor, endColor, Shader.TileMode.CLAMP);
        ReflectHdrUtils.setShaderHdrInfo(8.0f, gradient);
        paint.setShader(gradient);
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(100.0f, BlurMaskFilter.Blur.NORMAL));
        addNode(roundRectNode);
    }
}
