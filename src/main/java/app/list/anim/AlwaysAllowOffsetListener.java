/*
 * Maps an integer ValueAnimator's value onto the setRadii arguments of a CardClickDrawable.
 * direction picks the pattern, and for direction 1 showType picks it too; any other direction
 * leaves the drawable unchanged. target is dereferenced without a null check, so it must be
 * non-null.
 */
package app.list.anim;

import android.animation.ValueAnimator;

import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator;

public final class AlwaysAllowOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final AlwaysAllowListEditItemAnimator animator;
    public final int direction;
    public final int showType;
    public final CardClickDrawable target;

    public AlwaysAllowOffsetListener(int direction, int showType, AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator, CardClickDrawable cardClickDrawable) {
        this.animator = alwaysAllowListEditItemAnimator;
        this.direction = direction;
        this.target = cardClickDrawable;
        this.showType = showType;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // direction 2 gives (value, 0) and direction 3 gives (0, value).
        if (direction != 2) {
            if (direction == 3) {
                target.setRadii(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
            } else if (direction == 1) {
                // direction 1 animates the first argument when showType is 2, otherwise the
                // second, and holds the other at cornerRadius. Example: cornerRadius 24, value 8
                // and showType 3 give setRadii(24, 8).
                target.setRadii(showType == 2 ? ((Integer) valueAnimator.getAnimatedValue()).intValue() : animator.cornerRadius, showType != 2 ? ((Integer) valueAnimator.getAnimatedValue()).intValue() : animator.cornerRadius);
            }
        } else {
            target.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
        }
    }
}
