package com.vivo.app_manager.anim;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * The bookkeeping the app's list item animators share: removals, additions and moves wait in
 * pending lists until runPendingAnimations, then run as view property animations whose listeners
 * leave the running lists and call dispatchFinishedWhenDone. A removed row fades out; moves and
 * additions wait for it (settleDelay). The subclasses hand in their own listeners and add their
 * own steps through the hooks.
 */
public abstract class PendingItemAnimator extends SimpleItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    protected final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    protected final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    protected final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();

    protected static final class MoveInfo {
        public final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        holder.itemView.setAlpha(0f);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Rows are rebound in place; a change is shown at once.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    /** Ends what a holder still runs before it is queued again. */
    protected void resetAnimation(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
    }

    /** How long the moves and additions wait: until the removed rows have faded out. */
    protected long settleDelay() {
        return pendingRemovals.isEmpty() ? 0 : getRemoveDuration();
    }

    @Override
    public void runPendingAnimations() {
        long delay = settleDelay();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            removeAnimations.add(holder);
            removeProperties(animation.setDuration(getRemoveDuration()).alpha(0f))
                    .setListener(removeListener(view, animation, holder)).start();
        }
        pendingRemovals.clear();
        for (MoveInfo move : pendingMoves) {
            RecyclerView.ViewHolder holder = move.holder;
            View view = holder.itemView;
            int deltaX = move.toX - move.fromX;
            int deltaY = move.toY - move.fromY;
            ViewPropertyAnimator animation = view.animate();
            if (deltaX != 0) {
                animation.translationX(0f);
            }
            if (deltaY != 0) {
                animation.translationY(0f);
            }
            moveAnimations.add(holder);
            prepareMove(holder, animation);
            animation.setDuration(getMoveDuration()).setStartDelay(delay)
                    .setListener(moveListener(holder, deltaX, view, deltaY, animation)).start();
        }
        pendingMoves.clear();
        runPendingChanges();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            addAnimations.add(holder);
            prepareAdd(holder, animation);
            animation.alpha(1f).setDuration(getAddDuration()).setStartDelay(delay)
                    .setListener(addListener(view, animation, holder)).start();
        }
        pendingAdditions.clear();
    }

    /** What a removed row does beside fading out (nothing here). */
    protected ViewPropertyAnimator removeProperties(ViewPropertyAnimator animation) {
        return animation;
    }

    /** Called as a row's move animation is set up (nothing here). */
    protected void prepareMove(RecyclerView.ViewHolder holder, ViewPropertyAnimator animation) {
    }

    /** Runs the pending changes, between the moves and the additions (none here). */
    protected void runPendingChanges() {
    }

    /** Called as a row's add animation is set up (nothing here). */
    protected void prepareAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimator animation) {
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        View view = item.itemView;
        view.animate().cancel();
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == item) {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        endPendingChange(item);
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1f);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1f);
            dispatchAddFinished(item);
        }
        dispatchFinishedWhenDone();
    }

    /** Ends a holder's pending change (none here). */
    protected void endPendingChange(RecyclerView.ViewHolder item) {
    }

    @Override
    public void endAnimations() {
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo move = pendingMoves.remove(i);
            move.holder.itemView.setTranslationX(0f);
            move.holder.itemView.setTranslationY(0f);
            dispatchMoveFinished(move.holder);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(pendingRemovals.remove(i));
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdditions.remove(i);
            holder.itemView.setAlpha(1f);
            dispatchAddFinished(holder);
        }
        // A cancelled animation ends through its listener, which leaves the running list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(removeAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(moveAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(addAnimations)) {
            holder.itemView.animate().cancel();
        }
        endAnimators();
        dispatchAnimationsFinished();
    }

    /** Ends the value animators a subclass runs beside the rows' own (none here). */
    protected void endAnimators() {
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingMoves.isEmpty() || !pendingRemovals.isEmpty()
                || !addAnimations.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty();
    }

    /** Tells the RecyclerView that every animation is over once the last one has finished. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    protected abstract Animator.AnimatorListener removeListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder);

    protected abstract Animator.AnimatorListener moveListener(RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation);

    protected abstract Animator.AnimatorListener addListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder);
}
