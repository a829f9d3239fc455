package search.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.widget.search.R;
import com.torviria.widget.search.VSearchEditText;

/**
 * Helper for the search text field in the content row: it builds the field on first use and fades
 * it with the right button's width animation (SearchIconAlphaListener, SearchIconAnimatorListener).
 */
public final class SearchIconHelper extends BaseClearButtonHelper<VSearchEditText> {

    public SearchIconHelper(Context context, ViewGroup viewGroup, boolean lightTheme, boolean vos6Enabled, View.OnClickListener onClickListener, SearchCallback searchCallback) {
        super(context, viewGroup, lightTheme, vos6Enabled, onClickListener, searchCallback);
    }

    @Override
    public final View createView() {
        VSearchEditText editText = new VSearchEditText(this.context, null);
        editText.setId(R.id.vigour_search_edit);
        editText.setOnClickListener(this.clickListener);
        return editText;
    }

    @Override
    public final void refresh() {
        if (isViewAvailable() && this.view.getParent() == null && this.parent != null) {
            this.parent.addView(this.view);
        }
    }
}
