package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.search.d;

public final class SearchAnimEndListener extends AnimatorListenerAdapter {

	public final d searchView;

	public SearchAnimEndListener(d searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Calls l0 with false, true at the end only; nothing runs at start or on cancel.
		searchView.l0(false, true);
	}
}
