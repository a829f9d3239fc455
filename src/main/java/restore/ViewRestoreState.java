package restore;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Where a view stood before it was moved into another container (its parent, index and layout
 * params, and the menu view it belongs to), so that it can be put back there.
 */
public class ViewRestoreState {
    public View menuView;
    public ViewParent parent;
    public View view;
    public int index = -1;
    public ViewGroup.LayoutParams layoutParams;

    /** Keeps the view's current place; a view without a parent keeps no index. */
    public void save(View menuView, View view) {
        this.menuView = menuView;
        this.view = view;
        this.parent = view == null ? null : view.getParent();
        this.index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(view) : -1;
        this.layoutParams = view == null ? null : view.getLayoutParams();
    }
}
