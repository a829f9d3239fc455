/*
 * Follows the changeInfo.newHolder side of a LimitDetailItemAnimator change animation, reporting
 * start and finish with the flag false and then dropping that holder from changeAnimations.
 */
package com.vivo.app_manager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class LimitDetailOldChangeAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final LimitDetailItemAnimator itemAnimator;
    public final LimitDetailItemAnimator.ChangeInfo changeInfo;
    public final View view;

    public LimitDetailOldChangeAnimatorListener(LimitDetailItemAnimator itemAnimator,
    		LimitDetailItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator animator, View view) {
        this.itemAnimator = itemAnimator;
        this.changeInfo = changeInfo;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Detaching from the view's reused ViewPropertyAnimator keeps this listener off the view's
        // next animation.
        this.animator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        // Pairs with LimitDetailChangeAnimatorListener, which reports oldHolder with true; each
        // removes its own holder from the same changeAnimations list.
        itemAnimator.dispatchChangeFinished(changeInfo.newHolder, false);
        itemAnimator.changeAnimations.remove(changeInfo.newHolder);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        itemAnimator.dispatchChangeStarting(changeInfo.newHolder, false);
    }
}
