/*
 * Reacts to the spinner popup closing by calling the spinner's arrow and anchor animations with
 * false. It holds the spinner it was built with and reads that spinner's attached, hideArrow and
 * needAnchorAnim flags on each dismiss.
 */
package com.torviria.widget.spinner;

import android.widget.PopupWindow;

/**
 * PopupWindow的dismiss回调
 */

public final class SpinnerDismissListener implements PopupWindow.OnDismissListener {
    public final VSpinner spinner;

    public SpinnerDismissListener(final VSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onDismiss() {
        // Nothing runs unless the spinner is attached; the arrow then animates with false unless
        // it is hidden, and the anchor animates with false only when needAnchorAnim is set.
        if (spinner.attached) {
            if (!spinner.hideArrow) {
                spinner.animateArrow(false);
            }
            boolean hasOsPrevious = spinner.needAnchorAnim;
            if (hasOsPrevious) {
                spinner.animateAnchor(false);
            }
        }
    }

}
