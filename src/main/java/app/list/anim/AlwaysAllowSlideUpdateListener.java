package app.list.anim;

import android.animation.ValueAnimator;

import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator;

/**
 * Changes corners on up to three cards during a slide. primaryTarget must not be null.
 * secondaryTarget and tertiaryTarget are optional.
 */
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
        CardClickDrawable cardClickDrawable = this.primaryTarget;
        AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator = this.animator;
        // For showType 2 the first radius follows the value. With direction 3, a radius of 24 and
        // a value of 6 give radii 6 and 18.
        if (showType == 2) {
            if (direction == 0) {
                cardClickDrawable.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
            } else if (direction == 3) {
                firstRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                // Direction 3 grows one corner while the other shrinks, so both move together as
                // the value rises.
                secondRadius = alwaysAllowListEditItemAnimator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue();
                cardClickDrawable.setRadii(firstRadius, secondRadius);
            } else if (direction == 1) {
                firstRadius = alwaysAllowListEditItemAnimator.cornerRadius;
                secondRadius = firstRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue();
                cardClickDrawable.setRadii(firstRadius, secondRadius);
            }
        } else if (showType == 3) {
            if (direction == 0) {
                cardClickDrawable.setRadii(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
            } else if (direction == 2) {
                firstRadius = alwaysAllowListEditItemAnimator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue();
                secondRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                cardClickDrawable.setRadii(firstRadius, secondRadius);
            } else if (direction == 1) {
                firstRadius = alwaysAllowListEditItemAnimator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue();
                secondRadius = alwaysAllowListEditItemAnimator.cornerRadius;
                cardClickDrawable.setRadii(firstRadius, secondRadius);
            }
        } else if (showType == 1) {
            if (direction == 0) {
                firstRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                secondRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                cardClickDrawable.setRadii(firstRadius, secondRadius);
            } else if (direction == 2) {
                firstRadius = alwaysAllowListEditItemAnimator.cornerRadius;
                secondRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                cardClickDrawable.setRadii(firstRadius, secondRadius);
            } else if (direction == 3) {
                firstRadius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                secondRadius = alwaysAllowListEditItemAnimator.cornerRadius;
                cardClickDrawable.setRadii(firstRadius, secondRadius);
            }
        }
        // The secondary card reshapes only for directions 2 and 3. Its other side keeps the full
        // radius only at the matching stateDepth, otherwise it stays square.
        CardClickDrawable cardClickDrawable2 = this.secondaryTarget;
        if (cardClickDrawable2 != null) {
            if (direction == 2) {
                if (cardClickDrawable2.stateDepth != 3) {
                    cardClickDrawable2.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                } else {
                    cardClickDrawable2.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), alwaysAllowListEditItemAnimator.cornerRadius);
                }
            } else if (direction == 3) {
                if (cardClickDrawable2.stateDepth != 2) {
                    cardClickDrawable2.setRadii(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                } else {
                    cardClickDrawable2.setRadii(alwaysAllowListEditItemAnimator.cornerRadius, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
            }
        }
        // showType 1 never touches the tertiary card.
        if (showType == 1) {
            return;
        }
        CardClickDrawable cardClickDrawable3 = this.tertiaryTarget;
        if (cardClickDrawable3 != null) {
            // The tertiary card loses radius as the value grows, the reverse of the primary. A
            // radius of 24 and a value of 6 give 18.
            if (tertiaryType == 2) {
                cardClickDrawable3.setRadii(alwaysAllowListEditItemAnimator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
            } else if (tertiaryType == 3) {
                cardClickDrawable3.setRadii(0, alwaysAllowListEditItemAnimator.cornerRadius - ((Integer) valueAnimator.getAnimatedValue()).intValue());
            } else if (tertiaryType == 1) {
                int radius = alwaysAllowListEditItemAnimator.cornerRadius;
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                // For tertiaryType 1, showType 2 shrinks the first side and keeps the second full.
                // Any other showType shrinks the second side and keeps the first full.
                int secondValue = showType == 2 ? alwaysAllowListEditItemAnimator.cornerRadius : radius - intValue;
                cardClickDrawable3.setRadii(showType == 2 ? radius - intValue : radius, secondValue);
            }
        }
    }
}
