/*
 * Tracks the move animation of one ViewHolder for the item animator, reporting its start and
 * finish and removing the holder from moveAnimations when it ends. The two deltas record which
 * axes were translated, so a cancel resets only those.
 */
package app.animation.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.notification.Animator.CustomItemAnimator;

public final class MoveAnimatorListener extends AnimatorListenerAdapter {
    public final CustomItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder viewHolder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator propertyAnimator;

    public MoveAnimatorListener(CustomItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, int deltaX, View view, int deltaY, ViewPropertyAnimator propertyAnimator) {
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.propertyAnimator = propertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only axes with a nonzero delta were animated; e.g. deltaX 40 and deltaY 0 reset
        // translationX alone and leave translationY as it is.
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Detaching the listener first stops this callback from firing for later animations run
        // through the same view's property animator; dispatchFinishedWhenDone is called last so
        // the holder is already out of moveAnimations when it runs.
        propertyAnimator.setListener(null);
        itemAnimator.dispatchMoveFinished(viewHolder);
        itemAnimator.moveAnimations.remove(viewHolder);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        itemAnimator.dispatchMoveStarting(viewHolder);
    }
}
