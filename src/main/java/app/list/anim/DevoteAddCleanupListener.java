/*
 * Removes every update listener from the item animator's shared addAnimator once it ends, so
 * listeners registered for one run are gone before addAnimator starts again.
 */
package app.list.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.app_manager.anim.DevoteListEditItemAnimator;

public final class DevoteAddCleanupListener extends AnimatorListenerAdapter {
    public final DevoteListEditItemAnimator animator;

    public DevoteAddCleanupListener(DevoteListEditItemAnimator devoteListEditItemAnimator) {
        this.animator = devoteListEditItemAnimator;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        super.onAnimationEnd(animator, isReverse);
        // Only update listeners are removed; this end listener stays attached.
        this.animator.addAnimator.removeAllUpdateListeners();
    }
}
