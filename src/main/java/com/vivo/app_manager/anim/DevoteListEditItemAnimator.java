/*
 * Gives the focus list's edit animation its own listener classes, while ListEditItemAnimator keeps
 * the shared behaviour: removal fade, delayed moves and additions, and growing card corners. The
 * two cleanup factories run from inside the superclass constructor, ahead of this constructor's
 * body. The remove, move and add factories are called once per row each time pending animations
 * start, and the slide factory once per card-backed row being moved or added.
 */
package com.vivo.app_manager.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.adapter.EditListRefreshImp;

import app.list.anim.DevoteAddAnimatorListener;
import app.list.anim.DevoteAddCleanupListener;
import app.list.anim.DevoteMoveAnimatorListener;
import app.list.anim.DevoteMoveCleanupListener;
import app.list.anim.DevoteRemoveAnimatorListener;
import app.list.anim.DevoteSlideValueListener;
import app.list.anim.CardClickDrawable;

/**
 * The item animator of the focus (devote) app list, with its own listeners.
 */
public class DevoteListEditItemAnimator extends ListEditItemAnimator {

    public DevoteListEditItemAnimator(EditListRefreshImp adapter) {
        super(adapter);
    }

    @Override
    protected Animator.AnimatorListener addCleanupListener() {
        return new DevoteAddCleanupListener(this);
    }

    @Override
    protected Animator.AnimatorListener moveCleanupListener() {
        // Made once and attached to the shared moveAnimator, so it sees the end of every batch of
        // moves.
        return new DevoteMoveCleanupListener(this);
    }

    @Override
    protected Animator.AnimatorListener removeListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder) {
        return new DevoteRemoveAnimatorListener(view, animation, holder, this);
    }

    @Override
    protected Animator.AnimatorListener moveListener(RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        // The trailing true is passed unchanged.
        return new DevoteMoveAnimatorListener(this, holder, deltaX, view, deltaY, animation, true);
    }

    @Override
    protected Animator.AnimatorListener addListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder) {
        return new DevoteAddAnimatorListener(view, animation, holder, this);
    }

    @Override
    protected ValueAnimator.AnimatorUpdateListener slideListener(int showType, CardClickDrawable card) {
        return new DevoteSlideValueListener(showType, card);
    }
}
