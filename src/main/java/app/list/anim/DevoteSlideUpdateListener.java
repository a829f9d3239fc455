/*
 * Updates a primary and an optional secondary CardClickDrawable from one integer ValueAnimator.
 * showType and direction choose the primary's setRadii pattern, while direction and the
 * secondary's stateDepth choose the secondary's. cornerRadius is read from the item animator on
 * every frame.
 */
package app.list.anim;

import android.animation.ValueAnimator;

import com.vivo.app_manager.anim.DevoteListEditItemAnimator;

public final class DevoteSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DevoteListEditItemAnimator animator;
    public final int direction;
    public final CardClickDrawable primaryTarget;
    public final CardClickDrawable secondaryTarget;
    public final int showType;

    public DevoteSlideUpdateListener(DevoteListEditItemAnimator devoteListEditItemAnimator, int showType, int direction, CardClickDrawable cardClickDrawable, CardClickDrawable cardClickDrawable2) {
        this.animator = devoteListEditItemAnimator;
        this.showType = showType;
        this.direction = direction;
        this.primaryTarget = cardClickDrawable;
        this.secondaryTarget = cardClickDrawable2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int firstRadius;
        int secondRadius;
        // For showType 2, direction 0 gives (value, 0), direction 3 gives (value, cornerRadius -
        // value) and direction 1 gives (cornerRadius, cornerRadius - value). Example: cornerRadius
        // 24, value 6 and direction 1 give setRadii(24, 18).
        if (showType == 2) {
            if (direction == 0) {
                primaryTarget.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
            } else if (direction == 3) {
                firstRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                secondRadius = animator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue();
                primaryTarget.setRadii(firstRadius, secondRadius);
            } else if (direction == 1) {
                firstRadius = animator.cornerRadius;
                secondRadius = firstRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue();
                primaryTarget.setRadii(firstRadius, secondRadius);
            }
        } else if (showType == 3) {
            if (direction == 0) {
                primaryTarget.setRadii(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
            } else if (direction == 2) {
                firstRadius = animator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue();
                secondRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                primaryTarget.setRadii(firstRadius, secondRadius);
            } else if (direction == 1) {
                firstRadius = animator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue();
                secondRadius = animator.cornerRadius;
                primaryTarget.setRadii(firstRadius, secondRadius);
            }
        } else if (showType == 1) {
            if (direction == 0) {
                firstRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                secondRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                primaryTarget.setRadii(firstRadius, secondRadius);
            } else if (direction == 2) {
                firstRadius = animator.cornerRadius;
                secondRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                primaryTarget.setRadii(firstRadius, secondRadius);
            } else if (direction == 3) {
                firstRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                secondRadius = animator.cornerRadius;
                primaryTarget.setRadii(firstRadius, secondRadius);
            }
        }
        if (secondaryTarget != null) {
            // For direction 2 the value goes first, and the second is cornerRadius only when
            // stateDepth is 3, else 0. Example: value 5, cornerRadius 24 and stateDepth 1 give
            // setRadii(5, 0).
            if (direction == 2) {
                int depth = secondaryTarget.stateDepth;
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                int endRadius = 0;
                if (depth == 3) {
                    endRadius = animator.cornerRadius;
                }
                secondaryTarget.setRadii(intValue, endRadius);
                return;
            }
            // For direction 3 the value goes second, and the first is cornerRadius only when
            // stateDepth is 2. Any other direction skips the secondary drawable.
            if (direction == 3) {
                int depth = secondaryTarget.stateDepth;
                int startRadius = 0;
                if (depth == 2) {
                    startRadius = animator.cornerRadius;
                }
                secondaryTarget.setRadii(startRadius, ((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        }
    }
}
