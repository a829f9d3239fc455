/*
 * Start and end listener for a container animation in either direction. At start it hands the
 * direction to prepareContainer. At end it either restores the collapsed geometry or, when
 * expanding, settles the translation at full ratio.
 */
package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.search.SearchViewHost;

public final class SearchCollapseAnimatorListener extends AnimatorListenerAdapter {

	public final SearchViewHost searchView;
	public final boolean expanding;

	public SearchCollapseAnimatorListener(SearchViewHost searchView, boolean expanding) {
		this.searchView = searchView;
		this.expanding = expanding;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		SearchViewHost _this = searchView;
		boolean expanding = this.expanding;
		// On collapse the height, the ratio and the view translation are all set here, so the
		// final state does not depend on the last update frame.
		if (!expanding) {
			// Collapsing restores height originHeight and full ratio; the translation becomes -collapseDistance times 0,
			// that is 0.
			_this.setContainerHeight(_this.originHeight, false);
			_this.updateTranslation(1.f, false);
			View view = _this.translationView;
			if (view != null) {
				view.setTranslationY(-_this.collapseDistance * 0.f);
			}
		} else {
			// Expanding finishes only the translation; the container height is not changed here.
			_this.updateTranslation(1.f, true);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		// prepareContainer gets the direction before any update frame runs.
		searchView.prepareContainer(expanding);
	}
}
