/*
 * Animator listener that fixes the search content's background alpha at the two ends of an
 * animation. On start it notifies the optional delegate first and then applies progress 0. On end
 * it applies progress 1 first and then notifies the delegate. Both calls pass the reverse flag,
 * which is always false.
 */
package search.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.core.utils.VLogUtils;

public final class BackgroundAlphaAnimatorListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener delegate = null;
    public final SearchContentHelper contentHelper;
    public final boolean reverse = false;

    public BackgroundAlphaAnimatorListener(SearchContentHelper contentHelper) {
        this.contentHelper = contentHelper;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "executeSearchContentBackgroundAlphaAnim onAnimationEnd");
        }
        // This forces the final progress of 1, so the end state does not depend on the last update
        // frame.
        contentHelper.updateBackgroundAlpha(1.0f, reverse);

        if (delegate != null) {
            delegate.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "executeSearchContentBackgroundAlphaAnim onAnimationStart");
        }
        if (delegate != null) {
            delegate.onAnimationStart(animator);
        }

        // The start and end orders are opposite: here the delegate is told before the alpha reset,
        // while in onAnimationEnd it is told after.
        contentHelper.updateBackgroundAlpha(0.0f, reverse);
    }
}
