/*
 * Clears the target's stored down animator set once the animation it listens to ends, so the
 * target no longer holds a finished set.
 */
package hover.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.widget.hover.view.TargetView;

/**
 * 按下动画监听
 */
public final class DownAnimatorListener extends AnimatorListenerAdapter {
    public final TargetView target;

    public DownAnimatorListener(TargetView target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.setDownAnimatorSet(null);
    }
}
