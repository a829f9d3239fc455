package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.search.SearchViewHost;

public final class SearchProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final SearchViewHost searchView;
	/**
	 * Always false from this constructor, so the animated value is passed to setRightButtonAlpha unchanged.
	 */
	public final boolean inverted;

	public SearchProgressUpdateListener(SearchViewHost searchView) {
		this.searchView = searchView;
		inverted = false;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float alpha = (float) animation.getAnimatedValue();
		if (inverted) {
			alpha = 1.f - alpha;
		}

		searchView.setRightButtonAlpha(alpha);
	}
}
