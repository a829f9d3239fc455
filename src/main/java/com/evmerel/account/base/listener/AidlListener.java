package com.evmerel.account.base.listener;

/**
 * Listener of the account service connection: account info, verification and change events.
 */
public interface AidlListener {
    int getListenerSize();

    void onAccountInfoResult(String name, String openId, String vivoToken, boolean isAuthtoken);

    void onAccountVerifyResult(int errCode, String errMsg, String from);

    void onAccountsChange(int changeType, String userOpenId, String uUserName);

    void onServiceDisConnected();
}
