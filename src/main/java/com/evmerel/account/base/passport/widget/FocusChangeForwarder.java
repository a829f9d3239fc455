/*
 * Passes focus gains and losses of the watched view on to the CustomEditView's focusCallback;
 * while no callback is set, focus changes are ignored.
 */
package com.evmerel.account.base.passport.widget;

import android.view.View;

public final class FocusChangeForwarder implements View.OnFocusChangeListener {
    public final CustomEditView editView;

    public FocusChangeForwarder(CustomEditView customEditView) {
        this.editView = customEditView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (this.editView.focusCallback != null) {
            this.editView.focusCallback.onFocusChanged(z);
        }
    }
}
