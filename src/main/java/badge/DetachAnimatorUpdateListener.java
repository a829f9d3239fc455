/*
 * Copies one value per frame from the hide animator, where "alpha" and "scale" both fall from 1 to
 * 0, into the badge: type 1 shrinks scale and any other type fades alpha. Both names must be set
 * on the animator because both are read.
 */
package badge;

import android.animation.ValueAnimator;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class DetachAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;

    public final VBadgeDrawable badge;

    public DetachAnimatorUpdateListener(int type, VBadgeDrawable badge) {
        this.type = type;
        this.badge = badge;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float alpha = (Float) animation.getAnimatedValue("alpha");
        final float scale = (Float) animation.getAnimatedValue("scale");
        if (type == 1) {
            badge.setScaleFraction(scale);
        } else {
            badge.setAlphaFraction(alpha);
        }
    }
}
