package com.vivo.app_manager.anim;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.vivo.app_manager.adapter.EditListRefreshImp;
import com.vivo.common.manager.SystemFilletManager;

import java.util.ArrayList;

import app.list.anim.CardClickDrawable;

/**
 * The item animator of the edit lists (always-allowed, focus): a row that moves between the chosen
 * and the other apps fades out of one group and slides into the other, the rows around it move, and the card
 * corners of the rows at a group's edge are animated and then restyled by the adapter.
 * The subclasses hand in their own listeners.
 */
public abstract class ListEditItemAnimator extends SimpleItemAnimator {
    public static final TimeInterpolator sDefaultInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);

    public final EditListRefreshImp adapter;
    /** The system card corner radius, to which the animated corners grow. */
    public final int cornerRadius;
    public final ValueAnimator addAnimator;
    public final ValueAnimator moveAnimator;
    public final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();

    private static final class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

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
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setAlpha(0f);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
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

    @Override
    public void runPendingAnimations() {
        // Moves and additions start once the removed rows have faded out.
        long removeDelay = pendingRemovals.isEmpty() ? 0 : getRemoveDuration();
        long removeDuration = getRemoveDuration();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            removeAnimations.add(holder);
            animation.setDuration(removeDuration).alpha(0f)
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
            animateCorners(moveAnimator, holder);
            animation.setDuration(getMoveDuration()).setStartDelay(removeDelay)
                    .setListener(moveListener(holder, deltaX, view, deltaY, animation))
                    .start();
        }
        pendingMoves.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            addAnimations.add(holder);
            animateCorners(addAnimator, holder);
            animation.alpha(1f).setDuration(getAddDuration()).setStartDelay(removeDelay)
                    .setListener(addListener(view, animation, holder)).start();
        }
        pendingAdditions.clear();
        if (!moveAnimations.isEmpty() && !moveAnimator.isRunning()) {
            moveAnimator.setDuration(getMoveDuration()).setStartDelay(removeDelay);
            moveAnimator.start();
        }
        if (!addAnimations.isEmpty() && !addAnimator.isRunning()) {
            addAnimator.setDuration(getAddDuration()).setStartDelay(removeDelay);
            addAnimator.start();
        }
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
        for (RecyclerView.ViewHolder holder : new ArrayList<>(removeAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(moveAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(addAnimations)) {
            holder.itemView.animate().cancel();
        }
        addAnimator.end();
        moveAnimator.end();
        dispatchAnimationsFinished();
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

    protected abstract Animator.AnimatorListener addCleanupListener();

    protected abstract Animator.AnimatorListener moveCleanupListener();

    protected abstract Animator.AnimatorListener removeListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder);

    protected abstract Animator.AnimatorListener moveListener(RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation);

    protected abstract Animator.AnimatorListener addListener(View view, ViewPropertyAnimator animation, RecyclerView.ViewHolder holder);

    protected abstract ValueAnimator.AnimatorUpdateListener slideListener(int showType, CardClickDrawable card);
}
