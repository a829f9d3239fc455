package com.vivo.app_manager.anim;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.adapter.EditListRefreshImp;
import com.vivo.common.manager.SystemFilletManager;

import app.list.anim.CardClickDrawable;

/**
 * The item animator of the edit lists (always-allowed, focus): a row that moves between the chosen
 * and the other apps fades out of one group and slides into the other, the rows around it move, and the card
 * corners of the rows at a group's edge are animated and then restyled by the adapter.
 * The subclasses hand in their own listeners.
 */
public abstract class ListEditItemAnimator extends PendingItemAnimator {
    public static final TimeInterpolator sDefaultInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);

    public final EditListRefreshImp adapter;
    /** The system card corner radius, to which the animated corners grow. */
    public final int cornerRadius;
    public final ValueAnimator addAnimator;
    public final ValueAnimator moveAnimator;

    protected ListEditItemAnimator(EditListRefreshImp adapter) {
        this.adapter = adapter;
        this.cornerRadius = (int) SystemFilletManager.INSTANCE.getFilletValueByLeveAndStyle(101);
        addAnimator = ValueAnimator.ofInt(0, cornerRadius);
        addAnimator.setInterpolator(sDefaultInterpolator);
        addAnimator.addListener(addCleanupListener());
        moveAnimator = ValueAnimator.ofInt(0, cornerRadius);
        moveAnimator.setInterpolator(sDefaultInterpolator);
        moveAnimator.addListener(moveCleanupListener());
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().setInterpolator(sDefaultInterpolator);
        return super.animateRemove(holder);
    }

    @Override
    public void runPendingAnimations() {
        // Moves and additions start once the removed rows have faded out.
        long removeDelay = settleDelay();
        super.runPendingAnimations();
        if (!moveAnimations.isEmpty() && !moveAnimator.isRunning()) {
            moveAnimator.setDuration(getMoveDuration()).setStartDelay(removeDelay);
            moveAnimator.start();
        }
        if (!addAnimations.isEmpty() && !addAnimator.isRunning()) {
            addAnimator.setDuration(getAddDuration()).setStartDelay(removeDelay);
            addAnimator.start();
        }
    }

    @Override
    protected void prepareMove(RecyclerView.ViewHolder holder, ViewPropertyAnimator animation) {
        animateCorners(moveAnimator, holder);
    }

    @Override
    protected void prepareAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimator animation) {
        animateCorners(addAnimator, holder);
    }

    /** A card row's corners grow from square to the card radius while the row settles. */
    private void animateCorners(ValueAnimator animator, RecyclerView.ViewHolder holder) {
        Drawable background = holder.itemView.getBackground();
        if (background instanceof CardClickDrawable) {
            CardClickDrawable card = (CardClickDrawable) background;
            animator.addUpdateListener(slideListener(card.stateDepth == 0 ? 1 : card.stateDepth, card));
        }
    }

    @Override
    protected void endAnimators() {
        addAnimator.end();
        moveAnimator.end();
    }

    protected abstract Animator.AnimatorListener addCleanupListener();

    protected abstract Animator.AnimatorListener moveCleanupListener();

    protected abstract ValueAnimator.AnimatorUpdateListener slideListener(int showType, CardClickDrawable card);
}
