/*
 * Follows the changeInfo.oldHolder side of a LimitDetailItemAnimator change animation, reporting
 * start and finish with the flag true and then dropping that holder from changeAnimations.
 */
package com.vivo.app_manager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class LimitDetailChangeAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final LimitDetailItemAnimator itemAnimator;
    public final LimitDetailItemAnimator.ChangeInfo changeInfo;
    public final View view;

    public LimitDetailChangeAnimatorListener(LimitDetailItemAnimator itemAnimator,
    		LimitDetailItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator animator, View view) {
        this.itemAnimator = itemAnimator;
        this.changeInfo = changeInfo;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Detaching from the reused ViewPropertyAnimator keeps this listener from firing on the
        // view's next animation.
        this.animator.setListener(null);
        // Alpha and both translations return to resting values so the view is reused with no
        // leftover fade or offset.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        itemAnimator.dispatchChangeFinished(changeInfo.oldHolder, true);
        itemAnimator.changeAnimations.remove(changeInfo.oldHolder);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        itemAnimator.dispatchChangeStarting(changeInfo.oldHolder, true);
    }
}
