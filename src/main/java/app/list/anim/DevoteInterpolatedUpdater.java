/*
 * Drives one setRadii argument of a CardClickDrawable from an integer ValueAnimator, with the
 * drawable's stateDepth deciding the other argument. The animated value is cast to Integer, so the
 * animator must produce int values.
 */
package app.list.anim;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.vivo.app_manager.anim.DevoteListEditItemAnimator;

public final class DevoteInterpolatedUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DevoteListEditItemAnimator animator;
    public final int animType;
    public final CardClickDrawable target;

    public DevoteInterpolatedUpdater(int animType, int otherType, DevoteListEditItemAnimator devoteListEditItemAnimator, CardClickDrawable cardClickDrawable) {
        this.animator = devoteListEditItemAnimator;
        this.target = cardClickDrawable;
        this.animType = animType;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A null target turns every update into a no-op.
        if (target != null) {
            // animType 2 sends the value to the first argument. The second is
            // DevoteListEditItemAnimator's cornerRadius at stateDepth 3, otherwise 0. Example:
            // value 10, cornerRadius 24 and stateDepth 3 give setRadii(10, 24).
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
        TimeInterpolator interpolator = DevoteListEditItemAnimator.sDefaultInterpolator;
    }
}
