/*
 * Keeps the verification-code label's selected state equal to its input's focus, so the label is
 * selected only while that field is focused.
 */
package com.evmerel.account.base.passport.activity;

import com.evmerel.account.base.passport.widget.CustomEditView;

public final class VerifyCodeEditListener implements CustomEditView.FocusCallback {
    public final IdentifyVerifyActivity activity;

    public VerifyCodeEditListener(IdentifyVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        activity.verifyCodeLabel.setSelected(hasFocus);
    }
}
