/*
 * Once the item animator's shared addAnimator ends, strips every update listener from it, so
 * listeners attached for one run are no longer attached when addAnimator is started again.
 */
package app.list.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.app_manager.anim.AlwaysAllowListEditItemAnimator;

public final class AlwaysAllowAddCleanupListener extends AnimatorListenerAdapter {
    public final AlwaysAllowListEditItemAnimator animator;

    public AlwaysAllowAddCleanupListener(AlwaysAllowListEditItemAnimator alwaysAllowListEditItemAnimator) {
        this.animator = alwaysAllowListEditItemAnimator;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        super.onAnimationEnd(animator, isReverse);
        // removeAllUpdateListeners removes update listeners only; start and end listeners such as
        // this one stay attached.
        this.animator.addAnimator.removeAllUpdateListeners();
    }
}
