/*
 * Handles the reply to a request for an identity verification code. It parses the raw JSON through
 * JsonResponseUtils and keeps the returned randomNum on IdentifyVerifyPresenter. The server
 * message is shown, and code 10104 closes the screen while other codes leave it open. Unlike the
 * bind variant, a JSON parse failure resets randomNum to null before the network error appears.
 */
package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.activity.IdentifyVerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetVerifyCodeCallback extends RequestCallback {
    public final IdentifyVerifyPresenter presenter;

    public GetVerifyCodeCallback(IdentifyVerifyPresenter identifyVerifyPresenter) {
        this.presenter = identifyVerifyPresenter;
        // The reply is read as JSON text here.
        this.dataType = String.class;
    }

    @Override
    public final void onResult(String str, Object obj) {
        String str2 = (String) obj;
        PassportLog.info("IdentifyVerifyPresenter", "getVerifyCode() ,onResponse() , responeBean=" + str2);
        IdentifyVerifyPresenter identifyVerifyPresenter = this.presenter;
        PassportActivity passportActivity = identifyVerifyPresenter.activity;
        if (passportActivity != null) {
            passportActivity.dismissLoading();
            try {
                JSONObject jSONObject = new JSONObject(str2);
                int code = JsonResponseUtils.getCodeFromJson(jSONObject);
                String msg = JsonResponseUtils.getStringField(jSONObject, "msg");
                JSONObject data = JsonResponseUtils.getDataObject(jSONObject);
                // Missing data or a missing field gives null, so a reply without randomNum also
                // clears the stored value.
                this.presenter.randomNum = JsonResponseUtils.getStringField(data, "randomNum");
                IdentifyVerifyActivity identifyVerifyActivity = this.presenter.activity;
                identifyVerifyActivity.showMessage(msg);
                if (code != 0 && code == 10104) {
                    identifyVerifyActivity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing here means a value from an earlier reply does not outlive a reply that
                // failed to parse.
                this.presenter.randomNum = null;
                passportActivity.showNetworkError();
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
