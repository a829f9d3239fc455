/*
 * Handles the keyboard search action: the search loses focus and the optional searchListener is
 * told that the search button was clicked.
 */
package app.search.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torviria.widget.search.SearchViewApi;
import com.torviria.widget.search.BlankIcon;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

	public final BlankIcon searchView;

	public SearchEditorActionListener2(BlankIcon searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any other action id is ignored.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			BlankIcon _this = searchView;
			_this.search.setSearchFocused(false);
			_this.search.searchEdit.clearFocus();
			SearchViewApi.SearchListener vSearchListener = _this.searchListener;
			if (vSearchListener != null) {
				vSearchListener.onSearchButtonClick();
			}
		}
		// Returning false for every action leaves the event unconsumed, so the editor's default
		// handling still runs.
		return false;
	}
}
