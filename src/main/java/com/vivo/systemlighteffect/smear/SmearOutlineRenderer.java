/*
 * Renders a finished smear as an outline. A region bounded by the path is drawn through a blur
 * renderer at double scale, and a blurred white stroke is then drawn along smearPath on top. The
 * constructor configures both paints and loads a runtime shader from a raw resource. It gives that
 * shader five gradient colors and starts a repeating animation that writes its progress. resize
 * must run before draw so that width and height can clamp the region. smearPath must be assigned
 * by the owner, or draw does nothing.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;

import lighteffect.animation.AnimationManager;
import lighteffect.animation.AnimationTask;
import app.shadow.ShaderCompat;
import app.blur2.BlurRenderer;
import lighteffect.shader.ShaderFactory;
import app.util.FileUtils2;
import app.util.ReflectHdrUtils;
import app.util.ScreenUtils;

import com.vivo.app_manager.activity.MultiCallbackDispatcher;
import com.vivo.common.manager.CallbackAdapter;
import com.vivo.systemlighteffect.R;

import java.nio.ByteBuffer;

/**
 * Draws an outline with gradient colors.
 */
public final class SmearOutlineRenderer {
    // Visual properties
    public final float strokeWidth, blurRadius;
    /**
     * Five opaque ARGB colors, sent to the shader as RGBA float uniforms both at construction and
     * before every draw.
     */
    public final int gradientColor1 = 0xFFFF7474;
    public final int gradientColor2 = 0xFFFFBD87;
    public final int gradientColor3 = 0xFF7FD4FC;
    public final int gradientColor4 = 0xFF5B82FF;
    public final int gradientColor5 = 0xFFBC99FF;
    // Drawing components
    public final Paint glowPaint, outlinePaint;
    /**
     * Built from the raw outline_gradient_effect source and set as glowPaint's shader. Its
     * progress uniform is driven by the repeating animation.
     */
    public final RuntimeShader gradientShader;
    /**
     * Its radius is blurRadius capped at 99, and its offset is the view size passed to resize.
     */
    public final BlurRenderer radiusDrawer;
    /**
     * Filled in by resize, which allocates a bitmap and a byte array matching the view size.
     */
    public final SmearMaskBuffer maskBuffer;
    // Animation and state
    public final AnimationManager animator;
    // Paths and reusable objects
    public final RectF bounds = new RectF();
    /**
     * Its bounds, widened by stroke width plus blur radius, give the region that draw renders.
     */
    public final Path path;
    /**
     * Stroked with outlinePaint. While it is null, draw returns without drawing.
     */
    public Path smearPath;
    public final Context context;
    /**
     * Zero until resize runs, which makes draw clamp the right and bottom edges to zero.
     */
    public int width, height;

    public SmearOutlineRenderer(Context context) {
        this.context = context;
        ReflectHdrUtils.checkHdrSupport(context);
        maskBuffer = new SmearMaskBuffer(context);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(0xFFFFFFFF);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(ScreenUtils.dpToPx(8, context));
        // 255 × 0.6 truncates to 153. The glow paint's 0.8 gives 204.
        outlinePaint.setAlpha((int) (255.0 * 0.6));
        outlinePaint.setMaskFilter(new BlurMaskFilter(ScreenUtils.dpToPx(10, context), BlurMaskFilter.Blur.NORMAL));
        ReflectHdrUtils.setPaintHdrInfo(outlinePaint, true, 2.0f);
        strokeWidth = ScreenUtils.dpToPx(20, context);
        blurRadius = ScreenUtils.dpToPx(20, context);
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(strokeWidth);
        glowPaint.setAlpha((int) (255.0 * 0.8));
        ReflectHdrUtils.setPaintHdrInfo(glowPaint, true, 1f);
        ShaderCompat.noOp();
        gradientShader = ShaderFactory.createShader(FileUtils2.readRawResource(R.raw.outline_gradient_effect, context));
        ShaderCompat.setColor1Uniform(gradientShader, colorToFloats(gradientColor1));
        ShaderCompat.setColor2Uniform(gradientShader, colorToFloats(gradientColor2));
        ShaderCompat.setColor3Uniform(gradientShader, colorToFloats(gradientColor3));
        ShaderCompat.setColor4Uniform(gradientShader, colorToFloats(gradientColor4));
        ShaderCompat.setColor5Uniform(gradientShader, colorToFloats(gradientColor5));
        ShaderCompat.resetProgress(gradientShader);
        glowPaint.setShader(gradientShader);
        radiusDrawer = new BlurRenderer(2f);
        float radius = blurRadius;
        // Caps the radius at 99, so 20 dp at density 6 (120 px) is sent as 99.
        if (radius > 99f) {
            radius = 99f;
        }
        radiusDrawer.setRadius(radius);
        path = new Path();
        animator = new AnimationManager();
        animator.setDefaultFrameRate();
        // Runs a value over a duration of 4000 and writes each value into the shader's progress
        // uniform.
        AnimationTask task = new AnimationTask(0, 4000, value -> ShaderCompat.setProgress(gradientShader, value), new CallbackAdapter(4));
        // Repeat mode 1 with a count of Integer.MAX_VALUE keeps the task repeating.
        task.repeatMode = 1;
        task.repeatCount = Integer.MAX_VALUE;
        animator.addAnimation(0, task);
    }

