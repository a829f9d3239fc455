/*
 * Start and end listener for the content's end-margin animation. At both ends it calls
 * SearchContentHelper.updateMarginEnd with the target margin and progress 0, then notifies the
 * delegate when one is set. The start passes the animation's direction; the end always passes
 * true.
 */
package search.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.core.utils.VLogUtils;

public final class MarginEndAnimatorListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener delegate;
    public final SearchContentHelper contentHelper;
    public final boolean expanding;
    public final int marginTarget;

    public MarginEndAnimatorListener(SearchContentHelper contentHelper, boolean expanding, int marginTarget) {
        this.contentHelper = contentHelper;
        this.expanding = expanding;
        this.marginTarget = marginTarget;
        this.delegate = null;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "executeSearchContentMarginEndAnim onAnimationEnd");
        }
        // This passes true as the direction flag whatever expanding holds, unlike the start call
        // and the per-frame calls.
        contentHelper.updateMarginEnd(marginTarget, 0.0f, true);

        Animator.AnimatorListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "executeSearchContentMarginEndAnim onAnimationStart");
        }
        // Progress 0 with the animation's own direction is applied before the first frame.
        contentHelper.updateMarginEnd(marginTarget, 0.0f, expanding);

        Animator.AnimatorListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAnimationStart(animator);
        }
    }
}
