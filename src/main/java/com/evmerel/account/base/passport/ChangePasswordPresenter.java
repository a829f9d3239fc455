/*
 * Presenter for the change-password screen; it holds the activity that ChangePasswordCallback
 * updates and nulls it on detach so that late replies skip the UI.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.mvp.IBaseView;

import com.evmerel.account.base.passport.activity.ChangePassWordActivity;

public final class ChangePasswordPresenter extends AbstractPassportPresenter {
    public ChangePassWordActivity activity;

    public ChangePasswordPresenter(ChangePassWordActivity changePassWordActivity) {
        this.activity = changePassWordActivity;
    }

    @Override
    public final void detachView(IBaseView callback) {
        super.detachView(callback);
        this.activity = null;
    }
}
