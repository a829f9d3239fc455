package com.vivo.notification.Animator;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.anim.PendingItemAnimator;

import app.animation.listeners.AddAnimatorListener;
import app.animation.listeners.MoveAnimatorListener;
import app.animation.listeners.RemoveAnimatorListener;

/**
 * The item animator of the notification list: a removed item shrinks and fades out, an added one
 * fades in, and the items around them slide into place once the removals are done. Its listeners
 * (app/animation/listeners) report each animation's start and end and leave the running lists.
 */
public class CustomItemAnimator extends PendingItemAnimator {
    private static final float REMOVE_SCALE = 0.9f;

    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    protected ViewPropertyAnimator removeProperties(ViewPropertyAnimator animation) {
        return animation.scaleX(REMOVE_SCALE).scaleY(REMOVE_SCALE);
    }

    @Override
    protected Animator.AnimatorListener removeListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder) {
        return new RemoveAnimatorListener(view, animation, holder, this);
    }

    @Override
    protected Animator.AnimatorListener moveListener(RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        return new MoveAnimatorListener(this, holder, deltaX, view, deltaY, animation);
    }

    @Override
    protected Animator.AnimatorListener addListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder) {
        return new AddAnimatorListener(view, animation, holder, this);
    }
}
