/*
 * Reports the life cycle of one row's add animation, run by a ViewPropertyAnimator, back to the
 * owning AlwaysAllowListEditItemAnimator. Start dispatches the add as starting. End detaches the
 * listener, dispatches the add as finished, drops the holder from addAnimations and lets the item
 * animator check whether all its work is done.
 */
package app.list.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator;

public final class AlwaysAllowAddAnimatorListener extends AnimatorListenerAdapter {
    public final AlwaysAllowListEditItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator viewAnimator;

    public AlwaysAllowAddAnimatorListener(View view, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder, AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator) {
        this.animator = alwaysAllowListEditItemAnimator;
        this.holder = viewHolder;
        this.view = view;
        this.viewAnimator = viewPropertyAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Only opacity is repaired on cancel. The framework still calls onAnimationEnd afterwards,
        // and that callback does the bookkeeping.
        this.view.setAlpha(1.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Detached first so this listener does not fire for a later animation started on the same
        // view's reused ViewPropertyAnimator.
        this.viewAnimator.setListener(null);
        AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator = this.animator;
        alwaysAllowListEditItemAnimator.dispatchAddFinished(holder);
        alwaysAllowListEditItemAnimator.addAnimations.remove(holder);
        alwaysAllowListEditItemAnimator.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchAddStarting(this.holder);
    }
}
