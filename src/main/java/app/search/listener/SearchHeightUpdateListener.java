/*
 * Per-frame listener whose only work is one updateTranslation call; the same class serves both
 * directions.
 */
package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.search.SearchViewHost;

/**
 * Forwards each animated ratio to updateTranslation with the fixed direction flag.
 */
public final class SearchHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final SearchViewHost searchView;
	public final boolean expanding;

	public SearchHeightUpdateListener(SearchViewHost searchView, boolean expanding) {
		this.searchView = searchView;
		this.expanding = expanding;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs a float-valued animator; any other value type throws ClassCastException.
		float ratio = (float) animation.getAnimatedValue();
		searchView.updateTranslation(ratio, expanding);
	}
}
