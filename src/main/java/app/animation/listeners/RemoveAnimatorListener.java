/*
 * Handles the remove animation of one ViewHolder: start logs and reports the removal as starting,
 * and end hides the view, restores its scale and alpha, reports the removal finished and drops the
 * holder from removeAnimations. There is no cancel handler, so a cancelled removal is cleaned up
 * by the end callback that Android calls after a cancel.
 */
package app.animation.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.common.util.FCLogUtil;
import com.vivo.notification.Animator.CustomItemAnimator;

public final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final CustomItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder viewHolder;
    public final ViewPropertyAnimator propertyAnimator;
    public final View view;

    public RemoveAnimatorListener(View view, ViewPropertyAnimator propertyAnimator, RecyclerView.ViewHolder viewHolder, CustomItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
        this.propertyAnimator = propertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        FCLogUtil.INSTANCE.d("FC.CustomItemAnimator", "animateRemoveImpl onAnimationEnd");
        propertyAnimator.setListener(null);
        // The view stays hidden until the holder is rebound.
        view.setVisibility(View.GONE);
        // Scale and alpha return to 1 after the view is hidden, so a recycled view does not come
        // back shrunken or transparent.
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
        itemAnimator.dispatchRemoveFinished(viewHolder);
        itemAnimator.removeAnimations.remove(viewHolder);
        // Runs after the removal so it sees removeAnimations without this holder.
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        FCLogUtil.INSTANCE.d("FC.CustomItemAnimator", "animateRemoveImpl onAnimationStart");
        itemAnimator.dispatchRemoveStarting(viewHolder);
    }
}
