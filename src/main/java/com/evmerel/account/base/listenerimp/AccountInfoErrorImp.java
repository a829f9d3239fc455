/*
 * A fallback AccountInfoInterface that logs the method name at error level and then answers as if
 * no account exists. isLogin is false, every String getter returns null, and the update, remove
 * and login calls change nothing.
 */
package com.evmerel.account.base.listenerimp;

import android.app.Activity;

import logging.AccountLog;

import com.evmerel.account.base.absinterface.AccountInfoInterface;

/**
 * 账户信息获取
 */
public class AccountInfoErrorImp implements AccountInfoInterface {
    private static final String TAG = "AccountInfoErrorImp";


    /**
     * Callers must handle false here and null from the getters below, because this class never
     * holds account data.
     */
    @Override
    public boolean isLogin() {
        AccountLog.e(TAG,"isLogin()...");
        return false;
    }

    @Override
    public String getAccountInfo(String key) {
        AccountLog.e(TAG,"getAccountInfo()...");
        return null;
    }

    @Override
    public String getEmail(boolean needAccess) {
        AccountLog.e(TAG,"getEmail()...");
        return null;
    }

    @Override
    public String getPhonenum(boolean needAccess) {
        AccountLog.e(TAG,"getPhonenum()...");
        return null;
    }

    @Override
    public String getUuid() {
        AccountLog.e(TAG,"getUuid()...");
        return null;
    }

    @Override
    public String getAccountNameType() {
        AccountLog.e(TAG,"getAccountNameType()...");
        return null;
    }

    @Override
    public String getAccountRegionCode() {
        AccountLog.e(TAG,"getAccountRegionCode()...");
        return null;
    }

    @Override
    public String getSk() {
        AccountLog.e(TAG,"getSk()...");
        return null;
    }

    @Override
    public String getSignKey() {
        AccountLog.e(TAG,"getSignKey()...");
        return null;
    }

    @Override
    public String getvivoToken() {
        AccountLog.e(TAG,"getvivoToken()...");
        return null;
    }

    @Override
    public String getOpenid() {
        AccountLog.e(TAG,"getOpenid()...");
        return null;
    }

    @Override
    public String getUserName(boolean needAccess) {
        AccountLog.e(TAG,"getUserName()...");
        return null;
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        AccountLog.e(TAG,"updateAccountInfo()...");
    }

    @Override
    public void removeAccount() {
        AccountLog.e(TAG,"removeAccount()...");
    }

    @Override
    public String getEmail() {
        AccountLog.e(TAG,"getEmail()...");
        return null;
    }

    @Override
    public String getPhonenum() {
        AccountLog.e(TAG,"getPhonenum()...");
        return null;
    }

    @Override
    public String getUserName() {
        AccountLog.e(TAG,"getUserName()...");
        return null;
    }

    @Override
    public void login(String pkgID, String callerID, String eventID, Activity activity) {
        AccountLog.e(TAG,"login()...");
    }
}
