package com.vivo.app_manager.activity;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.vivo.app_manager.adapter.ListRefreshImp;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the limit detail list: rows fade in and out, slide to their new places and
 * cross-fade on change; when a move ends the adapter restyles the row's card (background and
 * corners). The finishing steps run in the LimitDetail*AnimatorListener classes.
 */
public class LimitDetailItemAnimator extends SimpleItemAnimator {
    static final TimeInterpolator sDefaultInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    /** The adapter whose cards are restyled after the rows move. */
    public ListRefreshImp adapter;

    final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    static final class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX;
        final int fromY;
        final int toX;
        final int toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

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
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            removeAnimations.add(holder);
            animation.setDuration(getRemoveDuration()).alpha(0f)
                    .setListener(new LimitDetailRemoveAnimatorListener(view, animation, holder, this)).start();
        }
        pendingRemovals.clear();
        for (MoveInfo move : pendingMoves) {
            View view = move.holder.itemView;
            int deltaX = move.toX - move.fromX;
            int deltaY = move.toY - move.fromY;
            ViewPropertyAnimator animation = view.animate();
            if (deltaX != 0) {
                animation.translationX(0f);
            }
            if (deltaY != 0) {
                animation.translationY(0f);
            }
            moveAnimations.add(move.holder);
            animation.setDuration(getMoveDuration()).setInterpolator(sDefaultInterpolator)
                    .setListener(new LimitDetailMoveAnimatorListener(this, move.holder, deltaX, view, deltaY, animation, true)).start();
        }
        pendingMoves.clear();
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
        pendingChanges.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            addAnimations.add(holder);
            animation.alpha(1f).setDuration(getAddDuration())
                    .setListener(new LimitDetailAddAnimatorListener(view, animation, holder, this)).start();
        }
        pendingAdditions.clear();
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
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        float prevTranslationX = oldHolder.itemView.getTranslationX();
        float prevTranslationY = oldHolder.itemView.getTranslationY();
        float prevAlpha = oldHolder.itemView.getAlpha();
        resetAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null) {
            resetAnimation(newHolder);
            newHolder.itemView.setTranslationX(-(int) (toX - fromX - prevTranslationX));
            newHolder.itemView.setTranslationY(-(int) (toY - fromY - prevTranslationY));
            newHolder.itemView.setAlpha(0f);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    private void resetAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().setInterpolator(new ValueAnimator().getInterpolator());
        endAnimation(holder);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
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
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || !changeAnimations.isEmpty();
    }

    /** Tells the list that all animations ended, once none is pending or running. */
    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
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
