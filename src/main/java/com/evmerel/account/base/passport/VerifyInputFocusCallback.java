package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.widget.CustomEditView;

/**
 * Highlights the code label and the "get code" button while the code field has focus.
 */
public final class VerifyInputFocusCallback implements CustomEditView.FocusCallback {
    public final LoginMsgVerifyActivityBase activity;

    public VerifyInputFocusCallback(LoginMsgVerifyActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        activity.verifyInputLabel.setSelected(hasFocus);
        activity.verifyCodeTimer.setSelected(hasFocus);
    }
}
