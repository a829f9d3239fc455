package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.activity.SetPwdMsgRegisterActivity;
import com.evmerel.account.base.passport.mvp.IBaseView;

/**
 * Presenter of the set-password registration screen: the screen that its requests report to,
 * until it detaches.
 */
public final class PasswordHelper extends SetPwdPresenterBase {
    public SetPwdMsgRegisterActivity view;
    public String authAppRandomNum;

    public PasswordHelper(SetPwdMsgRegisterActivity activity) {
        this.view = activity;
        this.authAppRandomNum = activity.authAppRandomNum;
    }

    @Override
    public final void detachView(IBaseView baseView) {
        super.detachView(baseView);
        this.view = null;
    }
}
