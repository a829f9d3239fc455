package com.evmerel.account.base.listener;

/**
 * Device identifiers that the app hands to the account client for its requests.
 */
public interface IAccountIdentifierCallback {
    String getImei();

    String getVaid();
}
