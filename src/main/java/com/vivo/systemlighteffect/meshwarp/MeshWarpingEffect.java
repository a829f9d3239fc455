/*
 * Plays a bitmap warped by a triangle mesh. Each vertex frame comes from a binary mesh description
 * and follows an animated progress value. The constructor builds a single MeshWarpingNode sized to
 * the view, adds a trail task that writes its value into the node's backgroundProgress, and starts
 * group 0. On each draw, the node pushes the bitmap and progress into a runtime shader. It
 * rescales the mesh when the size changes, then samples vertices for the current progress. It may
 * blend them toward the rest frame before drawing them with canvas.drawVertices.
 */
package com.vivo.systemlighteffect.meshwarp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.os.SystemClock;

import lighteffect.animation.AnimationGroup;
import lighteffect.animation.AnimationTask;
import app.util2.AppUtils;
import app.canvas.effect.BaseCanvasEffect;
import app.lighteffect.BlurShaders;
import app.lighteffect.ShaderUniforms;
import app.shadow.ShaderCompat;
import mesh.MeshData;
import app.blur2.RenderTree;

public class MeshWarpingEffect extends BaseCanvasEffect {
    public final MeshWarpingNode meshNode;
    public AnimationTask trailAnimation;

    public MeshWarpingEffect(Context context, Bitmap bitmap, int width, int height, byte[] meshData) {
        super(context);
        Paint paint = new Paint();
        meshNode = new MeshWarpingNode(bitmap, paint, meshData);
        meshNode.posX = 0f;
        meshNode.posY = 0f;
        meshNode.width = width;
        meshNode.height = height;
        // The listener does nothing, so size changes reach the mesh only through the width and
        // height that onDraw reads.
        meshNode.setOnSizeChangedListener((w, h, oldW, oldH) -> {
        });
        addNode(meshNode);

        invalidate();

        // Both values start at 0 so the first frame draws the mesh at its starting position with
        // no blending.
        meshNode.backgroundProgress = 0f;
        meshNode.blendFactor = 0f;

        if (trailAnimation != null) {
            AnimationGroup group = effectGroups.groups.get(0);
            if (group != null) {
                group.animations.remove(trailAnimation);
            }
        }
        // Each update of this task stores its value in backgroundProgress, which onDraw uses to
        // pick the vertex frame.
        trailAnimation = new AnimationTask(100, 1600,
                value -> meshNode.backgroundProgress = value);

        addEffect(trailAnimation);

        SystemClock.elapsedRealtime();

        AppUtils.logDebug("BaseCanvasEffect", "play id:" + traceTag);

        // Starts every task in group 0, which includes the trail task added just above.
        playTogether(0);
    }

    public static final class MeshWarpingNode extends RenderTree.RectNode {
        public final Bitmap bitmap;
        public final BitmapShader bitmapShader;
        public final MeshWarpDataParser warpMesh;
        public final MeshData meshData;
        public final RuntimeShader warpShader;
        public float backgroundProgress = 0f;
        public float blendFactor = 0f;

        public MeshWarpingNode(Bitmap bitmap, Paint paint, byte[] meshData) {
            super(paint);
            long st = System.currentTimeMillis();

            this.bitmap = bitmap;
            // CLAMP edges stretch border pixels instead of tiling when texture coordinates fall
            // outside the bitmap.
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            ShaderCompat.setLinearFilter(bitmapShader);

            warpShader = ShaderUniforms.createTextureShader();
            paint.setShader(warpShader);

            warpMesh = new MeshWarpDataParser();
            // Parsing must happen before MeshData is built, because the grid column and row counts
            // come from the parsed header.
            warpMesh.init(meshData);

            this.meshData = new MeshData(1080, 2400, warpMesh.header.gridColumns, warpMesh.header.gridRows);
            AppUtils.logDebug("MeshWarpingEffect", "MeshWarpingNode init duration = " + (System.currentTimeMillis() - st));
        }

        private static final boolean DEBUG_DRAW_VERTICES = false;

        /**
         * Integer size at the last mesh rescale. The -1 start makes the first onDraw always
         * rescale and fill texCoords.
         */
        public int lastX = -1;
        public int lastY = -1;

        @Override
        public final void onDraw(Canvas canvas) {
            RuntimeShader shader = warpShader;
            ShaderCompat.setInputSource(shader, bitmapShader);
            ShaderCompat.setBitmapSize(shader, bitmap.getWidth(), bitmap.getHeight());
            ShaderCompat.setAnimaValue(shader, backgroundProgress);
            BlurShaders.setResolution(shader, width, height);

            long st = System.currentTimeMillis();
            if (lastX != (int) width || lastY != (int) height) {
                lastX = (int) width;
                lastY = (int) height;

                // Ratio of the node's size to the size stored in the mesh header; the frame source
                // applies it to every point it produces.
                final float scaleX = width / warpMesh.header.reservedA;
                final float scaleY = height / warpMesh.header.reservedB;
                MeshWarpDataParser.MeshFrameSource frameSource = warpMesh.frameSource;
                frameSource.scaleX = scaleX;
                frameSource.scaleY = scaleY;

                AppUtils.logDebug("MeshWarpingEffect", "drawFrame(): size changed, "
                        + " w=" + width + ",h=" + height
                        + ",dw=" + warpMesh.header.reservedA
                        + ",dh=" + warpMesh.header.reservedB);

                // The frame at progress 0 serves as the texture coordinates, so the bitmap maps
                // onto the rest mesh. It is refilled only after a resize.
                warpMesh.frameSource.getFrameData2(0f, meshData.texCoords);
            }

            warpMesh.frameSource.getFrameData2(backgroundProgress, meshData.vertices);
            // Pulls each vertex toward its rest position by blendFactor, but only mid-animation.
            // For example, blendFactor 0.25, vertex 100 and rest 60 give 90. texCoords must be at
            // least as long as vertices.
            if (blendFactor > 0 && backgroundProgress > 0 && backgroundProgress < 1f) {
                final float[] source = meshData.texCoords;

                float[] target = meshData.vertices;
                for (int i = 0; i < target.length; i++) {
                    target[i] = (1f - blendFactor) * target[i] + source[i] * blendFactor;
                }
            }

            long dt = System.currentTimeMillis() - st;
            if (dt > 1) {
                AppUtils.logDebug("MeshWarpingEffect", "drawFrame(): WARNING: update data duration = " + dt);
            }

            canvas.save();
            // The vertex count passed is the number of floats, not points, and no colors are
            // supplied. The paint carries the warp shader, which samples the bitmap.
            canvas.drawVertices(Canvas.VertexMode.TRIANGLES, meshData.vertices.length,
                    meshData.vertices, 0, meshData.texCoords, 0, null, 0,
                    meshData.indices, 0, meshData.indices.length, paint);
            canvas.restore();

            if (DEBUG_DRAW_VERTICES) {
            canvas.save();
            Paint p = new Paint();
            p.setColor(Color.argb(255, 0, 255, 0));
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setStrokeWidth(8);
            // When enabled, each vertex position is drawn as an 8px green point on top of the mesh.
            for (int i = 0; i < meshData.vertices.length / 2; i++) {
                final int idx = i * 2;
                final float x = meshData.vertices[idx];
                final float y = meshData.vertices[idx + 1];
                p.setColor(Color.argb(255, 0, 255, 0));
                canvas.drawPoint(x, y, p);
            }
            canvas.restore();
            }
        }

        @Override
        public final void setSize(float width, float height) {
            // Only stores the size. The next onDraw notices the change through lastX and lastY and
            // rescales the mesh.
            this.width = width;
            this.height = height;
        }
    }
}
