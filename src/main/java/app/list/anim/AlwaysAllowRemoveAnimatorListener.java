/*
 * Reports one row's remove animation to AlwaysAllowListEditItemAnimator. Start dispatches the
 * removal as starting. End detaches the listener, restores alpha, dispatches the removal as
 * finished, drops the holder from removeAnimations and lets the item animator check whether
 * everything has finished. There is no cancel override, so all cleanup rests on onAnimationEnd,
 * which the framework also calls after a cancel.
 */
package app.list.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator;

public final class AlwaysAllowRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final AlwaysAllowListEditItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public AlwaysAllowRemoveAnimatorListener(View view, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder, AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator) {
        this.animator = alwaysAllowListEditItemAnimator;
        this.holder = viewHolder;
        this.viewAnimator = viewPropertyAnimator;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.viewAnimator.setListener(null);
        // Alpha goes back to 1 before dispatchRemoveFinished hands the holder back to
        // RecyclerView, so a reused view is not left faded.
        this.view.setAlpha(1.0f);
        AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator = this.animator;
        alwaysAllowListEditItemAnimator.dispatchRemoveFinished(holder);
        alwaysAllowListEditItemAnimator.removeAnimations.remove(holder);
        alwaysAllowListEditItemAnimator.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchRemoveStarting(this.holder);
    }
}
