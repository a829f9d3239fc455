/*
 * Draws a full-view rectangle filled by a runtime shader that paints a gradient frame around a
 * result rectangle, and blurs the whole view through a render effect. initEffects builds the
 * paint, shader, blur helper and animator. onSizeChanged and setCircleResultRect store the size
 * and rectangle and push them into shader uniforms through updateShader, and onDraw then fills the
 * view with that paint. With the one-argument constructor the caller must set path and strokeWidth
 * and call initEffects before the view is laid out, because onSizeChanged uses effectHelper.
 */
package com.vivo.systemlighteffect.smear;

import app.shadow.ShaderCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.blur2.BlurRenderer;
import app.util.FileUtils2;
import app.util2.AppUtils;
import app.visual.ColorParams;
import com.vivo.common.view.ViewAnimatorUpdateListener;
import com.vivo.systemlighteffect.R;
import lighteffect.shader.ShaderFactory;

/**
 * 基于 View 的圆形到搜索动画视图
 */
public class CircleSearchTransitionView extends View {

    public static final int DEFAULT_STATE = 0;

    /**
     * Built from a raw shader resource in initEffects and set as the paint's shader, so uniforms
     * written later by updateShader apply to what onDraw fills.
     */
    public RuntimeShader shader;
    /**
     * Reset in setCircleResultRect so it holds only the latest result rectangle.
     */
    public Path path;

    public ColorParams shaderParams;
    public BlurRenderer effectHelper;

    public ValueAnimator animator;
    // 结果的圆形区域
    public RectF circleResultRect;
    public Paint paint;
    /**
     * Last size from onSizeChanged; it is zero until the first layout, so the updateShader call
     * inside initEffects sends a 0 x 0 size.
     */
    public int width;
    public int height;
    /**
     * Set to 30 by the attribute constructors; initEffects uses it as the blur helper radius, so
     * it must be set before that call.
     */
    public int strokeWidth;

    public CircleSearchTransitionView(Context context) {
        super(context);
        // 不在此初始化，由调用方设置 path、strokeWidth 并调用 initEffects()
    }

    public CircleSearchTransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        strokeWidth = 30;
        initEffects();
    }

    public CircleSearchTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path = new Path();
        this.strokeWidth = 30;
        initEffects();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 12 dp gives
     * 33.0 + 0.5 = 33.5, cast to 33.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Order matters: the paint must exist before setShader, and the shader must be created before
     * updateShader writes its uniforms.
     */
    public final void initEffects() {
        shaderParams = new ColorParams();
        int expand = dpToPx(48);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        ShaderCompat.noOp();
        String shaderSource = FileUtils2.readRawResource(R.raw.cicle_transition_light_gradient_effect, getContext());
        shader = ShaderFactory.createShader(shaderSource);
        updateShader();
        paint.setShader(shader);
        effectHelper = new BlurRenderer(2.0f);
        effectHelper.setRadius(strokeWidth);

        // Runs 0 to 1 over one second with an accelerating curve; it is only configured here, not
        // started.
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ViewAnimatorUpdateListener(this, 1));

        // Blurs everything the view draws by 12 dp in both directions, clamping edge pixels
        // instead of fading them to transparent.
        setRenderEffect(RenderEffect.createBlurEffect(
                dpToPx(12f), dpToPx(12f), Shader.TileMode.CLAMP));
    }

    public final void updateShader() {
        // The size uniform is sent on every call, while the rectangle uniforms below are sent only
        // once a result rectangle exists.
        ShaderCompat.setSizeUniform(shader, width, height);

        if (circleResultRect != null) {
            // The outer rectangle grows 100 px past each side of the result rectangle: for a
            // result from left 100 to right 400 it spans 0 to 500, giving an outer border width of
            // (300 + 200) * 0.3 = 150 and an inner border width of 300 * 0.3 = 90.
            int expand = 100;
            ShaderCompat.setRectTopLeft(shader, circleResultRect.left - expand, circleResultRect.top - expand);
            ShaderCompat.setRectTopRight(shader, circleResultRect.right + expand, circleResultRect.top - expand);
            ShaderCompat.setRectBottomRight(shader, circleResultRect.right + expand, circleResultRect.bottom + expand);
            ShaderCompat.setRectBottomLeft(shader, circleResultRect.left - expand, circleResultRect.bottom + expand);

            ShaderCompat.setRect2TopLeft(shader, circleResultRect.left, circleResultRect.top);
            ShaderCompat.setRect2TopRight(shader, circleResultRect.right, circleResultRect.top);
            ShaderCompat.setRect2BottomRight(shader, circleResultRect.right, circleResultRect.bottom);
            ShaderCompat.setRect2BottomLeft(shader, circleResultRect.left, circleResultRect.bottom);
            ShaderCompat.setOuterBorderWidth(shader, (circleResultRect.right - circleResultRect.left + 200) * 0.3f);
            ShaderCompat.setRectBorderWidth(shader, (circleResultRect.right - circleResultRect.left) * 0.3f);
            ShaderCompat.setFeather(shader, dpToPx(12f));

            // shaderParams is created in initEffects and not changed in this class, so these
            // colours and stops are whatever ColorParams starts with.
            ShaderCompat.setStopParams(shader, shaderParams.stopParams);
            ShaderCompat.setBallCenterColor(shader, shaderParams.stopRgba);
            ShaderCompat.setStopTargetColor(shader, shaderParams.stopTargetRgba);
            ShaderCompat.setBackColor(shader, shaderParams.clearRgba);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // effectHelper is set only by initEffects, so a view that never ran it draws nothing.
        if (effectHelper == null) {
            return;
        }
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stores the new size before updateShader so the size uniform matches the laid-out view.
        width = w;
        height = h;
        effectHelper.setOffset(w, h);
        updateShader();
    }

    /**
     * recf must be non-null; the reference itself is kept, so later edits to that RectF reach the
     * shader only on the next updateShader call.
     */
    public void setCircleResultRect(RectF recf) {
        AppUtils.logInfo("CircleSearchTransitionView", "setCircleResultRect recf:" + recf);
        circleResultRect = recf;
        path.reset();
        path.addRect(recf, Path.Direction.CW);
        float width = recf.width();
        float height = recf.height();
        updateShader();
        // Requests a redraw so the new rectangle uniforms take effect.
        invalidate();
    }

}
