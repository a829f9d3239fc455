package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.SearchViewHost;

public final class SearchAlphaAnimListener implements ValueAnimator.AnimatorUpdateListener {

	public final SearchViewHost searchView;

	public SearchAlphaAnimListener(SearchViewHost searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Uses the animated value directly as the alpha of searchList, so the animator should run within 0
		// to 1.
		float ratio = (float) animation.getAnimatedValue();
		VViewUtils.setViewAlpha(searchView.searchList, ratio);
	}
}
