/*
 * Adapts a CheckedCallback to the switch's CheckedChangeListener, so the switch's finish
 * notification reaches the callback with only the new checked state.
 */
package com.torviria.widget.components.switches;

import callback.CheckedCallback;

public final class CheckedListenerAdapter implements GlobalThemeMoveBoolButton.CheckedChangeListener {
    public final CheckedCallback callback;

    public CheckedListenerAdapter(CheckedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(GlobalThemeMoveBoolButton globalThemeMoveBoolButton, boolean isChecked) {
        CheckedCallback checkedCallback = this.callback;
        // A null callback is skipped; a non-null one must also be a
        // VLoadingMoveBoolButton.LoadingCallback, or the cast below throws ClassCastException.
        if (checkedCallback != null) {
            ((VLoadingMoveBoolButton.LoadingCallback) checkedCallback).onCheckedChanged(isChecked);
        }
    }
}
