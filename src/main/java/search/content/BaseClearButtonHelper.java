/*
 * Shared base for clear-button helpers. The constructor stores the context, parent, theme flag and
 * click listener on fields inherited from ResponsiveView, and keeps the feature flag, margin flag
 * and search callback for subclasses.
 */
package search.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import viewhelper.ResponsiveView;

public abstract class BaseClearButtonHelper<T extends View> extends ResponsiveView<T> {

    public final boolean vos6Enabled;
    /**
     * Both flags come from the same constructor argument, so marginEndEnabled always equals
     * vos6Enabled.
     */
    public final boolean marginEndEnabled;
    public final SearchCallback searchListener;
    public int state;

    public BaseClearButtonHelper(Context context, ViewGroup viewGroup, boolean lightTheme, boolean vos6Enabled, View.OnClickListener onClickListener, SearchCallback searchCallback) {
        this.context = context;
        this.parent = viewGroup;
        this.lightTheme = lightTheme;
        this.clickListener = onClickListener;
        this.vos6Enabled = vos6Enabled;
        this.marginEndEnabled = vos6Enabled;
        this.searchListener = searchCallback;
    }

    /**
     * Returns false while isViewAvailable reports no view; otherwise it compares the view by
     * equals.
     */
    public final boolean isClickedView(View view) {
        return isViewAvailable() && this.view.equals(view);
    }
}
