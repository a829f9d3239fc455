package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.search.d;

public final class SearchAnimatorAdapter extends AnimatorListenerAdapter {

	public final d searchView;

	public SearchAnimatorAdapter(d searchView) {
		this.searchView = searchView;
	}

	/**
	 * Ends in the collapsed state: height G0, ratio 1, translation reset to 0. A cancel does
	 * nothing, but the framework still calls end afterwards.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		d _this = searchView;
		_this.M(true);
		_this.r0(_this.G0, false);
		_this.s0(1.f, false);
		View translationView = _this.e_3;
		if (translationView != null) {
			translationView.setTranslationY(-_this.s0 * 0.f);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {}

	@Override
	public void onAnimationStart(Animator animation) {
		searchView.N(true);
	}
}
