/*
 * Shows and hides a view with property animations. Two flags make repeated calls do nothing:
 * visible pairs slideOutView with fadeInView, and fading pairs fadeInAnimated with fadeOutView.
 * Each animation starts from the view's current alpha and translation, so reversing mid-run
 * continues from wherever it stopped.
 */
package scrollbar.helpers;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.torviria.core.utils.VPathInterpolatorCompat;

public final class ViewFadeAnimator implements FastScroller.Action {

    public static final Interpolator fadeOutInterpolator = VPathInterpolatorCompat.create(0.25F, 0.1F, 0.25F, 1F);

    public static final Interpolator fadeInInterpolator = VPathInterpolatorCompat.create(0.25F, 0.1F, 0.25F, 1F);

    public static final Interpolator slideInterpolator = VPathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F);


    /**
     * Starts false, so fadeOutView does nothing until fadeInAnimated has run once.
     */
    public boolean fading = false;
    /**
     * Starts true, so fadeInView does nothing until slideOutView has run once.
     */
    public boolean visible = true;


    public boolean hidden;

    public final View view;

    public ViewFadeAnimator(ViewGroup viewGroup) {
        this.view = viewGroup;
    }

    /**
     * Slides the view off the container edge it touches. In RTL, a view at left 0 moves left by
     * its width; in LTR, a view whose right edge meets the container's width moves right. For
     * example, width 40 gives translationX 40, and a view touching neither edge only fades.
     */
    public final void slideOutView(View view) {
        if (!this.visible) {
            return;
        } else {
            this.visible = false;
            View container = this.view;
            boolean isRtl = container.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int viewWidth = Math.max(view.getWidth(), view.getWidth());
            int translation = 0;
            // Slide out towards the container edge the view is attached to.
            if (isRtl) {
                if (view.getLeft() == 0) {
                    translation -= viewWidth;
                }
            } else if (view.getRight() == container.getWidth()) {
                translation += viewWidth;
            }

            view.animate().alpha(0.0F).translationX(translation).setDuration(150L).setInterpolator(fadeInInterpolator).start();
        }
    }

    public final void fadeOutView(View view) {
        if (!this.fading) {
            return;
        } else {
            this.fading = false;
            view.animate().alpha(0.0F).translationX(0.0F).setDuration(200L).setInterpolator(fadeOutInterpolator).start();
        }
    }

    public final void fadeInView(View view) {
        if (this.visible) {
            return;
        } else {
            this.visible = true;
            view.animate().alpha(1.0F).translationX(0.0F).setDuration(150L).setInterpolator(fadeInInterpolator).start();
        }
    }

    public final void fadeInAnimated(View target) {
        if (this.fading) {
            return;
        } else {
            this.fading = true;
            // The listener is set on the view's shared ViewPropertyAnimator, so it replaces any
            // listener set there earlier.
            target.animate().alpha(1.0F).translationX(0.0F).setDuration(200L).setInterpolator(fadeOutInterpolator).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    if (target.getVisibility() == View.VISIBLE && target.getAlpha() > 0.0F) {
                        // no per-frame work while the target is shown
                    }

                }
            }
            ).start();
        }
    }

}
