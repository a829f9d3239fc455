package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.d;

public final class SearchColorAnimListener implements ValueAnimator.AnimatorUpdateListener {

	public final d searchView;

	public SearchColorAnimListener(d searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (float) animation.getAnimatedValue();
		d _this = searchView;
		_this.R(fraction, true);
		// The colour alpha follows the fraction only when o0 is set; p always gets the opposite,
		// e.g. 0.25 gives 0.75.
		if (_this.o0) {
			int color = VViewUtils.colorReplaceAlpha(_this.A0, fraction);
			_this.Y(color);
		}

		_this.p(1.f - fraction);
	}
}
