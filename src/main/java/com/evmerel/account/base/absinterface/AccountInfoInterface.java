/*
 * Declares access to the signed-in account's fields (identifiers, tokens, contact details), its
 * login state, sign-in, account removal and key-based updates. getAccountInfo and
 * updateAccountInfo take a free-form key, while each other getter names its field.
 */
package com.evmerel.account.base.absinterface;

import android.app.Activity;

/**
 * Account info of the signed-in account, as the account client's backends answer them.
 */
public interface AccountInfoInterface {
    String getAccountInfo(String key);

    String getAccountNameType();

    String getAccountRegionCode();

    String getEmail();

    String getEmail(boolean encryptFlag);

    String getOpenid();

    String getPhonenum();

    String getPhonenum(boolean encryptFlag);

    String getSignKey();

    String getSk();

    String getUserName();

    String getUserName(boolean encryptFlag);

    String getUuid();

    String getvivoToken();

    boolean isLogin();

    void login(String pkgName, String fromDetail, String loginJumpPage, Activity activity);

    void removeAccount();

    void updateAccountInfo(String key, String value);
}
