/*
 * Once the item animator's shared moveAnimator ends, removes every update listener from it, so
 * listeners added for one move run do not linger into the next start of moveAnimator.
 */
package app.list.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator;

public final class AlwaysAllowMoveCleanupListener extends AnimatorListenerAdapter {
    public final AlwaysAllowListEditItemAnimator animator;

    public AlwaysAllowMoveCleanupListener(AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator) {
        this.animator = alwaysAllowListEditItemAnimator;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        super.onAnimationEnd(animator, isReverse);
        // Only update listeners are cleared; this end listener itself stays registered.
        this.animator.moveAnimator.removeAllUpdateListeners();
    }
}
