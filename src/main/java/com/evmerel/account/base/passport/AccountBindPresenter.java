/*
 * Presenter shared by AccountBindPhoneActivity and the bind request callbacks. It holds the
 * activity while attached and the randomNum from the latest get-code reply.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.mvp.IBaseView;

import com.evmerel.account.base.passport.activity.AccountBindPhoneActivity;

public final class AccountBindPresenter extends BindPresenterBase {
    public AccountBindPhoneActivity activity = null;
    public String randomNum;

    public AccountBindPresenter(AccountBindPhoneActivity accountBindPhoneActivity) {
        this.activity = accountBindPhoneActivity;
    }

    @Override
    public final void detachView(IBaseView loginStateCallback) {
        super.detachView(loginStateCallback);
        this.activity = null;
    }
}
