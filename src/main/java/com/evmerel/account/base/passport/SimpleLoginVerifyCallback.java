/*
 * Handles a login-with-code reply for LoginMsgVerifyPresenter. It dismisses the loading indicator
 * and copies the response data into presenter.loginInfo. Code 0 then finishes the login (toast
 * first, then finishLogin), and 10111 asks for simple-password phone verification. A network
 * failure shows the network error while the view is attached.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

/**
 * This is the same flow as SmsLoginVerifyCallback without the 10152 and 11102 branches. Any non-zero
 * code other than 10111 only shows a toast.
 */
public final class SimpleLoginVerifyCallback extends RequestCallback {
    public final LoginMsgVerifyPresenter presenter;

    public SimpleLoginVerifyCallback(LoginMsgVerifyPresenter loginMsgVerifyPresenter) {
        this.presenter = loginMsgVerifyPresenter;
    }

    @Override
    public final void onResponse(String url, Object o) {
        DataResponse dataResponse = (DataResponse) o;
        PassportLog.debug("LoginMsgVerifyPresenter", "login onResponse response 1111");
        OauthView oauthView = this.presenter.view;
        if (oauthView != null) {
            oauthView.dismissLoading();
        }
        if (dataResponse != null) {
            // Overwritten on every reply, error replies included, so later steps read the newest
            // data.
            this.presenter.loginInfo = (AccountInfoEx) dataResponse.data;
            int code = dataResponse.getCode();
            String msg = dataResponse.getMsg();
            PassportLog.debug("LoginMsgVerifyPresenter", "login stat = " + code + ", msg = " + msg);
            if (code != 0) {
                if (code != 10111) {
                    OauthView oauthView2 = this.presenter.view;
                    if (oauthView2 != null) {
                        oauthView2.showToast(msg);
                        String.valueOf(code);
                    }
                } else if (this.presenter.loginInfo != null && this.presenter.loginInfo.getSimplePwdNoteBox() > 0) {
                    // randomNum moves to the presenter, where the next verify-code request with a
                    // ticket sends it.
                    this.presenter.randomNum = this.presenter.loginInfo.getRandomNum();
                    LoginMsgVerifyActivityBase loginMsgVerifyActivityBase = this.presenter.view;
                    if (loginMsgVerifyActivityBase != null) {
                        // Example: simplePwdNoteBox 2 passes true and 1 passes false. The dialog
                        // gets a LoginVerifyCallback bound to this activity and account.
                        loginMsgVerifyActivityBase.showSimplePwdPhoneVerifyDialog(this.presenter.loginInfo.getSimplePwdNoteBox() == 2, this.presenter.loginInfo, 2, new LoginVerifyCallback(loginMsgVerifyActivityBase, this.presenter.loginInfo));
                    }
                }
            } else {
                OauthView oauthView3 = this.presenter.view;
                if (oauthView3 != null) {
                    oauthView3.showToast(dataResponse.getMsg());
                    this.presenter.view.finishLogin(this.presenter.loginInfo);
                }
            }
        }
    }

    @Override
    public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
        unsupportedOperationException.printStackTrace();
        PassportLog.debugWithException("LoginMsgVerifyPresenter", "login onFailure : ", unsupportedOperationException);
        OauthView oauthView = this.presenter.view;
        if (oauthView != null) {
            oauthView.dismissLoading();
            this.presenter.view.showNetworkError();
        }
    }
}
