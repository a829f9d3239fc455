package content;

import android.view.View;

/**
 * The padding the search view keeps over a toolbar: the top padding of its view, read once on first
 * use (prepare), and an extra padding the host adds to it.
 */
public class SearchPaddingHelper {
    public final View view;
    public int extraPadding;
    public int paddingHeight;
    public boolean prepared;

    public SearchPaddingHelper(View view) {
        this.view = view;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void prepare() {
        paddingHeight = view == null ? 0 : view.getPaddingTop();
        prepared = true;
    }

    public int getPaddingHeight() {
        return paddingHeight;
    }
}
