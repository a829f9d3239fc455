package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.search.d;

public final class SearchCollapseAnimatorListener extends AnimatorListenerAdapter {

	public final d searchView;
	public final boolean expanding;

	public SearchCollapseAnimatorListener(d searchView, boolean expanding) {
		this.searchView = searchView;
		this.expanding = expanding;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		d _this = searchView;
		boolean expanding = this.expanding;
		if (!expanding) {
			// Collapsing restores height G0 and full ratio; the translation becomes -s0 times 0,
			// that is 0.
			_this.r0(_this.G0, false);
			_this.s0(1.f, false);
			View view = _this.e_3;
			if (view != null) {
				view.setTranslationY(-_this.s0 * 0.f);
			}
		} else {
			_this.s0(1.f, true);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		// n0 gets the direction before any update frame runs.
		searchView.n0(expanding);
	}
}
