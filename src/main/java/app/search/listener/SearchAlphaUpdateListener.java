/*
 * Per-frame listener shared by expand and collapse animations. The direction flag picks which host
 * progress method gets the value. When the host follows the toolbar and runs the long duration,
 * the toolbar's menu layout and the search edit text are crossfaded.
 */
package app.search.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.widget.search.SearchViewHost;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

public final class SearchAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final SearchViewHost searchView;
	public final boolean expanding;

	public SearchAlphaUpdateListener(SearchViewHost searchView, boolean expanding) {
		this.searchView = searchView;
		this.expanding = expanding;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animated value runs 0 to 1; expanding passes it to updateSearchProgress, collapsing passes 1 minus it
		// to updateNormalProgress.
		float progress = (float) animation.getAnimatedValue();

		SearchViewHost _this = searchView;
		boolean expanding = this.expanding;
		if (expanding) {
			_this.updateSearchProgress(progress, true);
		} else {
			_this.updateNormalProgress(1.f - progress, true);
		}

		if (_this.followsToolbar()) {
			// With any other duration, such as shortDuration, no crossfade runs.
			if (_this.animDuration == SearchAnimManager.longDuration) {
				View view = _this.toolbar;
				// The menu and the edit text always get opposite alphas: at progress 0.3,
				// expanding gives the menu 0.7 and the edit text 0.3, and collapsing gives the
				// reverse.
				float alpha = progress;
				if (expanding) {
					alpha = 1.f - alpha;
				}
				if (view instanceof VAppBarLayout) {
					View menuLayout = ((VAppBarLayout) view).getVToolbarMenuLayout();
					// A missing menu layout is skipped, and the edit text step still runs.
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
				_this.searchEdit.setAlpha(editTextAlpha);
			}
		}
	}
}
