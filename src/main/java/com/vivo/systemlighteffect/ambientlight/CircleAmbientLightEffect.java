/*
 * Builds one white circle of radius 150 whose single paint carries a radial gradient, a normal
 * blur mask of radius 100 and HDR at ratio 1.2, all set in the constructor.
 */
package com.vivo.systemlighteffect.ambientlight;

import app.canvas.effect.BaseCanvasEffect;
import app.blur2.RenderTree;
import app.util.ReflectHdrUtils;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class CircleAmbientLightEffect extends BaseCanvasEffect {

    public CircleAmbientLightEffect(Context context) {
        super(context);
        int parsedColor1 = Color.parseColor("#ffffff");
        int parsedColor2 = Color.parseColor("#ffffff");
        // Both colors are rebuilt with alpha forced to 255, so only their RGB parts matter.
        int color1 = Color.argb(255, Color.red(parsedColor1), Color.green(parsedColor1), Color.blue(parsedColor1));
        int color2 = Color.argb(255, Color.red(parsedColor2), Color.green(parsedColor2), Color.blue(parsedColor2));
        Paint useDiffuse = new Paint();
        RenderTree.CircleNode child1 = new RenderTree.CircleNode(useDiffuse);
        child1.setRadius(150f);
        // The gradient's radius equals the circle radius of 150 and is centred on the shader
        // origin, with both stops the same white.
        Shader shader = new RadialGradient(0f, 0f, 150f, new int[]{color1, color2}, new float[]{0, 1f}, Shader.TileMode.CLAMP);
        float hdr = 1.2f;
        ReflectHdrUtils.setPaintHdrInfo(useDiffuse, true, hdr);
        useDiffuse.setShader(shader);
        useDiffuse.setMaskFilter(new BlurMaskFilter(100, BlurMaskFilter.Blur.NORMAL));
        addNode(child1);


    }

}
