/*
 * Holds the openId, userName and token of one old-token validation request so the HTTP result can
 * return to AccountInfoAidlManager. Every response goes to onAccountInfoResponse, and every error
 * becomes failure code 13.
 */
package com.evmerel.account.base;

/**
 * Callback for the account info request made with an old-style token
 */
public final class AccountInfoOldTokenCallback implements NetCallback {
    public final AccountInfoAidlManager manager;
    public final String openId;
    public final String userName;
    public final String accessToken;

    public AccountInfoOldTokenCallback(AccountInfoAidlManager manager, String openId, String userName, String accessToken) {
        this.manager = manager;
        this.openId = openId;
        this.userName = userName;
        this.accessToken = accessToken;

    }

    @Override
    public final void onResponse(int status, String responseString) {
        // The HTTP status is ignored; the manager decides success from the "stat" field in the
        // body.
        manager.onAccountInfoResponse(responseString, openId, userName, accessToken);
    }

    @Override
    public final void onError(int status, Exception e) {
        manager.notifyFailure(13, "网络连接错误");
    }
}
