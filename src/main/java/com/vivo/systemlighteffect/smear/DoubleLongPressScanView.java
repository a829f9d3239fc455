/*
 * Sets up a glowing scan effect from three blurred paints, two particle emitters that each draw
 * through their own circle gradient shader, and three animators. All five paints start fully
 * transparent. The fade-in animator raises their alpha together, the scan animator steps both
 * emitters and requests redraws, and the fade-out animator lowers the alpha and then cancels the
 * scan. None of the animators is started here.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import app.blur2.ParticleEmitter;
import app.util.ReflectHdrUtils;
import lighteffect.shader.CircleGradientShader;

/**
 * 长按时扫描动画自定义View。
 */

public class DoubleLongPressScanView extends View {

    public interface AnimationStateListener {
    }

    /**
     * The three blurred paints share one 15 dp mask radius but get different values from
     * setPaintHdrInfo: 8.0 here and 4.0 for the two glow paints.
     */
    public Paint blurPaint;
    public Paint glowPaint;
    public Paint outerGlowPaint;

    public Paint shaderPaint;
    public Paint secondShaderPaint;

    /**
     * Both emitters get identical settings and differ only in the paint they draw with, and so in
     * its shader.
     */
    public ParticleEmitter scanEffect;
    public ParticleEmitter secondScanEffect;


    // 动画
    public ValueAnimator scanAnimator;
    public ValueAnimator fadeInAnimator;        // 淡入
    public ValueAnimator fadeOutAnimator;       // 淡出


    public DoubleLongPressScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoubleLongPressScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 15dp 对应的像素值
    public final int getBlurRadiusPx() {
        // 15 dp rounded to the nearest pixel: at density 3, 45.0 + 0.5 truncates to 45.
        return (int) (15.0f * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void init(Context context) {
        ReflectHdrUtils.checkHdrSupport(context);
        float blurRadiusPx = getBlurRadiusPx();
        blurPaint = new Paint();
        blurPaint.setColor(0xFFFFFFFF);
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaint.setAntiAlias(true);
        blurPaint.setAlpha(0);
        // NORMAL blurs both inside and outside the shape's edge.
        blurPaint.setMaskFilter(new BlurMaskFilter(blurRadiusPx, BlurMaskFilter.Blur.NORMAL));
        ReflectHdrUtils.setPaintHdrInfo(blurPaint, true, 8.0f);

        glowPaint = new Paint();
        glowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        glowPaint.setAntiAlias(true);
        glowPaint.setAlpha(0);
        float blurRadius = getBlurRadiusPx();
        glowPaint.setMaskFilter(new BlurMaskFilter(blurRadiusPx, BlurMaskFilter.Blur.NORMAL));
        ReflectHdrUtils.setPaintHdrInfo(glowPaint, true, 4.0f);

        outerGlowPaint = new Paint();
        outerGlowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outerGlowPaint.setAntiAlias(true);
        outerGlowPaint.setAlpha(0);
        outerGlowPaint.setMaskFilter(new BlurMaskFilter(blurRadiusPx, BlurMaskFilter.Blur.NORMAL));
        ReflectHdrUtils.setPaintHdrInfo(outerGlowPaint, true, 4.0f);

        Matrix matrix = new Matrix();
        // Each shader paint gets its own gradient shader so the two can take different HDR values,
        // 2.0 here and 5.0 for the second.
        CircleGradientShader circleGradientShader = new CircleGradientShader(mContext, 1);
        circleGradientShader.setLevel(0.8f);

        ReflectHdrUtils.setShaderHdrInfo(2.0f, circleGradientShader);
        shaderPaint = new Paint();
        // Alpha starts at 0 so this emitter stays invisible until the fade-in runs.
        shaderPaint.setAlpha(0);
        ReflectHdrUtils.setPaintHdrInfo(shaderPaint, true, 5.0f);
        shaderPaint.setShader(circleGradientShader);

        scanEffect = new ParticleEmitter(shaderPaint);
        scanEffect.resetMaxDuration();
        scanEffect.enableLoop();
        scanEffect.resetEmitRate();
        scanEffect.resetMaxParticles();
        scanEffect.resetShape();
        scanEffect.resetAngleRange();
        scanEffect.resetMinLife();
        scanEffect.setRelativeMode();
        scanEffect.resetSpeedFactor();
        scanEffect.setSize(1.5f, 3.0f);
        scanEffect.setEndScaleDefault();
        scanEffect.setScale(0.0f, 0.0f);
        scanEffect.setStartColor(1, 1, 1, 0.5f, 0.0f, 0, 0, 1);
        scanEffect.setEndColor(1, 1, 1, 0.0f, 0f, 0f, 0f);

        CircleGradientShader circleGradientShader2 = new CircleGradientShader(mContext, 1);
        circleGradientShader2.setLevel(0.8f);

        ReflectHdrUtils.setShaderHdrInfo(5.0f, circleGradientShader2);
        secondShaderPaint = new Paint();
        secondShaderPaint.setAlpha(0);
        ReflectHdrUtils.setPaintHdrInfo(secondShaderPaint, true, 5.0f);
        secondShaderPaint.setShader(circleGradientShader2);

        // The second emitter is built on secondShaderPaint, so it uses its own 5.0 HDR shader;
        // its alpha is animated with the others.
        secondScanEffect = new ParticleEmitter(secondShaderPaint);
        secondScanEffect.resetMaxDuration();
        secondScanEffect.enableLoop();
        secondScanEffect.resetEmitRate();
        secondScanEffect.resetMaxParticles();
        secondScanEffect.resetShape();
        secondScanEffect.resetAngleRange();
        secondScanEffect.resetMinLife();
        secondScanEffect.setRelativeMode();
        secondScanEffect.resetSpeedFactor();
        secondScanEffect.setSize(1.5f, 3.0f);
        secondScanEffect.setEndScaleDefault();
        secondScanEffect.setScale(0.0f, 0.0f);
        secondScanEffect.setStartColor(1, 1, 1, 0.5f, 0.0f, 0, 0, 1);
        secondScanEffect.setEndColor(1, 1, 1, 0.0f, 0f, 0f, 0f);
        scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        // A 200 s cycle with infinite reversing repeats keeps the scan running until it is
        // cancelled at the end of the fade-out or on detach.
        scanAnimator.setDuration(200000L);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Passes the position within the cycle in milliseconds, not the time since the
                // last frame: a value of 0.25 gives 50000, and on reversed passes the number
                // counts back down toward 0.
                long deltaTimeMs = (long) ((float) valueAnimator.getAnimatedValue() * 200000);
                scanEffect.update(deltaTimeMs);
                secondScanEffect.update(deltaTimeMs);
                // Requests a redraw after both emitters have been stepped.
                invalidate();
            }
        });


