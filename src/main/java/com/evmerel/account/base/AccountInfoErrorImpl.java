/*
 * Stub AccountInfoInterface that reports no account. Most getters log their call and return null;
 * getAccountRole returns an empty string, and getvivoTokenNew returns null without logging. Both
 * popUpWinLogin overloads and isLogin return false, and removeAccount and updateAccountInfo only
 * log. Construction logs the device manufacturer and a reason chosen by AccountUtils.isVivoPhone.
 * login shows a short toast whose text also depends on isVivoPhone, and loginForRpk forwards into
 * login.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.utils.AccountUtils;

public final class AccountInfoErrorImpl implements AccountInfoInterface {
    public AccountInfoErrorImpl() {
        // Both constructor lines log at error level, so they appear each time an instance is
        // built.
        AccountSdkLog.logError("AccountInfoErrorImp", "AccountInfoErrorImp : Build.MANUFACTURER:" + Build.MANUFACTURER);
        AccountSdkLog.logError("AccountInfoErrorImp", AccountUtils.isVivoPhone() ? "is vivo Phone but account app is not exists" : "not not vivo phone, not import accountPassport sdk");
    }

    @Override
    public String getEmail() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getEmail()...");
        return null;
    }

    @Override
    public String getPhonenum() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getPhonenum()...");
        return null;
    }

    @Override
    public String getUserName() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getUserName()...");
        return null;
    }

    @Override
    public boolean popUpWinLogin(Activity curActivity, String entrance, String directLoginId, int version, Bundle customBundle, Bundle thirdAppInfo) {
        // Returns false without logging or showing anything.
        return false;
    }

    @Override
    public String getEmail(boolean isScret) {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getEmail()...");
        return null;
    }

    @Override
    public String getPhonenum(boolean isScret) {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getPhonenum()...");
        return null;
    }

    @Override
    public String getUserName(boolean isScret) {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getUserName()...");
        return null;
    }

    @Override
    public boolean popUpWinLogin(Context curContext, String entrance, String directLoginId, int version, Bundle customBundle, Bundle thirdAppInfo) {
        return false;
    }

    @Override
    public String getAccountInfo(String key) {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getAccountInfo()...");
        return null;
    }

    @Override
    public String getAccountNameType() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getAccountNameType()...");
        return null;
    }

    @Override
    public String getAccountRegionCode() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getAccountRegionCode()...");
        return null;
    }

    @Override
    public String getAccountRole() {
        // An empty string rather than null, unlike the other getters, so a caller that checks only
        // for null sees a value.
        return "";
    }

    @Override
    public String getOpenid() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getOpenid()...");
        return null;
    }

    @Override
    public String getSignKey() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getSignKey()...");
        return null;
    }

    @Override
    public String getSk() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getSk()...");
        return null;
    }

    @Override
    public String getUuid() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getUuid()...");
        return null;
    }

    @Override
    public String getVivoId() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getVivoId()...");
        return null;
    }

    @Override
    public String getvivoToken() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "getvivoToken()...");
        return null;
    }

    @Override
    public boolean isLogin() {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "isLogin()...");
        // Always false, so callers see no signed-in account.
        return false;
    }

    @Override
    public void login(String entrance, String directLoginData, String customBundle, Activity curActivity) {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "login()...");

        // The toast is built on AccountBaseLib's context and ignores curActivity and every string
        // argument. A duration of 0 is Toast.LENGTH_SHORT.
        if (AccountUtils.isVivoPhone()) {
            Toast.makeText(AccountBaseLib.getContext(),"vivo账号应用已经损坏，账号功能失效" , 0).show();
        } else {
            Toast.makeText(AccountBaseLib.getContext(),"暂时不支持在其他手机上登录vivo账号" , 0).show();
        }
    }

    @Override
    public void loginForRpk(String entrance, String directLoginData, String packageName, String customBundle, Activity curActivity) {
        // Forwards to login, which uses none of its arguments, so the only effect is the same log
        // line and toast.
        login(entrance,directLoginData,packageName,curActivity);
    }

    @Override
    public void removeAccount() {
        // Only logs; no account state changes.
        AccountSdkLog.logInfo("AccountInfoErrorImp", "removeAccount()...");
    }

    @Override
    public void updateAccountInfo(String type, String info) {
        AccountSdkLog.logInfo("AccountInfoErrorImp", "updateAccountInfo()...");
    }

    @Override
    public String getvivoTokenNew() {
        // Returns null without the log line that getvivoToken writes.
        return null;
    }
}
