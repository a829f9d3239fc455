package app.search.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.search.d;

/**
 * Forwards each animated ratio to s0 with the fixed direction flag.
 */
public final class SearchHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final d searchView;
	public final boolean expanding;

	public SearchHeightUpdateListener(d searchView, boolean expanding) {
		this.searchView = searchView;
		this.expanding = expanding;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float ratio = (float) animation.getAnimatedValue();
		searchView.s0(ratio, expanding);
	}
}
