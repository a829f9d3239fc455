/*
 * Extends the shared auth-login contract: the view adds a login-result callback, a dialog taking
 * an account name, and a jump taking a URL and account name. The presenter only passes its view
 * upward.
 */
package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.bean.AccountInfoEx;

public interface GoogleOauthLoginContract {

    interface IView extends BaseAuthLoginContract.IBaseAuthLoginView {

        void onLoginResult(AccountInfoEx info);

        void showNoGrantDialog(final String accountName);

        void jumpToOauthSetPwdActivity(String floatingUrl, String accountName);
    }

    abstract class IPresenter extends BaseAuthLoginContract.IBaseAuthLoginPresenter {
        public IPresenter(BaseAuthLoginContract.IBaseAuthLoginView googleOAuthLogin) {
            super(googleOAuthLogin);
        }


    }


}
