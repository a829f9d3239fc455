package com.vivo.notification.Animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

import app.animation.listeners.AddAnimatorListener;
import app.animation.listeners.MoveAnimatorListener;
import app.animation.listeners.RemoveAnimatorListener;

/**
 * The item animator of the notification list: a removed item shrinks and fades out, an added one
 * fades in, and the items around them slide into place once the removals are done. Its listeners
 * (app/animation/listeners) report each animation's start and end and leave the running lists.
 */
public class CustomItemAnimator extends SimpleItemAnimator {
    private static final float REMOVE_SCALE = 0.9f;

    public final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<int[]> pendingMoveDeltas = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();

    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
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
        pendingMoves.add(holder);
        pendingMoveDeltas.add(new int[]{deltaX, deltaY});
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Items are rebound in place; a change is shown at once.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        long removeDelay = pendingRemovals.isEmpty() ? 0 : getRemoveDuration();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            removeAnimations.add(holder);
            animation.setDuration(getRemoveDuration()).alpha(0f).scaleX(REMOVE_SCALE).scaleY(REMOVE_SCALE)
                    .setListener(new RemoveAnimatorListener(view, animation, holder, this)).start();
        }
        pendingRemovals.clear();
        for (int i = 0; i < pendingMoves.size(); i++) {
            RecyclerView.ViewHolder holder = pendingMoves.get(i);
            int deltaX = pendingMoveDeltas.get(i)[0];
            int deltaY = pendingMoveDeltas.get(i)[1];
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            if (deltaX != 0) {
                animation.translationX(0f);
            }
            if (deltaY != 0) {
                animation.translationY(0f);
            }
            moveAnimations.add(holder);
            animation.setDuration(getMoveDuration()).setStartDelay(removeDelay)
                    .setListener(new MoveAnimatorListener(this, holder, deltaX, view, deltaY, animation)).start();
        }
        pendingMoves.clear();
        pendingMoveDeltas.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            addAnimations.add(holder);
            animation.alpha(1f).setDuration(getAddDuration()).setStartDelay(removeDelay)
                    .setListener(new AddAnimatorListener(view, animation, holder, this)).start();
        }
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        View view = item.itemView;
        view.animate().cancel();
        int index = pendingMoves.indexOf(item);
        if (index >= 0) {
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            pendingMoves.remove(index);
            pendingMoveDeltas.remove(index);
            dispatchMoveFinished(item);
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
            RecyclerView.ViewHolder holder = pendingMoves.remove(i);
            pendingMoveDeltas.remove(i);
            holder.itemView.setTranslationX(0f);
            holder.itemView.setTranslationY(0f);
            dispatchMoveFinished(holder);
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
}
