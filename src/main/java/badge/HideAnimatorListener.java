/*
 * Brackets a badge's hide animation and forwards every callback to the RemoveBadgeListener it
 * wraps, which detaches the badge on end or cancel. At start it sets the same first-frame
 * fractions as the show path. At end it restores the animated fraction to 1 before the wrapped end
 * callback runs.
 */
package badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class HideAnimatorListener extends AnimatorListenerAdapter {

    public final int type;

    public final VBadgeDrawable badge;

    public final AnimatorListenerAdapter wrappedListener;

    public HideAnimatorListener(int type, VBadgeDrawable badge, RemoveBadgeListener listener) {
        this.type = type;
        this.badge = badge;
        this.wrappedListener = listener;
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
        // Type 1 restores scale and any other type restores alpha. The other fraction was already
        // set to 1 in onAnimationStart, so both end at 1.
        if (type == 1) {
            badge.setScaleFraction(1.0F);
        } else {
            badge.setAlphaFraction(1.0F);
        }
        if (wrappedListener != null) {
            wrappedListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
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
