/*
 * Hover listener whose answer never changes: every hover event gets the flag fixed at
 * construction, and true reports the event as consumed.
 */
package com.torviria.widget.listitem;

import android.view.MotionEvent;
import android.view.View;

public final class ConstantHoverListener implements View.OnHoverListener {

    public final boolean value;

    public ConstantHoverListener(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        return value;
    }
}
