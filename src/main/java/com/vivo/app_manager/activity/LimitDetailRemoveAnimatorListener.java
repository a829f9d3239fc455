/*
 * Follows one remove animation of a LimitDetailItemAnimator, reporting start and finish for the
 * holder and dropping it from removeAnimations when it ends.
 */
package com.vivo.app_manager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class LimitDetailRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final LimitDetailItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    public final View view;

    public LimitDetailRemoveAnimatorListener(View view, ViewPropertyAnimator animator,
    		RecyclerView.ViewHolder holder, LimitDetailItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clearing the listener keeps it off the view's later animations, and alpha returns to 1
        // so the view is reused fully opaque.
        this.animator.setListener(null);
        view.setAlpha(1.0f);
        // A cancelled animation also reaches onAnimationEnd, so these resets and the bookkeeping
        // run on cancel too.
        itemAnimator.dispatchRemoveFinished(holder);
        itemAnimator.removeAnimations.remove(holder);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        itemAnimator.dispatchRemoveStarting(holder);
    }
}
