package app.search.listener;

import app.blur.BlurCallback;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.d;

public final class SearchSwitchListener implements BlurCallback {

	public final d searchView;

	public SearchSwitchListener(d searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onBlurResult(boolean enabled) {
		d _this = searchView;
		// M0 holds the inverse of the blur state; turning blur off also reapplies the colour
		// resource D0.
		_this.M0 = !enabled;
		if (!enabled) {
			_this.X(VResUtils.getColor(_this.a, _this.D0), false);
		}
	}
}
