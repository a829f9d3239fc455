/*
 * Tracks one row's move animation on a ViewPropertyAnimator for AlwaysAllowListEditItemAnimator.
 * Start dispatches the move as starting, and cancel zeroes the translations the move used. End
 * resets translationZ, detaches the listener, reports the move finished, removes the holder from
 * moveAnimations and lets the item animator check for overall completion. It then has the adapter
 * refresh the holder's background and, when refreshCorner is set, the corner radii.
 */
package app.list.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator;

public final class AlwaysAllowMoveAnimatorListener extends AnimatorListenerAdapter {
    public final AlwaysAllowListEditItemAnimator animator;
    public final int direction;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;
    public final RecyclerView.ViewHolder holder;
    public final int animType;
    public final boolean refreshCorner;

    public AlwaysAllowMoveAnimatorListener(AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator, RecyclerView.ViewHolder viewHolder, int animType, View view, int direction, ViewPropertyAnimator viewPropertyAnimator, boolean refreshCorner) {
        this.animator = alwaysAllowListEditItemAnimator;
        this.holder = viewHolder;
        this.animType = animType;
        this.view = view;
        this.direction = direction;
        this.viewAnimator = viewPropertyAnimator;
        this.refreshCorner = refreshCorner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // A nonzero animType marks an X offset and a nonzero direction marks a Y offset, and only
        // those axes are zeroed. translationZ is always cleared.
        if (animType != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.direction != 0) {
            view.setTranslationY(0.0f);
        }
        view.setTranslationZ(0.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Z is reset here as well because a move that ends without cancelling never reaches
        // onAnimationCancel.
        view.setTranslationZ(0.0f);
        this.viewAnimator.setListener(null);
        AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator = this.animator;
        alwaysAllowListEditItemAnimator.dispatchMoveFinished(holder);
        alwaysAllowListEditItemAnimator.moveAnimations.remove(holder);
        alwaysAllowListEditItemAnimator.dispatchFinishedWhenDone();
        // The adapter refreshes run after dispatchFinishedWhenDone, so they see the holder already
        // removed from moveAnimations.
        alwaysAllowListEditItemAnimator.adapter.refreshAppItemBackground(holder);
        if (this.refreshCorner) {
            alwaysAllowListEditItemAnimator.adapter.refreshCornerRadius();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchMoveStarting(this.holder);
    }
}