    /**
     * Unpacks ARGB into RGBA order, each channel divided by 255. 0xFFFF7474 gives R 1.0, G and B
     * 116/255 ≈ 0.455, A 1.0.
     */
    public static float[] colorToFloats(int color) {
        return new float[]{
                ((color >> 16) & 0xFF) / 255f,  // R
                ((color >> 8) & 0xFF) / 255f,  // G
                ((color) & 0xFF) / 255f,  // B
                ((color >> 24) & 0xFF) / 255f,  // A
        };
    }

    /**
     * Draws the outline with gradient effects.
     *
     * @param canvas The canvas to draw on
     */
    public void draw(Canvas canvas) {
        // Nothing is drawn until smearPath has been set. A null canvas is ignored.
        if (smearPath == null || path == null || canvas == null) {
            return;
        }
        ShaderCompat.setColor1Uniform(gradientShader, colorToFloats(gradientColor1));
        ShaderCompat.setColor2Uniform(gradientShader, colorToFloats(gradientColor2));
        ShaderCompat.setColor3Uniform(gradientShader, colorToFloats(gradientColor3));
        ShaderCompat.setColor4Uniform(gradientShader, colorToFloats(gradientColor4));
        ShaderCompat.setColor5Uniform(gradientShader, colorToFloats(gradientColor5));
        // Calculate bounds with safety margins
        path.computeBounds(bounds);
        // Widening by stroke width plus blur radius leaves room for the glow. With 20 dp each at
        // density 3, that is 120 px on every side.
        float margin = strokeWidth + blurRadius;
        bounds.inset(-margin, -margin);
        // Clamp bounds to view dimensions
        if (bounds.left <= 0) bounds.left = 0f;
        if (bounds.top <= 0) bounds.top = 0f;
        if (bounds.right >= width) bounds.right = width;
        if (bounds.bottom >= height) bounds.bottom = height;
        // The region is drawn at twice the scale inside save/restore, so the scale does not reach
        // the outline stroke that follows.
        canvas.save();
        canvas.scale(2f, 2f);
        // A new dispatcher wrapping this renderer is built each frame and handed to renderRegion,
        // which returns the RenderNode that is drawn.
        MultiCallbackDispatcher drawerListener = new MultiCallbackDispatcher(13, this);
        RenderNode node = radiusDrawer.renderRegion(bounds, drawerListener);
        canvas.drawRenderNode(node);
        canvas.restore();
        // Drawn after restore, so the blurred white stroke lies over the rendered region at normal
        // scale.
        canvas.drawPath(smearPath, outlinePaint);
    }

    /**
     * Updates dimensions and initializes necessary buffers
     */
    public void resize(int width, int height) {
        // Replaces the mask bitmap and byte array on every call, both sized width × height. 1080 ×
        // 2400 gives 2,592,000 bytes, since ALPHA_8 uses one byte per pixel.
        this.width = width;
        this.height = height;
        float scaledWidth = width;
        int bufferWidth = (int) (scaledWidth * 1.0f);
        SmearMaskBuffer buffer = maskBuffer;
        buffer.width = bufferWidth;
        float scaledHeight = height;
        buffer.height = (int) (scaledHeight * 1.0f);
        buffer.bitmap = Bitmap.createBitmap(bufferWidth, buffer.height, Bitmap.Config.ALPHA_8);
        buffer.bytes = ByteBuffer.allocate(buffer.width * buffer.height).array();
        // Works out to 10 × density, so 30 at density 3.
        buffer.scale = 1.0f * 20 / 2.0f * buffer.density;
        radiusDrawer.setOffset(scaledWidth, scaledHeight);
    }

    /**
     * Stored by setAnimatorUpdateListener. The interface declares no methods.
     */
    public OnAnimatorUpdateListener animatorListener;

    public interface OnAnimatorUpdateListener {

    }

    public void setAnimatorUpdateListener(OnAnimatorUpdateListener listener) {
        this.animatorListener = listener;
    }
}
