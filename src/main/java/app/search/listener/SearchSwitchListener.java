package app.search.listener;

import app.blur.BlurCallback;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.SearchViewHost;

public final class SearchSwitchListener implements BlurCallback {

	public final SearchViewHost searchView;

	public SearchSwitchListener(SearchViewHost searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onBlurResult(boolean enabled) {
		SearchViewHost _this = searchView;
		// noBlur holds the inverse of the blur state; turning blur off also reapplies the colour
		// resource backgroundColorRes.
		_this.noBlur = !enabled;
		if (!enabled) {
			_this.setSearchBackgroundColor(VResUtils.getColor(_this.context, _this.backgroundColorRes));
		}
	}
}
