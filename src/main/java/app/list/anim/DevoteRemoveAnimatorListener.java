/*
 * Passes one row's remove animation events to DevoteListEditItemAnimator. Start dispatches the
 * removal as starting. End detaches the listener, restores alpha, dispatches the removal as
 * finished, drops the holder from removeAnimations and runs the item animator's completion check.
 * With no cancel override, onAnimationEnd, which the framework calls after a cancel too, carries
 * all the cleanup.
 */
package app.list.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.anim.DevoteListEditItemAnimator;

public final class DevoteRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final DevoteListEditItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public DevoteRemoveAnimatorListener(View view, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder, DevoteListEditItemAnimator devoteListEditItemAnimator) {
        this.animator = devoteListEditItemAnimator;
        this.holder = viewHolder;
        this.viewAnimator = viewPropertyAnimator;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.viewAnimator.setListener(null);
        // Alpha is reset before dispatchRemoveFinished returns the holder to RecyclerView, so a
        // reused view does not appear faded.
        this.view.setAlpha(1.0f);
        DevoteListEditItemAnimator devoteListEditItemAnimator = this.animator;
        devoteListEditItemAnimator.dispatchRemoveFinished(holder);
        devoteListEditItemAnimator.removeAnimations.remove(holder);
        devoteListEditItemAnimator.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchRemoveStarting(this.holder);
    }
}
