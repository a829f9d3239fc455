/*
 * Keeps the icon aligned with the title text: after each layout pass of the observed view, it pins
 * the icon to the top when the title wraps past one line and otherwise centers it vertically.
 */
package app.lorvovio;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.core.utils.VRomVersionUtils;

public final class ButtonGravityLayoutListener implements View.OnLayoutChangeListener {
    public final DisplayUtils controller;

    public ButtonGravityLayoutListener(DisplayUtils displayUtils) {
        this.controller = displayUtils;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        DisplayUtils displayUtils = this.controller;
        // The line count comes from the title's last layout, and this callback runs after the
        // layout pass, so the count already reflects the current line breaks.
        if (displayUtils.viewHolder.titleView.getLineCount() > 1) {
            ((LinearLayout.LayoutParams) displayUtils.viewHolder.iconView.getLayoutParams()).gravity = Gravity.TOP;
        } else {
            ((LinearLayout.LayoutParams) displayUtils.viewHolder.iconView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        }
        VRomVersionUtils.isDomesticStyle15(displayUtils.context);
    }
}
