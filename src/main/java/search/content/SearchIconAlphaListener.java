/*
 * Fades a SearchIconHelper's view with a ValueAnimator's float value, using it as alpha directly
 * when toSearch is set and inverted otherwise.
 */
package search.content;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VLogUtils;
import app.blur.Helpers;

public final class SearchIconAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchIconHelper helper;

    public SearchIconAlphaListener(SearchIconHelper helper) {
        this.helper = helper;
        this.toSearch = false;
    }

    public final boolean toSearch;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Expects the animator to produce Float values; any other type fails this cast.
        float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (VLogUtils.sIsDebugOn) {
            Helpers.logFloat("SearchRightButtonWidthAnim：progress=", alpha, "vsearchview_6.1.0.1_VSearchView3SearchIconHelper");
        }
        // Inverting maps progress 0.3 to alpha 0.7, so the view fades out as the animation runs.
        if (!this.toSearch) {
            alpha = 1.0f - alpha;
        }
        if (this.helper.isViewAvailable()) {
            this.helper.view.setAlpha(alpha);
        }
    }
}
