/*
 * Turns the reply to the set-password registration into screen actions, reaching the screen only
 * through the PasswordHelper, so a reply that arrives after detachView has nulled helper.view does
 * nothing.
 */
package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.activity.SetPwdMsgRegisterActivity;
import com.evmerel.account.base.passport.bean.AccountInfo;

/**
 * The reply to registering with the new password: code 0 signs the new account in and closes the
 * screen; any other code shows the server's message.
 */
public class SetPwdCallback extends RequestCallback {
    public final PasswordHelper helper;

    public SetPwdCallback(PasswordHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onResult(String url, Object o) {
        DataResponse dataResponse = (DataResponse) o;
        SetPwdMsgRegisterActivity activity = helper.view;
        // helper.view is null once the presenter has detached; the reply is then dropped before
        // the screen is touched.
        if (activity == null) {
            return;
        }
        activity.dismissLoading();
        if (dataResponse == null) {
            return;
        }
        // The server message is shown for every non-null reply, successful ones included.
        activity.showToast(dataResponse.getMsg());
        if (dataResponse.getCode() == 0 && dataResponse.data != null) {
            // The screen is removed from the listeners before onUserLogin runs, so the new sign-in
            // is reported without it on the list.
            VivoAccountManager.getInstance().removeUserLoginStateListener(activity);
            VivoAccountManager.getInstance().onUserLogin((AccountInfo) dataResponse.data, activity.mFromContext);
            activity.finish();
        }
    }

    @Override
    public final void onError(UnsupportedOperationException e) {
        // Transport failures are logged with the exception, then handled on the screen only while
        // it is attached.
        PassportLog.errorWithThrowable("SetPwdCallback", "register", e);
        if (helper.view != null) {
            helper.view.dismissLoading();
            helper.view.showNetworkError();
        }
    }
}
