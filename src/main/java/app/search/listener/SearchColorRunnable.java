package app.search.listener;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.search.SearchViewHost;

/**
 * Applies system colors to the host (its context and follow-system-colour flag); posted as a Runnable.
 */
public final class SearchColorRunnable implements Runnable {
    public final SearchViewHost searchView;

    public SearchColorRunnable(SearchViewHost searchViewHost) {
        this.searchView = searchViewHost;
    }

    @Override
    public final void run() {
        SearchViewHost searchViewHost = this.searchView;
        VThemeIconUtils.setSystemColorOS4(searchViewHost.context, searchViewHost.followSystemColor, searchViewHost);
    }
}
