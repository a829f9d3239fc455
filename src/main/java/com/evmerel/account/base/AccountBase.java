/*
 * Reads and writes the device's signed-in account through the platform AccountManager, treating
 * the first account of one fixed account type as the current user. Most getters go through
 * getNativeAccount and getAccountInfo, which return null when no account exists or a call throws.
 * The encrypted variants prefer a stored encrypted value and fall back to AccountMaskUtils
 * masking. Login either starts the account app's launcher activity or goes through
 * AccountManager.addAccount, binding AIDLManager first when account-change listeners exist.
 * getSignKey encodes the package and user name with Wave, and AIDLManager sends that key with its
 * intents.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.absinterface.AccountInfoInterface;
import com.evmerel.account.base.manager.AccountChangeAidlManager;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.Utils;
import com.vivo.md5.Wave;



import java.net.URLDecoder;
import java.util.ArrayList;

public class AccountBase implements AccountInfoInterface {
    private final static String TAG = "AccountBase";
    private static volatile AccountBase mAccountBase;
    /**
     * The application context is taken once at construction, so AccountBaseLib must already hold
     * its context before the first getInstance call.
     */
    private Context mContext;

    private AccountBase() {
        mContext = AccountBaseLib.getContext();
    }

    /**
     * Double-checked creation, where the volatile field makes the constructed instance visible to
     * other threads.
     */
    public static AccountBase getInstance() {
        if (mAccountBase == null) {
            synchronized (AccountBase.class) {
                if (mAccountBase == null) {
                    mAccountBase = new AccountBase();
                }
            }
        }
        return mAccountBase;
    }

    private void loginFromAddAccount(String pkgName, String fromDetail, String loginJumpPage, Activity activity) {
            AccountLog.debug(TAG, "loginFromAddAccount()");

        if (activity == null) {
            return;
        }

        try {
            // 如果 pkgName为空,即没有获取到外面的pkgName,则获取当前activity所在包名
            if (TextUtils.isEmpty(pkgName)) {
                pkgName = activity.getPackageName();
            }
            // 如果 fromDetail为空,即没有获取到外面的fromDetail,则使用pkgName
            if (TextUtils.isEmpty(fromDetail)) {
                fromDetail = pkgName;
            }
            // For example, a null pkgName and an empty fromDetail both become the activity's
            // package name by this point.
            AccountLog.info(TAG, "login pkgName : " + pkgName + "\tfromDetail : " + fromDetail + "\tactivity : "
                    + activity.toString());
            AccountManager am = AccountManager.get(activity);
            Bundle bundle = new Bundle();
            bundle.putString("loginpkgName", pkgName);
            bundle.putString("fromDetail", fromDetail);
            bundle.putString("fromcontext", activity.toString());
            bundle.putString("loginJumpPage", loginJumpPage);
            // Passing the activity lets AccountManager start the authenticator's login screen
            // itself. No callback is given, so the result is not observed here.
            am.addAccount("BBKOnLineService", null, null, bundle, activity, null, null);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    /**
     * 退出用户信息
     */
    public void accountRemove() {
        AccountLog.debug(TAG, "accountRemove start");
        try {
            Account account = getNativeAccount();
            AccountManager am = AccountManager.get(AccountBaseLib.getContext());
            // removeAccount runs asynchronously, so the success log below only means the request
            // was issued; failures are logged instead of thrown.
            am.removeAccount(account, null, null);
            AccountLog.debug(TAG, "accountRemove success");
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
            AccountLog.debug(TAG, "accountRemove error");
        }
    }

    public void childAccountLogin(String pkgName, Context context) {
        try {
            Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
            intent.setPackage("com.evmerel.account");
            intent.putExtra("loginpkgName", pkgName);
            intent.putExtra("fromDetail", "autoLoginFailed");
            intent.putExtra("fromcontext", context.toString());
            // NEW_TASK lets a context that is not an activity start this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    /**
     * 通过key获取accountInfo
     */
    @Override
    public String getAccountInfo(String key) {
        try {
            Account account = getNativeAccount();
            AccountManager am = AccountManager.get(AccountBaseLib.getContext());
            // Null is returned both for a missing account and, below, for any exception, so
            // callers cannot tell the two apart.
            if (account == null) {
                return null;
            } else {
                AccountLog.debug(TAG, "getAccountInfo key: " + key);
                return am.getUserData(account, key);
            }
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
        return null;
    }

    /**
     * 获取账号类型
     */
    @Override
    public String getAccountNameType() {
        return getAccountInfo("accountNameType");
    }

    /**
     * 获取账号的regioncode。
     */
    @Override
    public String getAccountRegionCode() {
        // The value starts as an empty string, so a missing account yields an empty string, while
        // a present account without the key yields getUserData's null. Unlike getAccountInfo,
        // exceptions are not caught here.
        String regioncode = "";
        Account account = getNativeAccount();
        AccountManager am = AccountManager.get(AccountBaseLib.getContext());
        if (account != null) {
            regioncode = am.getUserData(account, "regionCode");
        }
        AccountLog.info(TAG, "getAccountRegionCode regioncode:" + regioncode);
        return regioncode;
    }

    /**
     * @description 获取authToken
     */
    public String getAuthToken() {
        try {
            Account account = getNativeAccount();
            if (account == null) {
                return null;
            }
            AccountManager am = AccountManager.get(mContext);
            // peekAuthToken reads only the cached token and never asks the authenticator, so the
            // result may be null.
            return am.peekAuthToken(account, "BBKOnLineServiceAuthToken");
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
            return null;
        }
    }

    @Override
    public String getEmail() {
        return getEmail(false);
    }

    @Override
    public String getEmail(boolean encryptFlag) {
        String rawEmail = getAccountInfo("email");
        if (!encryptFlag) {
            return rawEmail;
        } else {
            String encryptEmail = getAccountInfo("encryptEmail");
            // The encrypted form prefers the stored encryptEmail value and masks the raw email
            // only when that value is empty.
            return TextUtils.isEmpty(encryptEmail) ? AccountMaskUtils.maskEmail(rawEmail)
                    : encryptEmail;
        }
    }

    /**
     * 返回注册的 vivo 帐号
     */
    public Account getNativeAccount() {
        try {
            // The first account of this type is treated as the current user, and an exception
            // yields null.
            Account[] accounts = AccountManager.get(AccountBaseLib.getContext()).getAccountsByType(
                    "BBKOnLineService");
            if (accounts.length > 0) {
                return accounts[0];
            }
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
        return null;
    }

    @Override
    public String getOpenid() {
        return getAccountInfo("openid");
    }

    /**
     * 获取vivo密码
     */
    public String getPassword() {
        try {
            Account account = getNativeAccount();
            if (account == null) {
                return null;
            }
            AccountManager am = AccountManager.get(mContext);
            return am.getPassword(account);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
            return null;
        }
    }

    @Override
    public String getPhonenum() {
        return getPhonenum(false);
    }

    @Override
    public String getPhonenum(boolean encryptFlag) {
        String rawPhonenum = getAccountInfo("phonenum");
        if (!encryptFlag) {
            return rawPhonenum;
        } else {
            String encryptPhone = getAccountInfo("encryptPhone");
            // Same fallback as getEmail(true), using the encryptPhone key and phone masking.
            return TextUtils.isEmpty(encryptPhone) ? AccountMaskUtils.maskPhone(rawPhonenum)
                    : encryptPhone;
        }
    }

    public String getRetrievedInfo() {
        return getAccountInfo("retrievedinfo");
    }

    /**
     * 获取签名Key
     */
    @Override
    public String getSignKey() {
        // Returns "-1" when there is no user name or when encoding fails.
        String signKey = "-1";
        ArrayList<String> notEncryptedParams = new ArrayList<>();
        notEncryptedParams.add(mContext.getPackageName());

        String userName = AccountBase.getInstance().getUserName();
        if (Utils.isNotEmpty(userName)) {
            notEncryptedParams.add(userName);
            try {
                // The output of Wave.encodeWaveParams for the package name followed by the user
                // name is URL-decoded as UTF-8, and AIDLManager sends the result as signKey.
                signKey = URLDecoder.decode(Wave.encodeWaveParams(mContext, notEncryptedParams), "utf-8");
            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
            }
        }
        return signKey;
    }

    @Override
    public String getSk() {
        return getAccountInfo("sk");
    }

    /**
     * 获取token
     */
    public String getToken() {
        // With no cached auth token, falls back to the "vivoToken" user data and caches that value
        // as the auth token so later peeks find it.
        String accountToken = getAuthToken();
        if (TextUtils.isEmpty(accountToken)) {
            accountToken = getAccountInfo("vivoToken");
            setAuthToken(accountToken);
        }
        return accountToken;
    }

    @Override
    public String getUserName() {
        String userName = null;
        Account account = getNativeAccount();
        if (account != null) {
            // account.name serves as the user name, and the result is null when no account exists.
            userName = account.name;
        }
        return userName;
    }

    @Override
    public String getUserName(boolean encryptFlag) {
        String userName = getUserName();
        if (!encryptFlag) {
            return userName;
        } else {
            // The account name type decides masking: phonenum and email use their encrypted value
            // or a mask, and any other type returns the plain name.
            String accountNameType = getAccountNameType();
            if (Utils.isNotEmpty(accountNameType)) {
                if (accountNameType.equals("phonenum")) {
                    // For example, type phonenum with an empty encryptPhone returns
                    // maskPhone(userName).
                    String encryptPhone = getAccountInfo("encryptPhone");
                    return TextUtils.isEmpty(encryptPhone) ? AccountMaskUtils.maskPhone(userName)
                            : encryptPhone;
                } else if (accountNameType.equals("email")) {
                    String encryptEmail = getAccountInfo("encryptEmail");
                    return TextUtils.isEmpty(encryptEmail) ? AccountMaskUtils.maskEmail(userName)
                            : encryptEmail;
                }
            }
            return userName;
        }
    }

    @Override
    public String getUuid() {
        return getAccountInfo("uuid");
    }

    public String getVivoId() {
        String vivoId = getAccountInfo("account_name");
        // Falls back to the "name" key when "account_name" is empty or missing.
        return TextUtils.isEmpty(vivoId) ? getAccountInfo("name") : vivoId;
    }

    @Override
    public String getvivoToken() {
        // The lowercase key "vivotoken" is separate from the "vivoToken" key used by getToken and
        // setVivoToken. It is used only when Utils.isAccountAppSupportAIDL() is true; otherwise
        // getToken decides.
        String passportToken = getAccountInfo("vivotoken");
        if (!TextUtils.isEmpty(passportToken) && Utils.isAccountAppSupportAIDL()) {
            return passportToken;
        }
        return getToken();
    }

    public String getvivotoken() {
        return getAccountInfo("vivotoken");
    }

    @Override
    public boolean isLogin() {
        // Signed in means only that an account of the fixed type exists; no token is checked.
        boolean isLogin = getNativeAccount() != null;
        AccountLog.debug(TAG, "account isLogin : " + isLogin);
        return isLogin;
    }

    @Override
    public void login(String pkgName, String fromDetail, String loginJumpPage, Activity activity) {
        AccountLog.debug(TAG, "Account not exist. Do login");
        if (activity == null) {
            AccountLog.info(TAG, "login(), activity is null !!!");
            return;
        }
        // tryBindService does nothing further when the connection is already up.
        if (AccountChangeAidlManager.getInstance().getListenerSize() > 0) {
            AccountLog.debug(TAG, "account change listener size > 0");
            // 登陆的时候，要绑一下AIDL的界面刷新类
            AIDLManager.getInstance().tryBindService();
        }
        // On the launcher path, pkgName, fromDetail and loginJumpPage are unused; the activity's
        // own package and class name are sent instead.
        if (Utils.isAccountAppSupportLauncher()) {
            try {
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", activity.getPackageName());
                intent.putExtra("fromDetail", activity.getClass().getName());
                intent.putExtra("fromcontext", activity.toString());
                if (Utils.isPadOrFoldDevice()) {
                    Utils.cancelBreak(activity, intent);
                }
                activity.startActivity(intent);
            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
            }
        } else {
            // 如果account没有登陆，则直接调用系统AM进入登陆页面
            if (!isLogin()) {
                loginFromAddAccount(pkgName, fromDetail, loginJumpPage, activity);
            } else {
                try {
                    // When already signed in, the main-screen action is sent as an implicit intent
                    // without a package.
                    Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    AccountLog.error(TAG, "", e);
                }
            }
        }
    }

    @Override
    public void removeAccount() {
    }

    /**
     * 设置authToken
     */
    public void setAuthToken(String accountToken) {
        try {
            Account account = getNativeAccount();
            if (account == null) {
                return;
            }
            AccountManager am = AccountManager.get(mContext);
            // Stores the token under the same token type that getAuthToken peeks.
            am.setAuthToken(account, "BBKOnLineServiceAuthToken", accountToken);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    public void setVivoToken(String vivoToken) {
        // Writes the key that getToken falls back to when no auth token is cached.
        updateAccountInfo("vivoToken", vivoToken);
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        try {
            Account account = getNativeAccount();
            // Without an account, the write is skipped silently.
            if (account == null) {
                return;
            }
            AccountLog.debug(TAG, "updateAccountInfo key : " + key);
            AccountManager am = AccountManager.get(mContext);
            am.setUserData(account, key, value);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }
}
