/*
 * Handles the reply to committing an identity verification code, through IdentifyVerifyPresenter
 * and its IdentifyVerifyActivity. If the presenter still holds an activity, it hides loading and,
 * for a non-null reply, shows the message. Codes 0, 10111 and 10232 return the AccountInfo and
 * code to the caller as a -1 result and close the screen. Code 10104 closes it without a result,
 * and request errors show a network error.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;

import android.content.Intent;

import com.evmerel.account.base.passport.activity.IdentifyVerifyActivity;

public final class CommitVerifyCodeCallback extends RequestCallback {
    public final IdentifyVerifyPresenter presenter;

    public CommitVerifyCodeCallback(IdentifyVerifyPresenter identifyVerifyPresenter) {
        this.presenter = identifyVerifyPresenter;
    }

    @Override
    public final void onResult(String str, Object obj) {
        DataResponse dataResponse = (DataResponse) obj;
        PassportLog.debug("IdentifyVerifyPresenter", "commitVerifyCode() ,onResponse() , responeBean=" + dataResponse);
        IdentifyVerifyPresenter identifyVerifyPresenter = this.presenter;
        PassportActivity passportActivity = identifyVerifyPresenter.activity;
        if (passportActivity != null) {
            passportActivity.dismissLoading();
            IdentifyVerifyActivity identifyVerifyActivity = this.presenter.activity;
            identifyVerifyActivity.getClass();
            // A null reply leaves the screen open, with loading hidden and no message shown.
            if (dataResponse != null) {
                int code = dataResponse.getCode();
                String msg = dataResponse.getMsg();
                AccountInfo accountInfo = (AccountInfo) dataResponse.data;
                identifyVerifyActivity.showMessage(msg);
                // verifyResult in the result intent is null when the reply carried no data.
                if (code == 0 || code == 10111 || code == 10232) {
                    Intent intent = new Intent();
                    intent.putExtra("verifyResult", accountInfo);
                    intent.putExtra("resultCode", code);
                    identifyVerifyActivity.setResult(-1, intent);
                    identifyVerifyActivity.finish();
                } else if (code == 10104) {
                    identifyVerifyActivity.finish();
                }
                IdentifyVerifyPresenter verifyPresenter = identifyVerifyActivity.presenter;
                String.valueOf(code);
                verifyPresenter.getClass();
            }
        }
    }

    @Override
    public final void onError(UnsupportedOperationException unsupportedOperationException) {
        PassportActivity activity = this.presenter.activity;
        if (activity != null) {
            activity.dismissLoading();
            this.presenter.activity.showNetworkError();
        }
    }
}
