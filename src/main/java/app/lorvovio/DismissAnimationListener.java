/*
 * Finishes a dismiss animation on the shared DisplayUtils controller. Whether the animator ends or
 * is cancelled, it runs the matching static hook, hides the tips layout and clears the
 * dismissAnimating flag.
 */
package app.lorvovio;

import android.animation.Animator;
import android.view.View;

public final class DismissAnimationListener implements Animator.AnimatorListener {
    public final DisplayUtils controller;

    public DismissAnimationListener(DisplayUtils displayUtils) {
        this.controller = displayUtils;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        DisplayUtils displayUtils = this.controller;
        DisplayUtils.onDismissAnimationCancel(displayUtils);
        // INVISIBLE hides the layout but keeps its measured space, unlike GONE.
        displayUtils.tipsLayout.setVisibility(View.INVISIBLE);
        displayUtils.dismissAnimating = false;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        DisplayUtils displayUtils = this.controller;
        DisplayUtils.onDismissAnimationEnd(displayUtils);
        displayUtils.tipsLayout.setVisibility(View.INVISIBLE);
        displayUtils.dismissAnimating = false;
    }

    /**
     * Repeat and start need no work, because every state change here happens only once the run
     * stops.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
