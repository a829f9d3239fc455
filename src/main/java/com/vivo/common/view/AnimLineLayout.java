package com.vivo.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row (the role row of the child's top view) with a line along its bottom edge; an animator fed
 * through ViewAnimatorUpdateListener (selector 0) grows the line from 0 to the full width.
 */
public class AnimLineLayout extends LinearLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineProgress = 1f;

    public AnimLineLayout(Context context) {
        this(context, null);
    }

    public AnimLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setColor(0x33000000);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Takes the animator's value (0 to 1) as the share of the width the line covers. */
    public static void handleAnimationUpdate(AnimLineLayout layout, ValueAnimator animator) {
        layout.lineProgress = ((Number) animator.getAnimatedValue()).floatValue();
        layout.invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float y = getHeight() - linePaint.getStrokeWidth() / 2;
        canvas.drawLine(0, y, getWidth() * lineProgress, y, linePaint);
    }
}
