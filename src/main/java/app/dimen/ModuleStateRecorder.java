package app.dimen;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets listener of a grid view: records whether a display cutout stands at the window's
 * side, and when that changes binds the grid rule again, so that a window rule keeps clear of it.
 */
public final class ModuleStateRecorder implements View.OnApplyWindowInsetsListener {
    private final GridDelegate delegate;

    public ModuleStateRecorder(GridDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        DisplayCutout cutout = insets.getDisplayCutout();
        boolean sideCutout = cutout != null && (cutout.getSafeInsetLeft() > 0 || cutout.getSafeInsetRight() > 0);
        if (sideCutout != delegate.displayCutout) {
            delegate.displayCutout = sideCutout;
            if (delegate.defaultGridRule != null) {
                delegate.bindGridRule(delegate.defaultGridRule);
            }
        }
        return v.onApplyWindowInsets(insets);
    }
}
