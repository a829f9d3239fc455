package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.search.SearchViewHost;

public final class SearchAnimatorAdapter extends AnimatorListenerAdapter {

	public final SearchViewHost searchView;

	public SearchAnimatorAdapter(SearchViewHost searchView) {
		this.searchView = searchView;
	}

	/**
	 * Ends in the collapsed state: height originHeight, ratio 1, translation reset to 0. A cancel does
	 * nothing, but the framework still calls end afterwards.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		SearchViewHost _this = searchView;
		_this.endSwitch(false, true);
		_this.setContainerHeight(_this.originHeight, false);
		_this.updateTranslation(1.f, false);
		View translationView = _this.translationView;
		if (translationView != null) {
			translationView.setTranslationY(-_this.collapseDistance * 0.f);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {}

	@Override
	public void onAnimationStart(Animator animation) {
		searchView.startSwitch(false, true);
	}
}
