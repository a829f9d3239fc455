/*
 * Handles the reply to the request for a bind verification code, parsing the raw JSON with
 * JsonResponseUtils. It stores the returned randomNum on the shared AccountBindPresenter and shows
 * the server message. It disables the get-code button on code 0 and closes the screen on code
 * 10104. Parse failures and request errors both end in a network error message.
 */
package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.activity.AccountBindPhoneActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountBindGetCodeCallback extends RequestCallback {
    public final AccountBindPresenter presenter;

    public AccountBindGetCodeCallback(AccountBindPresenter accountBindPresenter) {
        this.presenter = accountBindPresenter;
        // The reply is read as JSON text here.
        this.dataType = String.class;
    }

    @Override
    public final void onResult(String str, Object obj) {
        String str2 = (String) obj;
        PassportLog.debug("AccountBindPresenter", "responeBean=" + str2);
        AccountBindPresenter accountBindPresenter = this.presenter;
        PassportActivity passportActivity = accountBindPresenter.activity;
        if (passportActivity != null) {
            passportActivity.dismissLoading();
            try {
                JSONObject jSONObject = new JSONObject(str2);
                int code = JsonResponseUtils.getCodeFromJson(jSONObject);
                String msg = JsonResponseUtils.getStringField(jSONObject, "msg");
                JSONObject data = JsonResponseUtils.getDataObject(jSONObject);
                // Overwritten on every reply that parses; it becomes null when data or the field
                // is missing.
                this.presenter.randomNum = JsonResponseUtils.getStringField(data, "randomNum");
                AccountBindPhoneActivity accountBindPhoneActivity = this.presenter.activity;
                accountBindPhoneActivity.showMessage(msg);
                // Codes other than 0 and 10104 only show the message and leave the screen as it
                // is.
                if (code != 0) {
                    if (code == 10104) {
                        accountBindPhoneActivity.finish();
                    }
                } else {
                    accountBindPhoneActivity.getCodeButton.setEnabled(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.presenter.activity.showNetworkError();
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
