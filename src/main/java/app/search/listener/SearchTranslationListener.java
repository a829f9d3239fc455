/*
 * Slides searchList vertically toward 0 as the animator's ratio rises, starting from the offset
 * given in the constructor.
 */
package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.search.SearchViewHost;

public final class SearchTranslationListener implements ValueAnimator.AnimatorUpdateListener {

	public final SearchViewHost searchView;
	public final int offset;

	public SearchTranslationListener(SearchViewHost searchView, int offset) {
		this.searchView = searchView;
		this.offset = offset;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// setY places the view at that y within its parent by adjusting its translation, whatever
		// its layout top is.
		float ratio = (float) animation.getAnimatedValue();
		// Ratio 0 places searchList at offset, ratio 1 at 0; e.g. offset 100 at 0.25 gives 75.
		searchView.searchList.setY((1.f - ratio) * offset);
	}
}
