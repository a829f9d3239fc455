/*
 * Ends a batch of pooled animators that SearchAnimManager.startAnimators started together. Start
 * and end events go on to an optional listener, which the only constructor leaves null. When the
 * batch ends, each animator in the given list loses its update listeners and its general
 * listeners. The manager's active map is then emptied, so the cached instances come back bare for
 * the next obtainAnimator call.
 */
package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public final class AnimationCleanupListener extends AnimatorListenerAdapter {
    /**
     * Holds only the animators taken from the manager's active map; the caller's own animators in
     * the same set keep their listeners.
     */
    public final List animators;
    public final Animator.AnimatorListener listener;
    public final SearchAnimManager manager;

    public AnimationCleanupListener(SearchAnimManager searchAnimManager, ArrayList arrayList) {
        this.manager = searchAnimManager;
        this.listener = null;
        this.animators = arrayList;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Animator.AnimatorListener animatorListener = this.listener;
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animator);
        }
        for (Animator animator2 : (List<Animator>) this.animators) {
            if (animator2 instanceof ValueAnimator) {
                ((ValueAnimator) animator2).removeAllUpdateListeners();
            }
            animator2.removeAllListeners();
        }
        this.manager.activeAnimators.clear();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        Animator.AnimatorListener animatorListener = this.listener;
        if (animatorListener != null) {
            animatorListener.onAnimationStart(animator);
        }
    }
}
