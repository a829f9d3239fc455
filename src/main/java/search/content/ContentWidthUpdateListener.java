/*
 * Per-frame listener for the content width-and-margin animation. Each update reads the animator's
 * float progress and passes it, with the fixed startSize, endSize and direction, to
 * SearchContentHelper.updateWidthAndMarginStart. It then forwards the frame to the delegate when
 * one was given. ContentWidthAnimatorListener makes the same call with progress 0 and 1 at the
 * animation's ends.
 */
package search.content;

import android.animation.ValueAnimator;

import app.blur.Helpers;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.search.SearchViewHost;

public final class ContentWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator.AnimatorUpdateListener delegate;
    public final SearchContentHelper contentHelper;
    public final boolean expanding;
    public final int startSize;
    public final int endSize;

    public ContentWidthUpdateListener(SearchContentHelper contentHelper, boolean expanding, int startSize, int endSize, SearchViewHost.WidthCallback delegate) {
        this.contentHelper = contentHelper;
        this.expanding = expanding;
        this.startSize = startSize;
        this.endSize = endSize;
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float animator. The value is passed on as progress without scaling,
        // so no size is computed here.
        float animatedValue = (Float) animator.getAnimatedValue();

        if (VLogUtils.sIsDebugOn) {
            Helpers.logFloat("executeSearchContentWidthAndMarginAnim：progress=", animatedValue, "vsearchview_6.1.0.1_VSearchViewSearchContentHelper");
        }

        int startSize = this.startSize;
        int endSize = this.endSize;

        contentHelper.updateWidthAndMarginStart(animatedValue, startSize, endSize, expanding);

        ValueAnimator.AnimatorUpdateListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAnimationUpdate(animator);
        }
    }
}