        // ========== 淡入动画 0~1，333ms ==========
        fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimator.setDuration(333);
        // The same ease curve is used for both fades, so fade-out mirrors fade-in in timing.
        fadeInAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.30f, 1.0f));
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Scales the 0..1 value to 0..255 and truncates, so 0.5 gives 127; all five paints
                // get the same alpha so the layers fade as one.
                int alpha = (int) ((float) animator.getAnimatedValue() * 255);
                blurPaint.setAlpha(alpha);
                glowPaint.setAlpha(alpha);
                outerGlowPaint.setAlpha(alpha);
                shaderPaint.setAlpha(alpha);
                secondShaderPaint.setAlpha(alpha);
            }
        });


        // ========== 淡出动画 1~0，333ms ==========
        fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeOutAnimator.setDuration(333);
        fadeOutAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.30f, 1.0f));
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int alpha = (int) ((float) animator.getAnimatedValue() * 255);
                blurPaint.setAlpha(alpha);
                glowPaint.setAlpha(alpha);
                outerGlowPaint.setAlpha(alpha);
                shaderPaint.setAlpha(alpha);
                secondShaderPaint.setAlpha(alpha);
            }
        });
        // The scan is cancelled only after the fade-out finishes, so the particles keep moving
        // while they fade.
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scanAnimator.cancel();

            }
        });

    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite scan once the view leaves the window, so its listener stops stepping
        // the emitters and invalidating a detached view.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setOnAnimationStateListener(AnimationStateListener listener) {
    }


}
