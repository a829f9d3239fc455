/*
 * Supplies the always-allowed list's own listeners to the shared edit-list animation in
 * ListEditItemAnimator, which does the timing and the corner work. The superclass constructor
 * calls addCleanupListener and moveCleanupListener while it builds its two corner animators,
 * before this class's constructor body runs, so those factories must not read fields added here.
 * Per-row listeners are requested later, from runPendingAnimations and from the move and add
 * preparation steps.
 */
package com.vivo.app_manager.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.adapter.EditListRefreshImp;

import app.list.anim.AlwaysAllowAddAnimatorListener;
import app.list.anim.AlwaysAllowAddCleanupListener;
import app.list.anim.AlwaysAllowMoveAnimatorListener;
import app.list.anim.AlwaysAllowMoveCleanupListener;
import app.list.anim.AlwaysAllowRemoveAnimatorListener;
import app.list.anim.AlwaysAllowSlideValueListener;
import app.list.anim.CardClickDrawable;

/**
 * The item animator of the always-allowed list, with its own listeners.
 */
public class AlwaysAllowListEditItemAnimator extends ListEditItemAnimator {

    public AlwaysAllowListEditItemAnimator(EditListRefreshImp adapter) {
        super(adapter);
    }

    @Override
    protected Animator.AnimatorListener addCleanupListener() {
        // Made once per animator and attached to the shared addAnimator, not to a single row.
        return new AlwaysAllowAddCleanupListener(this);
    }

    @Override
    protected Animator.AnimatorListener moveCleanupListener() {
        return new AlwaysAllowMoveCleanupListener(this);
    }

    @Override
    protected Animator.AnimatorListener removeListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder) {
        return new AlwaysAllowRemoveAnimatorListener(view, animation, holder, this);
    }

    @Override
    protected Animator.AnimatorListener moveListener(RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        return new AlwaysAllowMoveAnimatorListener(this, holder, deltaX, view, deltaY, animation, true);
    }

    @Override
    protected Animator.AnimatorListener addListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder) {
        return new AlwaysAllowAddAnimatorListener(view, animation, holder, this);
    }

    @Override
    protected ValueAnimator.AnimatorUpdateListener slideListener(int showType, CardClickDrawable card) {
        // showType is the card's stateDepth, or 1 when that depth is 0.
        return new AlwaysAllowSlideValueListener(showType, card);
    }
}
