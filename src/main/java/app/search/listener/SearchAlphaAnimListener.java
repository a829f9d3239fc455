package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.d;

public final class SearchAlphaAnimListener implements ValueAnimator.AnimatorUpdateListener {

	public final d searchView;

	public SearchAlphaAnimListener(d searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Uses the animated value directly as the alpha of q0, so the animator should run within 0
		// to 1.
		float ratio = (float) animation.getAnimatedValue();
		VViewUtils.setViewAlpha(searchView.q0, ratio);
	}
}
