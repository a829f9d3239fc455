/*
 * Animates the host view's top padding from paddingTop down to 0 as the ratio goes from 0 to 1.
 */
package app.search.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.SearchViewHost;

public final class SearchPaddingListener implements ValueAnimator.AnimatorUpdateListener {

	public final SearchViewHost searchView;
	public final int paddingTop;

	public SearchPaddingListener(SearchViewHost searchView, int paddingTop) {
		this.searchView = searchView;
		this.paddingTop = paddingTop;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float ratio = (float) animation.getAnimatedValue();
		SearchViewHost _this = searchView;
		View view = _this.host;
		int paddingTop = this.paddingTop;
		// The product is truncated before the subtraction: paddingTop 60 at ratio 0.33 gives 60
		// minus 19, which is 41.
		VViewUtils.setPaddingTop(view, paddingTop - (int) (ratio * paddingTop));
	}
}
