/*
 * Sets the alpha of the host's background view straight from the animated float, so a 0-to-1
 * animator fades it in from transparent to opaque; a value that is not a Float fails the cast.
 */
package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.search.SearchViewHost;

public final class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchViewHost searchView;

    public FadeInUpdateListener(SearchViewHost searchViewHost) {
        this.searchView = searchViewHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SearchViewHost searchViewHost = this.searchView;
        searchViewHost.backgroundView.setAlpha(value);
    }
}
