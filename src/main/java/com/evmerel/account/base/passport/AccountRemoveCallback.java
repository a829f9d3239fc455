/*
 * Receives the result of an account removal request and only logs whether it succeeded or failed,
 * without reading the response.
 */
package com.evmerel.account.base.passport;

public final class AccountRemoveCallback extends RequestCallback<String> {

    @Override
    public final void onResponse(String response, String result) {
        PassportLog.debug("VivoAccountManager", "accountRemoveRequest onResponse");
    }

    @Override
    public final void onError(UnsupportedOperationException unsupportedOperationException) {
        PassportLog.debug("VivoAccountManager", "accountRemoveRequest onFailure");
    }

}
