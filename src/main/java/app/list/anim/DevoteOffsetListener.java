/*
 * Maps an integer ValueAnimator's value onto a CardClickDrawable's setRadii arguments. direction
 * picks the pattern, and for direction 1 showType picks it as well.
 */
package app.list.anim;

import android.animation.ValueAnimator;

import com.vivo.app_manager.anim.DevoteListEditItemAnimator;

public final class DevoteOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final DevoteListEditItemAnimator animator;
    public final int direction;
    public final int showType;
    public final CardClickDrawable target;

    public DevoteOffsetListener(int direction, int showType, DevoteListEditItemAnimator devoteListEditItemAnimator, CardClickDrawable cardClickDrawable) {
        this.animator = devoteListEditItemAnimator;
        this.target = cardClickDrawable;
        this.direction = direction;
        this.showType = showType;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A null target skips the update entirely, and any direction other than 1, 2 or 3 also
        // changes nothing.
        if (target != null) {
            if (direction != 2) {
                // direction 3 gives (0, value); the else branch, for direction 2, gives (value,
                // 0).
                if (direction == 3) {
                    target.setRadii(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                } else if (direction == 1) {
                    // For direction 1 the first argument animates when showType is 2, otherwise
                    // the second does, with the other held at cornerRadius. Example: cornerRadius
                    // 24, value 8 and showType 2 give setRadii(8, 24).
                    int intValue = showType == 2 ? ((Integer) valueAnimator.getAnimatedValue()).intValue() : animator.cornerRadius;
                    int secondValue = showType != 2 ? ((Integer) valueAnimator.getAnimatedValue()).intValue() : animator.cornerRadius;
                    target.setRadii(intValue, secondValue);
                }
            } else {
                target.setRadii(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
            }
        }
    }
}
