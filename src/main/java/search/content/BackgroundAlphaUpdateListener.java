/*
 * Per-frame listener that reads the animator's float value and hands it to SearchContentHelper as
 * background-alpha progress. The reverse flag is fixed to false, and the frame is then forwarded
 * to the delegate when one is set.
 */
package search.content;

import android.animation.ValueAnimator;

import app.blur.Helpers;
import com.torviria.core.utils.VLogUtils;

public final class BackgroundAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator.AnimatorUpdateListener delegate;
    public final SearchContentHelper contentHelper;
    public final boolean reverse;

    public BackgroundAlphaUpdateListener(SearchContentHelper contentHelper) {
        this.contentHelper = contentHelper;
        this.reverse = false;
        this.delegate = null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires an animator built with float values; any other value type throws
        // ClassCastException.
        float animatedValue = (Float) animator.getAnimatedValue();
        if (VLogUtils.sIsDebugOn) {
            Helpers.logFloat("executeSearchContentBackgroundAlphaAnim：progress=", animatedValue, "vsearchview_6.1.0.1_VSearchViewSearchContentHelper");
        }

        contentHelper.updateBackgroundAlpha(animatedValue, reverse);

        if (delegate != null) {
            delegate.onAnimationUpdate(animator);
        }
    }
}
