/*
 * Tracks the show animation on the shared DisplayUtils controller. At start it makes the tips
 * layout visible while the root is still fully transparent, and when the animator stops it clears
 * showAnimating. Only a normal end also moves accessibility focus and calls onShowFinished; a
 * cancel just clears the flag.
 */
package app.lorvovio;

import android.animation.Animator;
import android.view.View;

public final class ShowAnimationListener implements Animator.AnimatorListener {
    public final DisplayUtils controller;

    public ShowAnimationListener(DisplayUtils displayUtils) {
        this.controller = displayUtils;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.controller.showAnimating = false;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        DisplayUtils displayUtils = this.controller;
        displayUtils.showAnimating = false;
        // Focus and the spoken description apply only in mode 1, and they need both the content
        // view and a title view; the title's text becomes the content description.
        if (displayUtils.mode == 1 && displayUtils.contentView != null) {
            TipsViewHolder viewHolder = displayUtils.viewHolder;
            if (viewHolder != null && viewHolder.getTitleView() != null) {
                displayUtils.contentView.requestAccessibilityFocus();
                displayUtils.contentView.setFocusable(true);
                displayUtils.contentView.setContentDescription(displayUtils.viewHolder.getTitleView().getText());
            }
        }
        displayUtils.onShowFinished();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        DisplayUtils displayUtils = this.controller;
        displayUtils.tipsLayout.setVisibility(View.VISIBLE);
        View rootView = displayUtils.popupRootView;
        if (rootView != null) {
            // Alpha 0 keeps the now-visible layout hidden until the first update frame raises it,
            // so it does not flash at full opacity.
            rootView.setAlpha(0.0f);
        }
    }
}
