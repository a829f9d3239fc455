/*
 * Animates a CardClickDrawable's setRadii arguments straight from an integer ValueAnimator, with
 * no item animator and no cornerRadius involved.
 */
package app.list.anim;

import android.animation.ValueAnimator;

public final class AlwaysAllowSlideValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final int showType;
    public final CardClickDrawable target;

    public AlwaysAllowSlideValueListener(int showType, CardClickDrawable cardClickDrawable) {
        this.showType = showType;
        this.target = cardClickDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // showType 2 animates the first argument with 0 second, showType 3 animates the second
        // with 0 first, and showType 1 animates both together. Other values leave the drawable
        // unchanged. Example: value 12 with showType 1 gives setRadii(12, 12).
        if (showType == 2) {
            target.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
        } else if (showType == 3) {
            target.setRadii(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
        } else if (showType == 1) {
            target.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), ((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
