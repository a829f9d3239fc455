/*
 * Sets up the first frame of a badge's show animation and passes every lifecycle callback on to an
 * optional wrapped listener. The type must match the one given to AttachAnimatorUpdateListener on
 * the same animator, because together they decide which fraction moves.
 */
package badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class AttachAnimatorListener extends AnimatorListenerAdapter {

    public final int type;

    public final VBadgeDrawable badge;

    public final AnimatorListenerAdapter wrappedListener;

    public AttachAnimatorListener(int type, VBadgeDrawable badge, AnimatorListenerAdapter wrappedListener) {
        this.type = type;
        this.badge = badge;
        this.wrappedListener = wrappedListener;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (wrappedListener != null) {
            wrappedListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (wrappedListener != null) {
            wrappedListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The fraction that AttachAnimatorUpdateListener animates starts at 0 and the other one is
        // fixed at 1. For type 1 the badge grows from zero scale while fully opaque. For any other
        // type it fades in at full scale.
        if (type == 1) {
            badge.setAlphaFraction(1.0F);
            badge.setScaleFraction(0.0F);
        } else {
            badge.setScaleFraction(1.0F);
            badge.setAlphaFraction(0.0F);
        }
        if (wrappedListener != null) {
            wrappedListener.onAnimationStart(animation);
        }
    }
}
