package app.search.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torviria.widget.search.SearchViewApi;
import com.torviria.widget.search.b_2;

/**
 * Handles only the IME search action; it always returns false, so the editor's default action
 * handling still runs.
 */
public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

	public final b_2 searchView;

	public SearchEditorActionListener2(b_2 searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			b_2 _this = searchView;
			// Focus is cleared before the search-button callback fires, so the listener sees the
			// field already unfocused.
			_this.A(false);
			_this.b.clearFocus();
			SearchViewApi.SearchListener vSearchListener = _this.r;
			if (vSearchListener != null) {
				vSearchListener.onSearchButtonClick();
			}
		}
		return false;
	}
}
