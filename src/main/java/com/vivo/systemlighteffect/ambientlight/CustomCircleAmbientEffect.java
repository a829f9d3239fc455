/*
 * Builds a circle of radius 400 at the origin, painted with the color_gradient_alpha
 * RuntimeShader. The shader gets three RGBA stops (red, yellow and half-transparent green at 0,
 * 0.5 and 1), blur radius 100, direction 4 and uAlpha 0.
 */
package com.vivo.systemlighteffect.ambientlight;

import app.canvas.effect.BaseCanvasEffect;
import app.blur2.RenderTree;
import app.util.FileUtils2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

public class CustomCircleAmbientEffect extends BaseCanvasEffect {

    public CustomCircleAmbientEffect(Context context) {
        super(context);
        Paint useDiffuse = new Paint();
        useDiffuse.setStyle(Paint.Style.FILL);
        Paint diffuseColor = new Paint();
        diffuseColor.setStyle(Paint.Style.FILL);
        RenderTree.CircleNode child1 = new RenderTree.CircleNode(diffuseColor);
        child1.setRadius(400f);
        child1.posX = 0f;
        child1.posY = 0f;


        String shaderString = FileUtils2.readRawResource(R.raw.color_gradient_alpha, this.context);
        RuntimeShader runtimeShader = new RuntimeShader(shaderString);
        // This size is replaced by the 400 by 400 set further down, because the later
        // setFloatUniform call for the same name wins.
        runtimeShader.setFloatUniform("size", 5f, 5f);
        float[][] colors = new float[][]{
                {1.0f, 0.0f, 0.0f, 1.0f},
                {1.0f, 1.0f, 0.0f, 1.0f},
                {0.0f, 1.0f, 0.0f, 0.5f},
        };
        runtimeShader.setIntUniform("colorCount", 3);
        // flatten the RGBA rows into one array for the shader uniform
        float[] flattenedColors = new float[3 * colors[0].length];
        int index = 0;
        // The array is sized from the first row, so every row must hold four floats; three rows
        // give 12 values.
        for (int i = 0; i < 3; i++) {
            System.arraycopy(colors[i], 0, flattenedColors, index, colors[i].length);
            index += colors[i].length;
        }
        // The uniform names carry the count: colors3 and steps3 go with colorCount 3, just as
        // colors2 and steps2 go with 2 in the rectangle effect.
        runtimeShader.setFloatUniform("colors3", flattenedColors);
        runtimeShader.setFloatUniform("steps3", new float[]{0f, 0.5f, 1f});
        runtimeShader.setFloatUniform("blurRadius", 100f);
        runtimeShader.setIntUniform("direction", 4);
        runtimeShader.setFloatUniform("size", 400f, 400f);
        runtimeShader.setFloatUniform("uAlpha", 0f);
        diffuseColor.setShader(runtimeShader);


        addNode(child1);


    }

}
