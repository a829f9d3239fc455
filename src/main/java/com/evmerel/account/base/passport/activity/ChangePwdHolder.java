package com.evmerel.account.base.passport.activity;

import android.view.View;

import com.evmerel.account.base.passport.OverseaChecker;

/**
 * Lets the new-password field show or hide the new-password label of its screen.
 */
public final class ChangePwdHolder {
    public final ChangePassWordActivity activity;

    public ChangePwdHolder(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    public final void showOrDismiss(boolean fromSetupWizard, boolean show) {
        activity.newPasswordLabel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final boolean isChinaAccount() {
        return !OverseaChecker.updateOverSea();
    }
}
