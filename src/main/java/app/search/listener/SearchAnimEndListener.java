package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.search.SearchViewHost;

public final class SearchAnimEndListener extends AnimatorListenerAdapter {

	public final SearchViewHost searchView;

	public SearchAnimEndListener(SearchViewHost searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Ends the switch to normal at the end only; nothing runs at start or on cancel.
		searchView.endSwitch(false, true);
	}
}
