/*
 * Follows one move animation of a LimitDetailItemAnimator: it reports start and finish for the
 * holder, drops it from moveAnimations, then asks the animator's adapter to redraw the item
 * background, and the corner radius too when refreshCorner is set.
 */
package com.vivo.app_manager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class LimitDetailMoveAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final int fromX;
    public final int fromY;
    public final LimitDetailItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final boolean refreshCorner;

    public LimitDetailMoveAnimatorListener(LimitDetailItemAnimator itemAnimator,
    		RecyclerView.ViewHolder viewHolder, int i, View view, int i2, ViewPropertyAnimator animator, boolean refreshCorner) {
        this.itemAnimator = itemAnimator;
        this.holder = viewHolder;
        this.fromX = i;
        this.view = view;
        this.fromY = i2;
        this.animator = animator;
        this.refreshCorner = refreshCorner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only axes with a non-zero start offset are reset; with fromX 0 and fromY 40, cancel
        // clears translationY and leaves translationX untouched.
        if (fromX != 0) {
            view.setTranslationX(0.0f);
        }
        if (fromY != 0) {
            view.setTranslationY(0.0f);
        }
        // translationZ is cleared on both cancel and end, whatever the offsets.
        view.setTranslationZ(0.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.setTranslationZ(0.0f);
        // Clearing the listener keeps it off the view's later animations on the reused
        // ViewPropertyAnimator.
        this.animator.setListener(null);
        itemAnimator.dispatchMoveFinished(holder);
        itemAnimator.moveAnimations.remove(holder);
        itemAnimator.dispatchFinishedWhenDone();
        // The background is refreshed after every finished move; corners only when the
        // constructor's refreshCorner is true.
        itemAnimator.adapter.refreshAppItemBackground(holder);
        if (refreshCorner) {
        	itemAnimator.adapter.refreshCornerRadius();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        itemAnimator.dispatchMoveStarting(holder);
    }
}
