/*
 * Shows the host's background view when an animation starts and copies the host background onto
 * it. When resolveBackground returns a ColorDrawable, only the colour of backgroundDrawable is
 * applied. Otherwise backgroundDrawable itself is set, so the view and the host hold the same
 * drawable instance.
 */
package app.search.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.torviria.widget.search.SearchViewHost;

public final class ShowBackgroundListener extends AnimatorListenerAdapter {
    public final SearchViewHost searchView;

    public ShowBackgroundListener(SearchViewHost searchViewHost) {
        this.searchView = searchViewHost;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SearchViewHost searchViewHost = this.searchView;
        searchViewHost.backgroundView.setVisibility(View.VISIBLE);
        if (searchViewHost.resolveBackground() instanceof ColorDrawable) {
            searchViewHost.backgroundView.setBackgroundColor(((ColorDrawable) searchViewHost.backgroundDrawable).getColor());
        } else {
            searchViewHost.backgroundView.setBackground(searchViewHost.backgroundDrawable);
        }
    }
}
