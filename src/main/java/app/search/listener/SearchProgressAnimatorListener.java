package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.search.SearchViewHost;

public final class SearchProgressAnimatorListener extends AnimatorListenerAdapter {

	public final SearchViewHost searchView;
	/**
	 * Always false here, so the right button gets alpha 0 at start and 1 at end, pinning the ends regardless of the
	 * animator's values.
	 */
	public final boolean inverted;

	public SearchProgressAnimatorListener(SearchViewHost searchView) {
		this.searchView = searchView;
		inverted = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		float alpha = 1.f;
		if (inverted) {
			alpha = 0.f;
		}
		searchView.setRightButtonAlpha(alpha);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		float alpha = 0.f;
		if (inverted) {
			alpha = 1.f;
		}
		searchView.setRightButtonAlpha(alpha);
	}
}
