/*
 * Handles the SMS login reply for LoginMsgVerifyPresenter. The response data becomes the
 * presenter's loginInfo, and code 0 finishes the login through the view. A network failure shows
 * the network error only while the view is still attached.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

/**
 * Callback for an SMS login. Like the other callbacks it dismisses the loading indicator, and it
 * shows the server message for every code, success included.
 */
public final class LoginMsgCallback extends RequestCallback {
    public final LoginMsgVerifyPresenter presenter;

    public LoginMsgCallback(LoginMsgVerifyPresenter loginMsgVerifyPresenter) {
        this.presenter = loginMsgVerifyPresenter;
    }

    @Override
    public final void onResponse(String url, Object o) {
        DataResponse dataResponse = (DataResponse) o;
        // A missing view is treated like a missing response: nothing is stored, nothing is shown,
        // and an error is logged.
        if (dataResponse != null && this.presenter.view != null) {
            this.presenter.view.dismissLoading();
            int retcode = dataResponse.getCode();
            String msg = dataResponse.getMsg();
            LoginMsgVerifyPresenter loginMsgVerifyPresenter = this.presenter;
            // loginInfo is replaced before the code is checked, so a failed reply leaves whatever
            // data it carried there, possibly null.
            loginMsgVerifyPresenter.loginInfo = (AccountInfoEx) dataResponse.data;
            if (retcode == 0) {
                loginMsgVerifyPresenter.view.finishLogin(loginMsgVerifyPresenter.loginInfo);
            }
            this.presenter.view.showToast(msg);
        } else {
            PassportLog.error("LoginMsgVerifyPresenter", "responseBean is null");
        }
    }

    @Override
    public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
        PassportLog.errorWithThrowable("LoginMsgVerifyPresenter", "", (Throwable) unsupportedOperationException);
        OauthView oauthView = this.presenter.view;
        if (oauthView != null) {
            oauthView.dismissLoading();
            oauthView.showNetworkError();
        }
    }
}
