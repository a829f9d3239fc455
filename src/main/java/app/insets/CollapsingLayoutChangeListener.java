/*
 * Watches a view's bounds and, whenever they really change, asks the collapsing toolbar and its
 * app bar to lay out again. It requests a layout on the app bar, calls the toolbar's x(), then
 * calls r(false) on the app bar, and finally requests a layout on the toolbar itself. The app bar
 * is looked up again each time and skipped if null.
 */
package app.insets;

import android.view.View;

import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayout;

public final class CollapsingLayoutChangeListener implements View.OnLayoutChangeListener {
    public final VCollapsingToolbarLayout collapsingToolbar;

    public CollapsingLayoutChangeListener(VCollapsingToolbarLayout vCollapsingToolbarLayout) {
        this.collapsingToolbar = vCollapsingToolbarLayout;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A layout pass that leaves all four edges where they were triggers nothing, which keeps
        // the layout requests below from feeding back into themselves.
        if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) {
            return;
        }
        VCollapsingToolbarLayout vCollapsingToolbarLayout = this.collapsingToolbar;
        if (vCollapsingToolbarLayout.getVAppBarLayout() != null) {
            vCollapsingToolbarLayout.getVAppBarLayout().requestLayout();
        }
        vCollapsingToolbarLayout.x();
        if (vCollapsingToolbarLayout.getVAppBarLayout() != null) {
            vCollapsingToolbarLayout.getVAppBarLayout().r(false);
        }
        vCollapsingToolbarLayout.requestLayout();
    }
}
