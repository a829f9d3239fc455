/*
 * Follows one row's move animation for DevoteListEditItemAnimator. Start reports the move as
 * starting, and cancel zeroes the translations that were in use. End clears translationZ, detaches
 * from the ViewPropertyAnimator, reports the move finished, drops the holder from moveAnimations
 * and triggers the completion check. It then asks the adapter to refresh this holder's background,
 * plus corner radii when refreshCorner is true.
 */
package app.list.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.anim.DevoteListEditItemAnimator;

public final class DevoteMoveAnimatorListener extends AnimatorListenerAdapter {
    public final DevoteListEditItemAnimator animator;
    public final int direction;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;
    public final RecyclerView.ViewHolder holder;
    public final int animType;
    public final boolean refreshCorner;

    public DevoteMoveAnimatorListener(DevoteListEditItemAnimator devoteListEditItemAnimator, RecyclerView.ViewHolder viewHolder, int animType, View view, int direction, ViewPropertyAnimator viewPropertyAnimator, boolean refreshCorner) {
        this.animator = devoteListEditItemAnimator;
        this.holder = viewHolder;
        this.animType = animType;
        this.view = view;
        this.direction = direction;
        this.viewAnimator = viewPropertyAnimator;
        this.refreshCorner = refreshCorner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // animType nonzero means X was offset and direction nonzero means Y was, so only those
        // axes return to 0. Z always does.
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
        // Z needs resetting here too, since a normally finished move never passes through
        // onAnimationCancel.
        view.setTranslationZ(0.0f);
        this.viewAnimator.setListener(null);
        DevoteListEditItemAnimator devoteListEditItemAnimator = this.animator;
        devoteListEditItemAnimator.dispatchMoveFinished(holder);
        devoteListEditItemAnimator.moveAnimations.remove(holder);
        devoteListEditItemAnimator.dispatchFinishedWhenDone();
        // These adapter calls follow dispatchFinishedWhenDone, so the holder is already out of
        // moveAnimations when they run.
        devoteListEditItemAnimator.adapter.refreshAppItemBackground(holder);
        if (this.refreshCorner) {
            devoteListEditItemAnimator.adapter.refreshCornerRadius();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchMoveStarting(this.holder);
    }
}
