/*
 * Presenter behind the login activity. It keeps a reference to the activity until detachView
 * clears it, and it sends the request that continues sign-in when the user keeps a simple
 * password. The callback reads view at reply time, so a screen detached in between receives
 * nothing.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;

import java.util.HashMap;
import com.evmerel.account.base.passport.mvp.IBaseView;

import android.app.NotificationManager;

import com.evmerel.account.base.utils.AccountBaseLib;

public final class LoginPresenter extends ActivityPresenterBase {

    public LoginActivityBase view;

    public LoginPresenter(LoginActivityBase loginActivityBase) {
        super();
        this.view = loginActivityBase;
        NotificationManager notificationManager = (NotificationManager) AccountBaseLib.getContext().getApplicationContext().getSystemService("notification");
    }

    @Override
    public final void detachView(IBaseView loginStateCallback) {
        super.detachView(loginStateCallback);
        this.view = null;
    }


    /**
     * The user keeps the simple password this time: sign-in goes on, through the phone/email
     * binding when the server answers 10232.
     */
    public final void requestSimplePwdNextTimeLogin(String randomNum) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtils.putParam(params, "randomNum", randomNum);
        // With no view the request still goes out, but without a loading dialog or the common
        // parameters.
        if (view != null) {
            view.showLoadingDialog("", true);
            view.appendCommonParams(params);
        }
        RequestManager.sendRequest(PassportUrls.finishLoginUrl, params, new RequestCallback() {
            @Override
            public void onResult(String url, Object o) {
                DataResponse response = (DataResponse) o;
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // Code 0 shows the message and reports success with false; 10232 reports success
                // with true and no toast. Any other code only shows the message, and a null reply
                // only hides the loading dialog.
                if (response != null && response.getCode() == 0) {
                    view.showToast(response.getMsg());
                    view.onSimplePwdNextTimeLoginSuccess(false, (AccountInfo) response.data);
                } else if (response != null && response.getCode() == 10232) {
                    view.onSimplePwdNextTimeLoginSuccess(true, (AccountInfo) response.data);
                } else if (response != null) {
                    view.showToast(response.getMsg());
                }
            }

            @Override
            public void onError(UnsupportedOperationException e) {
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.showNetworkError();
                }
            }
        });
    }
}
