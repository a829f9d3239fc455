/*
 * Handles the password login reply for LoginPresenter. It first dismisses the loading indicator,
 * then branches on the response code. Code 0 hands the account to the login activity and finishes
 * sign-in, 10111 opens the simple-password dialog, and any other code shows the server message. A
 * detached view (presenter.view null) turns every UI step into a no-op, and a failed request shows
 * the network error instead.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

public final class LoginCallback extends RequestCallback {
    public final LoginPresenter presenter;

    public LoginCallback(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void onResponse(String url, Object o) {
        DataResponse dataResponse = (DataResponse) o;
        PassportLog.debug("LoginPresenter", "login onResponse response 1111");
        OauthView oauthView = this.presenter.view;
        if (oauthView != null) {
            oauthView.dismissLoading();
        }
        if (dataResponse != null) {
            AccountInfo accountInfo = (AccountInfo) dataResponse.data;
            int code = dataResponse.getCode();
            String msg = dataResponse.getMsg();
            PassportLog.debug("LoginPresenter", "login stat = " + code + ", msg = " + msg);
            OauthView oauthView2;
            if (code != 0) {
                // 10111 returns before the toast, so the dialog is the only feedback; with no
                // account data nothing is shown at all.
                if (code == 10111) {
                    if (accountInfo != null && this.presenter.view != null) {
                        this.presenter.view.showSimplePwdDialog(accountInfo);
                    }
                    return;
                }
                oauthView2 = this.presenter.view;
                if (oauthView2 == null) {
                    return;
                }
            } else {
                LoginActivityBase loginActivityBase = this.presenter.view;
                if (loginActivityBase == null || accountInfo == null) {
                    return;
                }
                // The account is stored on the activity before turnLoginSuccess runs; the server
                // message is then shown as a toast as well.
                loginActivityBase.mAccountInfoEx = (AccountInfoEx) accountInfo;
                loginActivityBase.turnLoginSuccess();
                oauthView2 = this.presenter.view;
            }
            oauthView2.showToast(msg);
        }
    }

    @Override
    public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
        PassportLog.debugWithException("LoginPresenter", "login onFailure : ", unsupportedOperationException);
        OauthView oauthView = this.presenter.view;
        if (oauthView != null) {
            oauthView.dismissLoading();
            this.presenter.view.showNetworkError();
        }
    }
}
