/*
 * Builds a 400 by 200 rounded rectangle at the origin, filled by the color_gradient_alpha
 * RuntimeShader with two red stops fading from alpha 0.8 to 0.2, direction 0 and a shader size
 * matching the node. The same paint also gets a normal blur mask of 50 and HDR at ratio 1.2. draw
 * only wraps the base drawing in a trace section.
 */
package com.vivo.systemlighteffect.ambientlight;

import app.logging.SystemCompatUtils;
import app.canvas.effect.BaseCanvasEffect;
import app.blur2.RenderTree;
import app.util.FileUtils2;
import app.util.ReflectHdrUtils;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.os.Trace;

import com.vivo.systemlighteffect.R;

public class CustomRectAmbientEffect extends BaseCanvasEffect {


    public CustomRectAmbientEffect(Context context) {
        super(context);

        Paint diffuseColor = new Paint();
        diffuseColor.setStyle(Paint.Style.FILL);

        RenderTree.RoundRectNode roundRectNode = new RenderTree.RoundRectNode(diffuseColor);
        roundRectNode.width = 400;
        roundRectNode.height = 200;
        // Both corner radii come from the width, 400 / 3 ≈ 133.3, which is more than half the 200
        // height.
        roundRectNode.radiusX = 400 / 3f;
        roundRectNode.radiusY = 400 / 3f;
        roundRectNode.posX = 0f;
        roundRectNode.posY = 0f;



        String shaderString = FileUtils2.readRawResource(R.raw.color_gradient_alpha, this.context);
        RuntimeShader runtimeShader = new RuntimeShader(shaderString);
        float[][] colors = new float[][]{
                {1.0f, 0.0f, 0.0f, 0.8f},
                {1.0f, 0.0f, 0.0f, 0.2f},
        };
        runtimeShader.setIntUniform("colorCount", 2);
        runtimeShader.setFloatUniform("colors2", SystemCompatUtils.flatten2dArray(colors));
        runtimeShader.setFloatUniform("steps2", new float[]{0f, 1f});
        runtimeShader.setFloatUniform("blurRadius", 100f);
        runtimeShader.setIntUniform("direction", 0);
        runtimeShader.setFloatUniform("size", 400f, 200f);
        runtimeShader.setFloatUniform("uAlpha", 0f);
        BlurMaskFilter blur = new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL);
        diffuseColor.setMaskFilter(blur);
        float hdr = 1.2f;
        ReflectHdrUtils.setPaintHdrInfo(diffuseColor, true, hdr);
        diffuseColor.setShader(runtimeShader);

        addNode(roundRectNode);


    }

    @Override
    public final void draw(Canvas canvas) {
        // beginSection and endSection must pair on the same thread, so super.draw sits between
        // them.
        Trace.beginSection("CustomRectAmbientEffect.draw");
        super.draw(canvas);
        Trace.endSection();
    }
}
