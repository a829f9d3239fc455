/*
 * Handles the keyboard's search action: if the host has an edit holder, its VSearchEditText loses
 * focus and the host is told that search is no longer focused. Any other action, or a missing
 * holder, is ignored. False is always returned, so the action is never reported as consumed.
 */
package app.search.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torviria.widget.search.SearchViewHost;
import com.torviria.widget.search.VSearchEditText;

import viewholder.ViewHolder;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchViewHost searchView;

    public SearchEditorActionListener(SearchViewHost searchViewHost) {
        this.searchView = searchViewHost;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        SearchViewHost searchViewHost;
        ViewHolder editHolder;
        if (actionId == EditorInfo.IME_ACTION_SEARCH && (editHolder = (searchViewHost = this.searchView).editHolder) != null) {
            ((VSearchEditText) editHolder.getView()).clearFocus();
            searchViewHost.setSearchFocused(false);
        }
        return false;
    }
}
