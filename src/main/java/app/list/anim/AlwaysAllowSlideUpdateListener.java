/*
 * Updates up to three CardClickDrawables from one integer ValueAnimator. showType and direction
 * pick the primary drawable's setRadii pattern. The optional secondary drawable follows direction
 * and its own stateDepth. The optional tertiary drawable is skipped when showType is 1; otherwise
 * it follows tertiaryType and counts down from cornerRadius. cornerRadius is read from the item
 * animator on every frame.
 */
package app.list.anim;

import android.animation.ValueAnimator;

import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator;

public final class AlwaysAllowSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AlwaysAllowListEditItemAnimator animator;
    public final int direction;
    public final CardClickDrawable primaryTarget;
    public final CardClickDrawable secondaryTarget;
    public final int showType;
    public final CardClickDrawable tertiaryTarget;
    public final int tertiaryType;

    public AlwaysAllowSlideUpdateListener(AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator, int showType, int direction, CardClickDrawable cardClickDrawable, CardClickDrawable cardClickDrawable2, CardClickDrawable cardClickDrawable3, int tertiaryType) {
        this.animator = alwaysAllowListEditItemAnimator;
        this.showType = showType;
        this.direction = direction;
        this.primaryTarget = cardClickDrawable;
        this.secondaryTarget = cardClickDrawable2;
        this.tertiaryTarget = cardClickDrawable3;
        this.tertiaryType = tertiaryType;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int firstRadius;
        int secondRadius;
        // For showType 2, direction 0 gives (value, 0), direction 3 gives (value, cornerRadius -
        // value) and direction 1 gives (cornerRadius, cornerRadius - value). Example: cornerRadius
        // 24, value 6 and direction 3 give setRadii(6, 18), so the two arguments sum to 24.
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
        // For direction 2 the value goes first, and the second argument is cornerRadius only at
        // stateDepth 3, else 0. For direction 3 the value goes second, and the first is
        // cornerRadius only at stateDepth 2. Other directions skip the secondary drawable.
        if (secondaryTarget != null) {
            if (direction == 2) {
                if (secondaryTarget.stateDepth != 3) {
                    secondaryTarget.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                } else {
                    secondaryTarget.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), animator.cornerRadius);
                }
            } else if (direction == 3) {
                if (secondaryTarget.stateDepth != 2) {
                    secondaryTarget.setRadii(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                } else {
                    secondaryTarget.setRadii(animator.cornerRadius, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
            }
        }
        // showType 1 returns here, so tertiaryTarget is never touched in that mode even when it is
        // set.
        if (showType == 1) {
            return;
        }
        if (tertiaryTarget != null) {
            // Tertiary values shrink as the animated value grows: tertiaryType 2 gives
            // (cornerRadius - value, 0) and tertiaryType 3 gives (0, cornerRadius - value).
            if (tertiaryType == 2) {
                tertiaryTarget.setRadii(animator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
            } else if (tertiaryType == 3) {
                tertiaryTarget.setRadii(0, animator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue());
            } else if (tertiaryType == 1) {
                // tertiaryType 1 shrinks the first argument when showType is 2 and the second
                // otherwise, holding the other at cornerRadius. Example: cornerRadius 24, value 6
                // and showType 3 give setRadii(24, 18).
                int radius = animator.cornerRadius;
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                int secondValue = showType == 2 ? animator.cornerRadius : radius - intValue;
                tertiaryTarget.setRadii(showType == 2 ? radius - intValue : radius, secondValue);
            }
        }
    }
}
