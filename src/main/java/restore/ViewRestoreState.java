package restore;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Where a view sat before it was moved away (its parent, index and layout params, and the menu
 * view it belonged to), so that it can be put back in the same place.
 */
public class ViewRestoreState {
    public View menuView;
    public ViewParent parent;
    public View view;
    public int index = -1;
    public ViewGroup.LayoutParams layoutParams;

    public void save(View menuView, View view) {
        this.menuView = menuView;
        this.view = view;
        this.parent = view == null ? null : view.getParent();
        this.index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(view) : -1;
        this.layoutParams = view == null ? null : view.getLayoutParams();
    }
}
