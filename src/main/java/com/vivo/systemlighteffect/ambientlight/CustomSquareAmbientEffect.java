/*
 * Builds a 200 by 30 rounded rectangle filled by the square_gradient RuntimeShader, white from
 * alpha 0.8 inside to 0.1 outside with blend 1. It is placed as the only child of a BlurNode that
 * is added to the effect. The blur node is resized to the view on every size change.
 */
package com.vivo.systemlighteffect.ambientlight;

import app.canvas.effect.BaseCanvasEffect;
import app.blur2.RenderTree;
import app.util.FileUtils2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

public class CustomSquareAmbientEffect extends BaseCanvasEffect {

    public final RenderTree.BlurNode diffuseNode;

    public CustomSquareAmbientEffect(Context context) {
        super(context);

        Paint diffuseColor = new Paint();
        diffuseColor.setStyle(Paint.Style.FILL);
        RenderTree.RoundRectNode roundRectNode = new RenderTree.RoundRectNode(diffuseColor);
        int width = 200;
        int height = 30;
        roundRectNode.width = width;
        roundRectNode.height = height;
        // Corner radii are width / 4 = 50 on both axes, which is larger than half the 30 height.
        roundRectNode.radiusX = width / 4f;
        roundRectNode.radiusY = width / 4f;
        roundRectNode.posX = 0f;
        roundRectNode.posY = 0f;



        String shaderString = FileUtils2.readRawResource(R.raw.square_gradient, this.context);
        RuntimeShader runtimeShader = new RuntimeShader(shaderString);

        runtimeShader.setFloatUniform("innerColor", 1f, 1f, 1f, 0.8f);
        runtimeShader.setFloatUniform("outerColor", 1f, 1f, 1f, 0.1f);
        runtimeShader.setFloatUniform("blend", 1f);
        // size receives the node's own width and height, so the node and this uniform must be
        // changed together.
        runtimeShader.setFloatUniform("size", width, height);
        diffuseColor.setShader(runtimeShader);


        diffuseNode = new RenderTree.BlurNode(2, 69);
        addNode(diffuseNode);
        diffuseNode.addChild(roundRectNode);


    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        diffuseNode.setSize(newWidth, newHeight);
    }
}
