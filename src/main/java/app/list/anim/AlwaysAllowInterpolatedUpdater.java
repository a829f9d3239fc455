/*
 * Animates one setRadii argument of a CardClickDrawable from an integer ValueAnimator, while the
 * drawable's stateDepth fixes the other argument. The animated value is cast to Integer, so the
 * driving animator must produce int values.
 */
package app.list.anim;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator;

public final class AlwaysAllowInterpolatedUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AlwaysAllowListEditItemAnimator animator;
    public final CardClickDrawable target;
    public final int animType;

    public AlwaysAllowInterpolatedUpdater(int animType, int otherType, AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator, CardClickDrawable cardClickDrawable) {
        this.animator = alwaysAllowListEditItemAnimator;
        this.target = cardClickDrawable;
        this.animType = animType;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // With a null target every update does nothing.
        if (target != null) {
            // animType 2 feeds the value to the first argument. The second is the item animator's
            // cornerRadius when stateDepth is 3, otherwise 0. Example: value 10, cornerRadius 24
            // and stateDepth 3 give setRadii(10, 24).
            if (animType == 2) {
                int depth = target.stateDepth;
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                int radius = animator.cornerRadius;
                if (depth == 3) {
                    target.setRadii(intValue, radius);
                    return;
                } else {
                    target.setRadii(intValue, 0);
                    return;
                }
            } else if (animType == 3) {
                int depth = target.stateDepth;
                int intValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                int radius = animator.cornerRadius;
                if (depth == 2) {
                    target.setRadii(radius, intValue2);
                    return;
                } else {
                    target.setRadii(0, intValue2);
                    return;
                }
            } else {
                return;
            }
        }
        // no drawable to update
        TimeInterpolator interpolator = AlwaysAllowListEditItemAnimator.sDefaultInterpolator;
    }
}
