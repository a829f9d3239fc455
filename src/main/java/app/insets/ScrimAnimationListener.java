/*
 * Passes each frame of an integer animation to the collapsing toolbar as its scrim alpha.
 */
package app.insets;

import android.animation.ValueAnimator;

import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayout;

public final class ScrimAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final VCollapsingToolbarLayout collapsingToolbar;

    public ScrimAnimationListener(VCollapsingToolbarLayout vCollapsingToolbarLayout) {
        this.collapsingToolbar = vCollapsingToolbarLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // would make this cast throw ClassCastException.
        this.collapsingToolbar.setScrimAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
