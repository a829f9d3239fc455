/*
 * Reads account details by building a new AccountInfoProvider and querying a fresh bundle on each
 * getAccountInfo call, then picking out one key. Nearly every getter wraps getAccountInfo. Masked
 * variants prefer an encrypted field from the bundle and fall back to AccountMaskUtils on the
 * plain value. isLogin checks system accounts on newer account-app versions and otherwise checks
 * the bundle for openid. Login and the Activity pop-up are delegated to the AccountInfoSysAppImpl
 * singleton. The Context pop-up returns false, and removeAccount and updateAccountInfo do nothing.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.utils.AccountUtils;

public final class AccountInfoNonSysAppImpl implements AccountInfoInterface{

    public static volatile AccountInfoNonSysAppImpl instance;

    public static AccountInfoNonSysAppImpl getInstance() {
        if (instance == null) {
            synchronized (AccountInfoNonSysAppImpl.class) {
                if (instance == null) {
                    instance = new AccountInfoNonSysAppImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String getAccountInfo(String key) {
        AccountSdkLog.logInfo("AccountInfoNonSysAppImpl", "getAccountInfo key: " + key) ;
        // Each call runs its own query, so a getter that reads several keys, such as getUserName
        // or getEmail(true), queries once per key.
        BaseBundle bundle = new AccountInfoProvider(AccountBaseLib.getContext()).queryAccountInfo();
        // Absent keys give null. A key that is present still gives null from getString if its
        // value is not a String.
        if (!bundle.containsKey(key)) {
            return null;
        }
        return bundle.getString(key);
    }

    @Override
    public String getEmail() {
        return getAccountInfo("email");
    }

    @Override
    public String getEmail(boolean isScret) {
        String email = getAccountInfo("email");
        if (!isScret) {
            return email;
        } else {
            String encryptEmail = getAccountInfo("encryptEmail");
            // An empty or missing encryptEmail falls back to masking the plain email locally.
            return TextUtils.isEmpty(encryptEmail) ? AccountMaskUtils.maskEmail(email) : encryptEmail;
        }
    }

    @Override
    public String getAccountNameType() {
        return getAccountInfo("accountNameType");
    }

    @Override
    public String getAccountRegionCode() {
        return getAccountInfo("regionCode");
    }
    @Override
    public String getAccountRole() {
        // An empty string for every account, never null.
        return "";
    }
    @Override
    public String getOpenid() {
        return getAccountInfo("openid");
    }

    @Override
    public String getPhonenum() {
        return getAccountInfo("phonenum");
    }

    @Override
    public String getPhonenum(boolean isScret) {
        AccountSdkLog.logDebug("AccountInfoNonSysAppImpl", " ------ getPhonenum ------ ");
        String phonenum = getAccountInfo("phonenum");
        if (!isScret) {
            return phonenum;
        } else {
            // The key depends on isAccountSupportedExtrasData: "encryptPhonenum" when it is true,
            // "encryptPhone" otherwise. An empty result falls back to masking the plain number.
            String encryptPhone = getAccountInfo(AccountUtils.isAccountSupportedExtrasData() ?
                    "encryptPhonenum":"encryptPhone");
            return TextUtils.isEmpty(encryptPhone) ? AccountMaskUtils.maskPhone(phonenum) : encryptPhone;
        }
    }

    @Override
    public String getSignKey() {
        return null;
    }

    @Override
    public String getSk() {
        return getAccountInfo("sk");
    }

    @Override
    public String getUserName() {
        // Same as getUserName(false): the first non-empty of phone number or email, otherwise the
        // name field.
        return getUserName(false);
    }

    @Override
    public String getUserName(boolean isWrapper) {
        AccountSdkLog.logDebug("AccountInfoNonSysAppImpl", " ------ getUserName ------ ");
        // The plain path tries phonenum, then email, then "userName" or "name" depending on
        // isAccountSupportedExtrasData. The last value is returned even if null or empty.
        if (!isWrapper) {
            String phoneNum = getAccountInfo("phonenum");
            if (!TextUtils.isEmpty(phoneNum)) {
                return phoneNum;
            }

            String email = getAccountInfo("email");
            if (!TextUtils.isEmpty(email)) {
                return email;
            }

            String userName = getAccountInfo(AccountUtils.isAccountSupportedExtrasData() ?
                    "userName":"name");
            return userName;
        } else {
            // The masked path follows accountNameType. "phonenum" and "email" choose which value
            // is masked. Any other non-empty type skips both branches and reaches the null return
            // below.
            String accountNameType = getAccountInfo("accountNameType");
            AccountSdkLog.logDebug("AccountInfoNonSysAppImpl", "account name type is " + accountNameType);
            if (AccountUtils.isNotEmpty(accountNameType)) {
                if (accountNameType.equals("phonenum")) {
                    // This reads the key "encryptPhone" directly, without the
                    // isAccountSupportedExtrasData switch that getPhonenum(true) applies.
                    String encryptPhonenum = getAccountInfo("encryptPhone");
                    if (TextUtils.isEmpty(encryptPhonenum)) {
                        encryptPhonenum = AccountMaskUtils.maskPhone(getAccountInfo("phonenum"));
                    }
                    return encryptPhonenum;
                } else if (accountNameType.equals("email")) {
                    String encryptEmail = getAccountInfo("encryptEmail");
                    if (TextUtils.isEmpty(encryptEmail)) {
                        encryptEmail = AccountMaskUtils.maskEmail(getAccountInfo("email"));
                    }
                    return encryptEmail;
                }
            } else {
                // With no name type, the phone number is masked first, then the email.
                String phoneNum = getAccountInfo("phonenum");
                if (!TextUtils.isEmpty(phoneNum)) {
                    return AccountMaskUtils.maskPhone(phoneNum);
                }

                String email = getAccountInfo("email");
                if (!TextUtils.isEmpty(email)) {
                    return AccountMaskUtils.maskEmail(email);
                }
            }

            // Reached when the name type is neither phonenum nor email, or when neither a phone
            // number nor an email is present.
            return null;
        }
    }

    @Override
    public String getUuid() {
        return getAccountInfo("uuid");
    }

    @Override
    public String getVivoId() {
        // Reads the same key that getUserName(false) uses as its last fallback.
        return getAccountInfo(AccountUtils.isAccountSupportedExtrasData() ?
                "userName":"name");
    }

    @Override
    public String getvivoToken() {
        // Tries the lowercase key "vivotoken" first and then the camel-case "vivoToken".
        // getvivoTokenNew reads only the lowercase key.
        String vivoToken = getAccountInfo("vivotoken");
        if (!TextUtils.isEmpty(vivoToken)) {
            return vivoToken;
        }
        return getAccountInfo("vivoToken");
    }

    @Override
    public String getvivoTokenNew() {
        return getAccountInfo("vivotoken");
    }

    @Override
    public boolean isLogin() {
        // Newer account apps register a system account; older ones only expose the info bundle
        if (AccountUtils.getAccountVersion() >= 6070300) {
            // Any registered account of type "BBKOnLineService" counts as logged in. Any exception
            // from AccountManager is logged and counts as logged out.
            try {
                AccountManager am = AccountManager.get(AccountBaseLib.getContext());
                Account[] ac = am.getAccountsByType("BBKOnLineService");
                return ac.length > 0;
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable("AccountInfoNonSysAppImpl", "", e);
                return false;
            }
        } else {
            BaseBundle bundle = new AccountInfoProvider(AccountBaseLib.getContext()).queryAccountInfo();
            // On older versions, the mere presence of openid counts as logged in, even if its
            // value is empty.
            return bundle.containsKey("openid");
        }
    }
    
    @Override
    public void login(String entrance, String directLoginData, String customBundle, Activity curActivity) {
        // Calls AccountInfoSysAppImpl.loginForRpk with customBundle as the third argument and an
        // empty string as the fourth.
        AccountInfoSysAppImpl.getInstance().loginForRpk(entrance, directLoginData, customBundle, "", curActivity);
    }

    @Override
    public void loginForRpk(String entrance, String directLoginData, String pkgName, String customBundle, Activity curActivity) {
        AccountInfoSysAppImpl.getInstance().loginForRpk(entrance, directLoginData, pkgName, customBundle, curActivity);
    }

    /**
     * Empty body, so calling it changes nothing.
     */
    @Override
    public void removeAccount() {

    }

    @Override
    public void updateAccountInfo(String type, String info) {

    }

    @Override
    public boolean popUpWinLogin(Activity curActivity, String entrance, String directLoginId, int version, Bundle customBundle, Bundle thirdAppInfo) {
        return AccountInfoSysAppImpl.getInstance().popUpWinLogin(curActivity, entrance, directLoginId, version, customBundle, thirdAppInfo);
    }

    @Override
    public void login(String entrance, String directLoginData, String customBundle, Context curContext) {
        AccountInfoSysAppImpl.getInstance().login(entrance, directLoginData, customBundle, curContext);
    }

    @Override
    public boolean popUpWinLogin(Context curContext, String entrance, String directLoginId, int version, Bundle customBundle, Bundle thirdAppInfo) {
        // Unlike the Activity overload, this one is not delegated and always returns false.
        return false;
    }
}
