package com.evmerel.account.base;

/**
 * A receiver of the account service's events, registered with {@link AccountEventDispatcher}.
 * The dispatcher keeps the service bound while any receiver still counts listeners.
 */
public interface AccountEventListener {
    void onAccountsChange(int resultCode, String msg, String fromContext);

    void onAccountVerifyResult(int resultCode, String msg, String fromContext);

    void onAccountInfoResult(String openId, String userName, String token, boolean isNewToken);

    void onAccountTrustVerifyResult(int resultCode, String msg, String fromContext, String data);

    void onServiceDisconnected();

    int getListenerCount();
}
