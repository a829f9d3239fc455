/*
 * Follows one add animation of a LimitDetailItemAnimator, reporting start and end for its view
 * holder and dropping the holder from addAnimations once done.
 */
package com.vivo.app_manager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class LimitDetailAddAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final LimitDetailItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    public final View view;

    public LimitDetailAddAnimatorListener(View view, ViewPropertyAnimator animator,
    		RecyclerView.ViewHolder holder, LimitDetailItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel only restores alpha; a cancelled animation still reaches onAnimationEnd, which
        // does the bookkeeping.
        view.setAlpha(1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The view's ViewPropertyAnimator is reused, so clearing the listener stops this one
        // firing on the view's later animations.
        this.animator.setListener(null);
        itemAnimator.dispatchAddFinished(holder);
        // The holder leaves addAnimations before dispatchFinishedWhenDone is called.
        itemAnimator.addAnimations.remove(holder);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        itemAnimator.dispatchAddStarting(holder);
    }
}
