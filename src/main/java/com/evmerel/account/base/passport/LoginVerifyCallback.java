/*
 * Answers a dialog shown during SMS sign-in. Confirming finishes the login with the account
 * captured at construction. Cancelling leaves the screen open without logging in.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;

public final class LoginVerifyCallback implements DialogHelper.ActionCallback {
    public final AccountInfo data;
    public final LoginMsgVerifyActivityBase activity;

    public LoginVerifyCallback(LoginMsgVerifyActivityBase loginMsgVerifyActivityBase, AccountInfo accountInfo) {
        this.activity = loginMsgVerifyActivityBase;
        this.data = accountInfo;
    }

    @Override
    public final void onCancel() {
        String.valueOf(2);
        this.activity.presenter.getClass();
    }

    @Override
    public final void onConfirm() {
        // The user keeps the simple password for now and the sign-in goes on.
        this.activity.finishLogin(this.data);
    }
}
