/*
 * Tracks the add animation of one ViewHolder for the item animator. Start reports the add as
 * starting. End reports it finished, drops the holder from addAnimations and then calls
 * dispatchFinishedWhenDone. Cancel only restores full opacity.
 */
package app.animation.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.notification.Animator.CustomItemAnimator;

public final class AddAnimatorListener extends AnimatorListenerAdapter {
    public final CustomItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder viewHolder;
    public final View view;
    public final ViewPropertyAnimator propertyAnimator;

    public AddAnimatorListener(View view, ViewPropertyAnimator propertyAnimator, RecyclerView.ViewHolder viewHolder, CustomItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
        this.view = view;
        this.propertyAnimator = propertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancel can leave the view partly faded in, so opacity is forced back to fully visible;
        // Android still calls onAnimationEnd after a cancel, so the bookkeeping below runs as
        // well.
        view.setAlpha(1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        propertyAnimator.setListener(null);
        itemAnimator.dispatchAddFinished(viewHolder);
        itemAnimator.addAnimations.remove(viewHolder);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        itemAnimator.dispatchAddStarting(viewHolder);
    }
}
