/*
 * Animates a RecyclerView list on top of PendingItemAnimator, adding its own handling of changed
 * rows. animateChange records each change and places the new row, and runPendingChanges later
 * fades the old row out while sliding it and fades the new row in while settling it, keeping both
 * holders in changeAnimations. Add, remove and move animations end through listeners from the
 * three factory methods, and moves use the shared PathInterpolator. isRunning and endAnimations
 * count pending and running changes alongside the base class's lists.
 */
package com.vivo.app_manager.activity;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.adapter.ListRefreshImp;
import com.vivo.app_manager.anim.PendingItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the limit detail list: rows fade in and out, slide to their new places and
 * cross-fade on change; when a move ends the adapter restyles the row's card (background and
 * corners). The finishing steps run in the LimitDetail*AnimatorListener classes.
 */
public class LimitDetailItemAnimator extends PendingItemAnimator {
    /**
     * One cubic curve with control points (0.25, 0.1) and (0.25, 1), shared by every move.
     */
    static final TimeInterpolator sDefaultInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    /** The adapter whose cards are restyled after the rows move. */
    public ListRefreshImp adapter;

    /**
     * Holders whose change animation has started; runPendingChanges adds to it, and isRunning and
     * endAnimations read it.
     */
    final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    /**
     * Changes recorded by animateChange and waiting to start; runPendingChanges empties it and
     * endPendingChange can drop entries earlier.
     */
    private final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /** The two holders of one changed row. */
    public static final class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        int fromX;
        int fromY;
        int toX;
        int toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    public ListRefreshImp getAnimationListener() {
        return adapter;
    }

    public void setAnimationListener(ListRefreshImp listener) {
        adapter = listener;
    }

    @Override
    protected long settleDelay() {
        return 0;
    }

    @Override
    protected void prepareMove(RecyclerView.ViewHolder holder, ViewPropertyAnimator animation) {
        animation.setInterpolator(sDefaultInterpolator);
    }

    @Override
    protected void runPendingChanges() {
        // For each change the old row moves by the full distance while fading to 0, and the new
        // row moves back to translation 0 while fading to 1, both over getChangeDuration(); fromY
        // 100 and toY 300 move the old row 200 down.
        for (ChangeInfo change : pendingChanges) {
            if (change.oldHolder != null) {
                View view = change.oldHolder.itemView;
                ViewPropertyAnimator animation = view.animate().setDuration(getChangeDuration());
                changeAnimations.add(change.oldHolder);
                animation.translationX(change.toX - change.fromX).translationY(change.toY - change.fromY).alpha(0f)
                        .setListener(new LimitDetailChangeAnimatorListener(this, change, animation, view)).start();
            }
            if (change.newHolder != null) {
                View view = change.newHolder.itemView;
                ViewPropertyAnimator animation = view.animate();
                changeAnimations.add(change.newHolder);
                animation.translationX(0f).translationY(0f).setDuration(getChangeDuration()).alpha(1f)
                        .setListener(new LimitDetailOldChangeAnimatorListener(this, change, animation, view)).start();
            }
        }
        // Cleared after the loop so each change starts only once.
        pendingChanges.clear();
    }

    @Override
    protected Animator.AnimatorListener removeListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder) {
        return new LimitDetailRemoveAnimatorListener(view, animation, holder, this);
    }

    @Override
    protected Animator.AnimatorListener moveListener(RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        return new LimitDetailMoveAnimatorListener(this, holder, deltaX, view, deltaY, animation, true);
    }

    @Override
    protected Animator.AnimatorListener addListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder) {
        return new LimitDetailAddAnimatorListener(view, animation, holder, this);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder on both sides means the row only moved, so it is animated as a move with
        // no cross-fade.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // The current translation and alpha are read before resetAnimation and set again after it,
        // so a change that interrupts a running animation starts from where the row is now.
        float prevTranslationX = oldHolder.itemView.getTranslationX();
        float prevTranslationY = oldHolder.itemView.getTranslationY();
        float prevAlpha = oldHolder.itemView.getAlpha();
        resetAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null) {
            resetAnimation(newHolder);
            // The new row starts at the old row's place: fromY 100, toY 300 and no earlier
            // translation give a translation of -200, which runPendingChanges brings to 0; the int
            // cast drops any fraction.
            newHolder.itemView.setTranslationX(-(int) (toX - fromX - prevTranslationX));
            newHolder.itemView.setTranslationY(-(int) (toY - fromY - prevTranslationY));
            newHolder.itemView.setAlpha(0f);
        }
        // Returning true asks RecyclerView to call runPendingAnimations later, which starts the
        // recorded change.
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    protected void resetAnimation(RecyclerView.ViewHolder holder) {
        // A fresh ValueAnimator's default interpolator replaces the one on the view's animator, so
        // the shared curve set by prepareMove does not stay on that view's later animations.
        holder.itemView.animate().setInterpolator(new ValueAnimator().getInterpolator());
        endAnimation(holder);
    }

    @Override
    protected void endPendingChange(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // Walking backwards lets entries be removed without skipping any; a holder found in
        // several changes is finished once for each, flagged as old when it was the old holder.
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = pendingChanges.get(i);
            if (change.oldHolder == item || change.newHolder == item) {
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                dispatchChangeFinished(item, change.oldHolder == item);
                pendingChanges.remove(i);
            }
        }
    }

    @Override
    public boolean isRunning() {
        // Pending and started changes keep the animator reported as running along with the base
        // class's work.
        return super.isRunning() || !pendingChanges.isEmpty() || !changeAnimations.isEmpty();
    }

    @Override
    public void endAnimations() {
        // Every holder from the pending and running lists is copied first, both holders of each
        // change included, so endAnimation, which may take holders out of those lists, never
        // alters a list being walked; dispatchAnimationsFinished then runs once.
        List<RecyclerView.ViewHolder> running = new ArrayList<>();
        for (MoveInfo move : pendingMoves) {
            running.add(move.holder);
        }
        for (ChangeInfo change : pendingChanges) {
            if (change.oldHolder != null) {
                running.add(change.oldHolder);
            }
            if (change.newHolder != null) {
                running.add(change.newHolder);
            }
        }
        running.addAll(pendingRemovals);
        running.addAll(pendingAdditions);
        running.addAll(removeAnimations);
        running.addAll(moveAnimations);
        running.addAll(addAnimations);
        running.addAll(changeAnimations);
        for (RecyclerView.ViewHolder holder : running) {
            endAnimation(holder);
        }
        dispatchAnimationsFinished();
    }
}
