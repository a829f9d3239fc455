/*
 * Mirrors the focus of the phone input onto the phone line view, which is marked selected exactly
 * while the field has focus.
 */
package com.evmerel.account.base.passport.activity;

import com.evmerel.account.base.passport.widget.CustomEditView;

public final class BindPhoneSelectListener implements CustomEditView.FocusCallback {
    public final AccountBindPhoneActivity activity;

    public BindPhoneSelectListener(AccountBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        activity.phoneLine.setSelected(hasFocus);
    }
}
