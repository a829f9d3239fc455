/*
 * Strips every update listener from the item animator's shared moveAnimator when it ends, so
 * listeners from one move run are not present when moveAnimator starts again.
 */
package app.list.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.app_manager.anim.DevoteListEditItemAnimator;

public final class DevoteMoveCleanupListener extends AnimatorListenerAdapter {
    public final DevoteListEditItemAnimator animator;

    public DevoteMoveCleanupListener(DevoteListEditItemAnimator devoteListEditItemAnimator) {
        this.animator = devoteListEditItemAnimator;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        super.onAnimationEnd(animator, isReverse);
        // Update listeners only; this end listener remains registered.
        this.animator.moveAnimator.removeAllUpdateListeners();
    }
}
