/*
 * Builds two bitmap mesh nodes under one BlurNode, both using the same color filter, and resizes
 * the blur node to the view on each size change. The filter first sets saturation to 0.4, then
 * scales red, green and blue by 1.5 and leaves alpha unchanged.
 */
package com.vivo.systemlighteffect.ambientlight;

import app.canvas.effect.BaseCanvasEffect;
import app.blur2.RenderTree;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.HashMap;

public class ImageAmbientLightEffect extends BaseCanvasEffect {

    public final RenderTree.BlurNode diffuseNode;
    private final HashMap<Integer,AmbientEffectNode> effects=new HashMap<>();


    public ImageAmbientLightEffect(Context context) {
        super(context);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.4f);
        // The 1.5 scale is concatenated after the saturation set on the line above.
        ColorMatrix scaleMatrix = new ColorMatrix();
        scaleMatrix.setScale(1.5f,1.5f,1.5f,1.0f);
        // For a grey pixel (100, 100, 100), the saturation step leaves it grey and the scale gives
        // (150, 150, 150).
        colorMatrix.postConcat(scaleMatrix);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        Paint originPaint = new Paint();
        Paint useDiffuse = new Paint();
        originPaint.setColorFilter(filter);
        useDiffuse.setColorFilter(filter);
        RenderTree.BitmapMeshNode originMeshNode = new RenderTree.BitmapMeshNode(originPaint);
        RenderTree.BitmapMeshNode useDiffuseNode = new RenderTree.BitmapMeshNode(useDiffuse);
        diffuseNode = new RenderTree.BlurNode(4,80);
        // useDiffuseNode is added before originMeshNode, so it is the blur node's first child.
        diffuseNode.addChild(useDiffuseNode);
        diffuseNode.addChild(originMeshNode);
        addNode(diffuseNode);
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        diffuseNode.setSize(newWidth,newHeight);
    }



}
