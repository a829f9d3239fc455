/*
 * Handles the reply to a change-password request for ChangePasswordPresenter. On a network error
 * it hides loading and shows an error. On a reply it shows the server message, and for success
 * codes it returns the new account data and password to the caller and closes the screen.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

import android.content.Intent;

public final class ChangePasswordCallback extends RequestCallback<DataResponse<AccountInfoEx>> {
    public final ChangePasswordPresenter presenter;

    public ChangePasswordCallback(ChangePasswordPresenter changePasswordPresenter) {
        this.presenter = changePasswordPresenter;
    }

    @Override
    public final void onError(UnsupportedOperationException unsupportedOperationException) {
        // The presenter nulls activity on detach, so a reply that arrives after the screen is gone
        // is ignored.
        if (presenter.activity != null) {
            presenter.activity.hideLoading();
            presenter.activity.showNetworkError();
        }
    }

    @Override
    public final void onResponse(String response, DataResponse<AccountInfoEx> dataResponse) {
        PassportLog.debug("ChangePassWordPresenter", "responeBean=" + dataResponse);
        if (presenter.activity != null) {
            presenter.activity.hideLoading();
            if (dataResponse != null) {
                int code = dataResponse.getCode();
                String msg = dataResponse.getMsg();
                AccountInfoEx accountInfo = dataResponse.data;
                PassportLog.info("ChangePassWordActivity", "updateSimplePwdResult(), code=" + code + ",msg=" + msg + " , simAccountInfo= " + accountInfo);
                presenter.activity.showToast(msg);
                // Codes 0 and 10232 both count as success, and the result intent is sent with
                // RESULT_OK (-1).
                if (code == 0 || code == 10232) {
                    presenter.activity.presenter.getClass();
                    Intent intent = new Intent();
                    intent.putExtra("resultData", accountInfo);
                    intent.putExtra("resultCode", code);

                    String str = "";
                    try {
                        // Reading the confirm field may throw; the error is logged and an empty
                        // password is returned instead.
                        str = presenter.activity.confirmPasswordInput.getText().trim();
                    } catch (Exception e) {
                        PassportLog.errorWithThrowable("ChangePassWordActivity", "", e);
                    }
                    intent.putExtra("resultPWD", str);
                    presenter.activity.setResult(-1, intent);
                } else if (code == 10104) {
                    String.valueOf(code);
                    presenter.activity.presenter.getClass();
                } else {
                    String.valueOf(code);
                    presenter.activity.presenter.getClass();
                    return;
                }
                presenter.activity.finish();
            }
        }
    }
}
