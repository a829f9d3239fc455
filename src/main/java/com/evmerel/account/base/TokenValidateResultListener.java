/*
 * Passes an account info reply on to ValidateTokenPresenter.notifyResult, together with the
 * request code and extra given at construction. Nothing happens when the presenter has no user
 * info listener. Otherwise it unregisters itself from AccountInfoAidlManager, extracts the token,
 * and notifies.
 */
package com.evmerel.account.base;

import org.json.JSONObject;

public final class TokenValidateResultListener implements OnAccountInfoRemouteResultListener {
    public final ValidateTokenPresenter presenter;
    public final int requestCode;
    public final String extra;

    public TokenValidateResultListener(ValidateTokenPresenter presenter, int i, String str) {
        this.presenter = presenter;
        this.requestCode = i;
        this.extra = str;
    }

    @Override
    public final void onAccountInfoResult(String str) {
        AccountSdkLog.logDebug("ValidateTokenPresenter", "------ onAccountInfoResult ------");
        if (this.presenter.userInfoListener == null) {
            AccountSdkLog.logDebug("ValidateTokenPresenter", "listener is null!!!");
            return;
        }
        AccountInfoAidlManager.getInstance().unregisterListener(this);
        // Stays empty when the reply is not JSON or has no token field, and notifyResult then
        // receives the empty string.
        String vivotoken = "";
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Checking the raw text first avoids getString's exception for an absent key in the
            // common case. Any JSON error is caught and logged.
            if (str.contains("vivotoken")) {
                vivotoken = jsonObject.getString("vivotoken");
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("ValidateTokenPresenter", "", e);
        }
        this.presenter.notifyResult(this.requestCode, vivotoken, this.extra);
    }
}
