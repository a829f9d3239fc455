package app.map.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * A blank view at the bottom of its parent that takes the height the soft keyboard covers, so the
 * map search content above it stays in sight. parentHeight is the parent's height when the blank
 * was last sized; a posted check sizes it again once the parent's height differs.
 */
public final class KeyboardBlankHolder {
    public final View blankView;
    public int parentHeight;

    public KeyboardBlankHolder(View blankView) {
        this.blankView = blankView;
    }

    /** Sizes the blank to the part of the parent below the window's visible frame. */
    public void updateBlankHeight() {
        ViewGroup parent = (ViewGroup) blankView.getParent();
        parentHeight = parent.getHeight();
        Rect visible = new Rect();
        parent.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int covered = Math.max(0, location[1] + parentHeight - visible.bottom);
        ViewGroup.LayoutParams params = blankView.getLayoutParams();
        if (params != null && params.height != covered) {
            params.height = covered;
            blankView.setLayoutParams(params);
        }
    }
}
