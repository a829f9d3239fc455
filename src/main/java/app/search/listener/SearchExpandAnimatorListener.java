package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.search.d;

public final class SearchExpandAnimatorListener extends AnimatorListenerAdapter {

	public final d searchView;
	public final boolean expanding;

	public SearchExpandAnimatorListener(d searchView, boolean expanding) {
		this.searchView = searchView;
		this.expanding = expanding;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		d _this = searchView;
		boolean expanding = this.expanding;
		if (expanding) {
			// On collapse end the edit text is hidden unless H() holds, and the search menu item
			// is shown again.
			_this.O(true);
		} else {
			_this.M(true);
			if (_this.K()) {
				if (!_this.H()) {
					_this.T0.setVisibility(View.INVISIBLE);
				}

				MenuItemUtils.setSearchItemVisibility(View.VISIBLE, _this.D());
			}
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		d _this = searchView;
		boolean expanding = this.expanding;
		if (expanding) {
			_this.j0();
			_this.P(true);
			if (_this.K()) {
				// With the short duration the search item is hidden at start, before the edit text
				// is made visible.
				if (_this.Y0 == SearchAnimManager.shortDuration) {
					MenuItemUtils.setSearchItemVisibility(View.INVISIBLE, _this.D());
				}

				_this.T0.setVisibility(View.VISIBLE);
			}
		} else {
			_this.F(true);
			_this.N(true);
		}
	}
}
