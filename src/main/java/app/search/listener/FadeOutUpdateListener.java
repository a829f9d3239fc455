/*
 * Sets the alpha of the host's background view to one minus the animated float, so a 0-to-1
 * animator fades it out; for example, a value of 0.25 gives alpha 0.75.
 */
package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.search.SearchViewHost;

public final class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchViewHost searchView;

    public FadeOutUpdateListener(SearchViewHost searchViewHost) {
        this.searchView = searchViewHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SearchViewHost searchViewHost = this.searchView;
        searchViewHost.backgroundView.setAlpha(1.0f - value);
    }
}
