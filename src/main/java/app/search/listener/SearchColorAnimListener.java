package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.SearchViewHost;

public final class SearchColorAnimListener implements ValueAnimator.AnimatorUpdateListener {

	public final SearchViewHost searchView;

	public SearchColorAnimListener(SearchViewHost searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (float) animation.getAnimatedValue();
		SearchViewHost _this = searchView;
		_this.updateNormalProgress(fraction, true);
		// The colour alpha follows the fraction only when followBackgroundColor is set; the right button always gets the opposite,
		// e.g. 0.25 gives 0.75.
		if (_this.followBackgroundColor) {
			int color = VViewUtils.colorReplaceAlpha(_this.backgroundColor, fraction);
			_this.setSearchBackgroundColor(color);
		}

		_this.setRightButtonAlpha(1.f - fraction);
	}
}
