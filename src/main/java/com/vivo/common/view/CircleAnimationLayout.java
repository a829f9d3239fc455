/*
 * A FrameLayout that, while clipEnabled is set, clips drawing to a circle whose center and radius
 * begin at startPoint and startRadius and are shifted by offsetX, offsetY and radiusOffset. Those
 * offsets are written from outside: CircleAnimationUpdateListener sets them from the animated
 * fraction and calls invalidate. onDraw then rebuilds the circular clip each frame, and detaching
 * from the window cancels and drops the animator.
 */
package com.vivo.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import com.vivo.common.util.FCLogUtil;

public class CircleAnimationLayout extends FrameLayout {
    public final Path clipPath;
    public boolean clipEnabled = false;
    public float offsetX;
    public float offsetY;
    public float radiusOffset;
    public Point startPoint;
    public float startRadius;
    public Point endPoint;
    public float endRadius;
    public ValueAnimator animator;
    public final long duration = 400L;
    public Animator.AnimatorListener animatorListener;
    public PathInterpolator interpolator;

    public CircleAnimationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FCLogUtil.INSTANCE.d("FC.CircleAnimationLayout","onDetachedFromWindow");
        // The animator may never have been created, so it is checked before cancelling; setting it
        // to null afterwards keeps a detached layout from holding it.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public CircleAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, so without this call the clip below would never be
        // applied.
        setWillNotDraw(false);
        clipPath = new Path();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // startPoint must be set before clipEnabled is turned on, otherwise reading startPoint.x
        // throws. Example: startPoint (100,200), offsetX 50, offsetY -20, startRadius 30,
        // radiusOffset 70 gives a circle at (150,180) with radius 100.
        if (clipEnabled) {
            float centerX = startPoint.x + offsetX;
            float centerY = startPoint.y + offsetY;
            float radius = startRadius + radiusOffset;
            clipPath.reset();
            clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            // The clip is set after super.onDraw, so that content is not clipped; only drawing
            // that follows on this canvas is.
            canvas.clipPath(clipPath);
        }
    }


}
