/*
 * Draws a mesh-warped bitmap node and then a runtime-shader rounded rectangle over it, both inside
 * a layer the size of the canvas. The constructor loads vertex bytes from an asset, sizes the warp
 * node to width by height and compiles the shader from a raw resource. The first onDraw starts two
 * animation tasks, one of which writes each animated value into the warp node's blendFactor. Each
 * draw then sets the resolution and start point before painting the rectangle.
 */
package com.vivo.systemlighteffect.globallight;

import app.shadow.ShaderCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;

import app.canvas.effect.BaseCanvasEffect;

import app.util.AssetRequest;
import app.util.FileUtils2;

import com.vivo.app_manager.activity.MultiCallbackDispatcher;
import com.vivo.systemlighteffect.R;
import com.vivo.systemlighteffect.meshwarp.MeshWarpingEffect;

import lighteffect.animation.AnimationTask;

public class GlobalLightWithWarpingCanvasEffect extends BaseCanvasEffect {
    public boolean started = false;

    public final RuntimeShader shader;
    public final int width;
    public final int height;

    public final MeshWarpingEffect.MeshWarpingNode warpEffect;

    public Paint paint;
    public RectF bounds;

    public GlobalLightWithWarpingCanvasEffect(Context context, Bitmap source, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;

        byte[] verticesData = FileUtils2.readAssetBytes(new AssetRequest(context, "sample/mesh_data_18x40_37_c2_le.bin"));
        warpEffect = new MeshWarpingEffect.MeshWarpingNode(source, new Paint(), verticesData);
        warpEffect.posX = 0F;
        warpEffect.posY = 0F;
        warpEffect.width = width;
        warpEffect.height = height;
        // Keeps the warp node's size in step with later size changes, replacing the width and
        // height set above.
        warpEffect.setOnSizeChangedListener((w, h, oldW, oldH) -> warpEffect.setSize(w, h));
        addNode(warpEffect);

        paint = new Paint();
        String shaderSrc = FileUtils2.readRawResource(R.raw.global_light_with_warping_effect, context);
        ShaderCompat.noOp();
        String trimmedSrc = shaderSrc.trim();
        shader = ShaderCompat.newRuntimeShader(trimmedSrc);
        paint.setShader(shader);

    }

    @Override
    public final void onDraw(Canvas canvas) {

        // 新层
        canvas.saveLayer(
                0F,
                0F,
                canvas.getWidth(),
                canvas.getHeight(),
                null,
                Canvas.ALL_SAVE_FLAG
        );

        // 先绘制树
        super.onDraw(canvas);

        if (!started) {
            started = true;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            addEffect(new AnimationTask(0, 1660, value -> warpEffect.blendFactor = value));
            // Its arguments 134 and 1794 differ by 1660, the same span as the 0 to 1660 task
            // above.
            addEffect(new AnimationTask(134, 1794, new MultiCallbackDispatcher(11, this)));
        }

        // Captured once from the first canvas size; later size changes do not update it.
        if (bounds == null) bounds = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());

        // 设置 Uniform 变量
        RuntimeShader s = shader;
        // Only resolution and start point are set each frame, and they use the constructor's width
        // and height rather than the canvas size.
        ShaderCompat.setResolution(s, width, height);
        ShaderCompat.setStartPoint(s);

        // 应用 Shader
        paint.setShader(s);

        canvas.drawRoundRect(bounds, 100.0F, 100.0F, paint);
        canvas.restore();
    }
}
