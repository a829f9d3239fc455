/*
 * Paints a rounded rectangle over the whole canvas with a runtime shader that samples a source
 * bitmap and mixes five colors, fifteen stops and a tint. The constructor wraps the bitmap in a
 * clamped, linearly filtered BitmapShader and compiles the shader from a raw resource. The first
 * onDraw converts the color constants to normalized floats, takes the stop table and starts a long
 * animation task. Every onDraw then pushes all uniforms again, so changes to fields such as phase
 * and offset reach the shader on the next frame.
 */
package com.vivo.systemlighteffect.globallight;

import app.shadow.ShaderCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import app.canvas.effect.BaseCanvasEffect;

import app.util.FileUtils2;
import app.util.ReflectHdrUtils;

import app.util2.AppUtils;

import com.vivo.app_manager.activity.MultiCallbackDispatcher;
import com.vivo.systemlighteffect.R;

import lighteffect.animation.AnimationTask;

public class GlobalLightCanvasEffect extends BaseCanvasEffect {
    public boolean initialized = false;

    public final RuntimeShader shader;
    public final BitmapShader sourceShader;
    public final Bitmap source;
    public final int meshRows;
    public final int meshColumns;
    public final float scale = 1.0f;
    public float offset = 0.0f;
    public float phase = 0.0f;
    public float baseAlpha = 0.0f;
    public float speed = 1.0f;
    public final float gridWidth = 1.0f;
    public final float gridHeight = 1.0f;
    /**
     * Replaced by the STOPS reference on the first draw rather than copied, so later writes
     * through either field change the same 15 values.
     */
    public float[] stops = new float[15];
    /**
     * Five colors times four channels: color i occupies indices i*4 to i*4+3, in red, green, blue,
     * alpha order.
     */
    public final float[] colorRgba = new float[20];
    public float[] tintRgba = new float[4];

    public Paint paint;
    public RectF bounds;


    public final int[] COLORS = new int[]{-11575302, -10429441, -11575302, -1086872, -1395858};
    public final float[] STOPS = new float[]{0.85f, 0.8f, 0.4f, 0.1f, 0.8f, 1f, 0.6f, 0f, 0.9f, 0.9f, 0.5f, 0.9f, 1f, 0.2f, 0.7f};
    public final int TINT_COLOR = -8030980;

    public GlobalLightCanvasEffect(Context context, Bitmap source, int meshColumns, int meshRows) {
        super(context);
        this.meshColumns = meshColumns;
        this.meshRows = meshRows;
        this.source = source;
        // CLAMP on both axes makes samples outside the bitmap repeat its edge pixels.
        sourceShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        ShaderCompat.setLinearFilter(sourceShader);
        String shaderSrc = FileUtils2.readRawResource(R.raw.global_light_effect, context);

        // 创建 Paint
        paint = new Paint();
        ShaderCompat.noOp();
        String trimmedSrc = shaderSrc.trim();
        shader = ShaderCompat.newRuntimeShader(trimmedSrc);

        ReflectHdrUtils.setPaintHdrInfo(paint, true, 1.0f);
        paint.setShader(shader);
        paint.setBlendMode(BlendMode.SRC_ATOP);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        canvas.saveLayer(0F, 0F, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        super.onDraw(canvas);

        if (!initialized) {
            initialized = true;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // Conversion needs at least five colors; otherwise an error is logged and colorRgba
            // keeps its zero defaults.
            if (COLORS != null && COLORS.length >= 5) {
                for (int i = 0; i < 5; i++) {
                    // A channel byte of 255 becomes 1.0, and one of 128 becomes about 0.502.
                    colorRgba[i * 4] = ((float) Color.red(COLORS[i])) / 255f;
                    colorRgba[i * 4 + 1] = ((float) Color.green(COLORS[i])) / 255f;
                    colorRgba[i * 4 + 2] = ((float) Color.blue(COLORS[i])) / 255f;
                    colorRgba[i * 4 + 3] = ((float) Color.alpha(COLORS[i])) / 255f;
                }
            } else {
                AppUtils.logError("GlobalLightCanvasEffect", "colors length is not enough");
            }

            stops = STOPS;
            tintRgba = new float[]{
                    ((float) Color.red(TINT_COLOR)) / 255f,
                    ((float) Color.green(TINT_COLOR)) / 255f,
                    ((float) Color.blue(TINT_COLOR)) / 255f,
                    ((float) Color.alpha(TINT_COLOR)) / 255f
            };

            // Control points (0,0) and (1,1) lie on the diagonal, so this interpolator maps time
            // linearly.
            PathInterpolator interpolatorPair = new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f);
            addEffect(new AnimationTask(0, 6000000, interpolatorPair, new MultiCallbackDispatcher(10, this), null));
        }

        // Sized once from the first canvas, so later canvas size changes do not resize the drawn
        // rectangle.
        if (bounds == null) bounds = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());

        // 设置 Uniforms
        RuntimeShader s = this.shader;
        ShaderCompat.setInputSource(s, sourceShader);
        // meshColumns goes first and meshRows second; further down, offset is sent as the
        // breathing rate and gridWidth as the blur radius factor.
        ShaderCompat.setResolution(s, meshColumns, meshRows);
        ShaderCompat.setBitmapSize(s, source.getWidth(), source.getHeight());
        ShaderCompat.setStartPoint(s);
        ShaderCompat.resetScale(s);
        ShaderCompat.setPhase(s, phase);
        ShaderCompat.setColorsUniform(s, colorRgba);
        ShaderCompat.setStops(s, stops);
        ShaderCompat.setTintColor(s, tintRgba);
        ShaderCompat.setBreathingRate(s, offset);
        ShaderCompat.setGridHeight(s, gridHeight);
        ShaderCompat.setBlurRadiusFactor(s, gridWidth);

        paint.setShader(s);

        canvas.drawRoundRect(bounds, 100.0F, 100.0F, paint);
        canvas.restore();
    }
}
