/*
 * Per-frame listener for the end-margin animation. It reads the animator's float value and passes
 * it as progress, with the target margin and direction, to SearchContentHelper.updateMarginEnd. It
 * then forwards the frame to the delegate when one is set.
 */
package search.content;

import android.animation.ValueAnimator;

import app.blur.Helpers;
import com.torviria.core.utils.VLogUtils;

public final class MarginEndUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator.AnimatorUpdateListener delegate;
    public final SearchContentHelper contentHelper;
    public final boolean expanding;
    public final int marginTarget;

    public MarginEndUpdateListener(SearchContentHelper contentHelper, boolean expanding, int marginTarget) {
        this.contentHelper = contentHelper;
        this.expanding = expanding;
        this.marginTarget = marginTarget;
        this.delegate = null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float animator; any other value type throws ClassCastException.
        float animatedValue = (Float) animator.getAnimatedValue();

        if (VLogUtils.sIsDebugOn) {
            Helpers.logFloat("executeSearchContentMarginEndAnim：progress=", animatedValue, "vsearchview_6.1.0.1_VSearchViewSearchContentHelper");
        }

        contentHelper.updateMarginEnd(marginTarget, animatedValue, expanding);

        ValueAnimator.AnimatorUpdateListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAnimationUpdate(animator);
        }
    }
}
