/*
 * Handles the server reply to the bind-account commit of AccountBindPhoneActivity, reached through
 * its AccountBindPresenter. If the presenter still holds an activity, it hides loading and shows
 * the server message. For codes 0 and 10111 it either returns the result to the caller (forced
 * bind) or stores the bound email or phone through AccountInfoManager, then closes the screen.
 * Code 10104 closes the screen without storing anything, and a request error shows a network
 * error.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.account.base.passport.activity.AccountBindPhoneActivity;

public final class AccountBindCommitCallback extends RequestCallback {
    public final AccountBindPresenter presenter;

    public AccountBindCommitCallback(AccountBindPresenter accountBindPresenter) {
        this.presenter = accountBindPresenter;
    }

    @Override
    public final void onResult(String str, Object obj) {
        DataResponse dataResponse = (DataResponse) obj;
        PassportLog.debug("AccountBindPresenter", "responeBean=" + dataResponse);
        AccountBindPresenter accountBindPresenter = this.presenter;
        PassportActivity passportActivity = accountBindPresenter.activity;
        // A null activity means detachView has run, so a reply arriving after the screen has gone
        // is dropped.
        if (passportActivity != null) {
            passportActivity.dismissLoading();
            int code = dataResponse.getCode();
            String msg = dataResponse.getMsg();
            AccountBindPhoneActivity accountBindPhoneActivity = this.presenter.activity;
            AccountInfoEx accountInfo = (AccountInfoEx) dataResponse.data;
            PassportLog.debug("AccountBindPhoneActivity", "mForceBind=" + accountBindPhoneActivity.forceBind + ",code=" + code + ",msg=" + msg + ",accountInfoEx=" + accountInfo);
            accountBindPhoneActivity.showMessage(msg);
            if (code == 0 || code == 10111) {
                // In forced mode the AccountInfoEx and code go back to the caller with result -1
                // (RESULT_OK), and nothing is stored locally.
                if (accountBindPhoneActivity.forceBind) {
                    Intent intent = new Intent();
                    intent.putExtra("bindResult", accountInfo);
                    intent.putExtra("resultCode", code);
                    accountBindPhoneActivity.setResult(-1, intent);
                } else if (accountInfo == null) {
                    return;
                } else {
                    String str2 = accountInfo.account;
                    String encryptedAccount = accountInfo.getEncryptAccount();
                    PassportLog.debug("AccountBindPhoneActivity", "encryptAccount=" + encryptedAccount);
                    // The plain and the encrypted account must both be present; otherwise nothing
                    // is stored, but the screen still closes.
                    if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(encryptedAccount)) {
                        if (str2.contains("@")) {
                            AccountInfoManager.getInstance().updateAccountInfo("email", str2);
                            AccountInfoManager.getInstance().updateAccountInfo("encryptEmail", encryptedAccount);
                            AccountInfoManager.getInstance().updateAccountInfo("upemail", "1");
                        } else {
                            AccountInfoManager.getInstance().updateAccountInfo("phonenum", str2);
                            AccountInfoManager.getInstance().updateAccountInfo("encryptPhone", encryptedAccount);
                        }
                    }
                }
                accountBindPhoneActivity.finish();
            } else if (10104 == code) {
                accountBindPhoneActivity.finish();
            }
            AccountBindPresenter bindPresenter = accountBindPhoneActivity.presenter;
            String.valueOf(code);
            bindPresenter.getClass();
        }
    }

    @Override
    public final void onError(UnsupportedOperationException unsupportedOperationException) {
        // Uses the same detached check as onResult; it only clears loading and shows a network
        // error.
        PassportActivity activity = this.presenter.activity;
        if (activity != null) {
            activity.dismissLoading();
            this.presenter.activity.showNetworkError();
        }
    }
}
