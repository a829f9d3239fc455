/*
 * Moves CircleAnimationLayout's circle on each animation frame by interpolating linearly from the
 * start point and radius toward the end ones, then invalidating the layout so onDraw redraws the
 * clip.
 */
package com.vivo.common.view;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.vivo.common.util.FCLogUtil;

public final class CircleAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleAnimationLayout layout;

    public CircleAnimationUpdateListener(CircleAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        Point endPoint = layout.endPoint;
        Point startPoint = layout.startPoint;
        // Both points must be non-null. Example: start (0,0), end (200,100), radii 20 to 120,
        // fraction 0.5 gives offsetX 100, offsetY 50 and radiusOffset 50.
        layout.offsetX = (endPoint.x - startPoint.x) * fraction;
        layout.offsetY = (endPoint.y - startPoint.y) * fraction;
        layout.radiusOffset = (layout.endRadius - layout.startRadius) * fraction;

        FCLogUtil.INSTANCE.d("FC.CircleAnimationLayout","onAnimationUpdate: " + layout.offsetX + " , " + layout.offsetY + " , " + layout.radiusOffset);

        layout.invalidate();
    }
}
