/*
 * Cancels the phone-binding screen. It clears the activity's pending openId, toggles the soft
 * keyboard and then finishes the activity, in that order.
 */
package com.evmerel.account.base.passport.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmerel.account.base.passport.AccountInfoManager;

public final class CancelClickListener implements View.OnClickListener {
    public final AccountBindPhoneActivity activity;

    public CancelClickListener(AccountBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The pending openid is dropped so that nothing reuses the binding.
        this.activity.openId = null;
        // getSystemService may return null, so the toggle is skipped in that case and the activity
        // still finishes.
        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
        if (imm != null) {
            imm.toggleSoftInput(1, 0);
        }

        this.activity.finish();
    }
}
