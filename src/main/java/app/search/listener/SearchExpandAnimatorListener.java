/*
 * Wraps an expand or collapse animation in startSwitch and endSwitch. When the host follows the
 * toolbar, it also swaps the toolbar's search item against the search edit text.
 */
package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.search.SearchViewHost;

public final class SearchExpandAnimatorListener extends AnimatorListenerAdapter {

	public final SearchViewHost searchView;
	public final boolean expanding;

	public SearchExpandAnimatorListener(SearchViewHost searchView, boolean expanding) {
		this.searchView = searchView;
		this.expanding = expanding;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		SearchViewHost _this = searchView;
		boolean expanding = this.expanding;
		if (expanding) {
			_this.endSwitch(true, true);
		} else {
			_this.endSwitch(false, true);
			if (_this.followsToolbar()) {
				// After a collapse the edit text is hidden if searching is still set, and the
				// search item is shown again in either case.
				if (_this.searching) {
					_this.searchEdit.setVisibility(View.INVISIBLE);
				}

				MenuItemUtils.setSearchItemVisibility(View.VISIBLE, _this.toolbar);
			}
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		SearchViewHost _this = searchView;
		boolean expanding = this.expanding;
		if (expanding) {
			// On expand the container is prepared before the switch starts.
			_this.prepareContainer(true);
			_this.startSwitch(true, true);
			if (_this.followsToolbar()) {
				// Only the short duration hides the search item outright; with the long one, the
				// menu layout is faded frame by frame by the alpha update listener instead.
				if (_this.animDuration == SearchAnimManager.shortDuration) {
					MenuItemUtils.setSearchItemVisibility(View.INVISIBLE, _this.toolbar);
				}

				_this.searchEdit.setVisibility(View.VISIBLE);
			}
		} else {
			// Focus is dropped before the collapse switch starts.
			_this.setSearchFocused(false);
			_this.startSwitch(false, true);
		}
	}
}
