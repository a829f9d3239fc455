package app.search.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.widget.search.d;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

public final class SearchAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final d searchView;
	public final boolean expanding;

	public SearchAlphaUpdateListener(d searchView, boolean expanding) {
		this.searchView = searchView;
		this.expanding = expanding;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animated value runs 0 to 1; expanding passes it to S, collapsing passes 1 minus it
		// to R.
		float progress = (float) animation.getAnimatedValue();

		d _this = searchView;
		boolean expanding = this.expanding;
		if (expanding) {
			_this.S(progress, true);
		} else {
			_this.R(1.f - progress, true);
		}

		if (_this.K()) {
			// Menu and edit-text fades apply only with the long duration; the menu fades opposite
			// to the edit text, e.g. at 0.3 while expanding the menu is 0.7 and the text 0.3.
			if (_this.Y0 == SearchAnimManager.longDuration) {
				View view = _this.D();
				float alpha = progress;
				if (expanding) {
					alpha = 1.f - alpha;
				}
				if (view instanceof VAppBarLayout) {
					View menuLayout = ((VAppBarLayout) view).getVToolbarMenuLayout();
					if (menuLayout != null) {
						menuLayout.setAlpha(alpha);
					}
				} else if (view instanceof VToolbar) {
					View menuLayout = ((VToolbar) view).getMenuLayout();
					if (menuLayout != null) {
						menuLayout.setAlpha(alpha);
					}
				}
				float editTextAlpha = progress;
				if (!expanding) {
					editTextAlpha = 1.f - editTextAlpha;
				}
				_this.T0.setAlpha(editTextAlpha);
			}
		}
	}
}
