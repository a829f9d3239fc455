/*
 * Answers account queries for the passport account system by reading from AccountPassportOperator.
 * Login state, openid and token come from the accounts bundle, while the other fields are read by
 * key. The plain getters call their masked variants with false. login starts the activity chosen
 * by PassportUtils, and removeAccount delegates to VivoAccountManager.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.absinterface.AccountInfoInterface;
import com.evmerel.account.base.passport.data.AccountPassportOperator;
import com.evmerel.account.base.passport.manager.VivoAccountManager;
import com.evmerel.account.base.passport.utils.PassportUtils;

import com.evmerel.account.base.AccountMaskUtils;

/**
 * passport版本的账号信息实现,使用passport的账号体系
 */
public class AccountPassportInfoImp implements AccountInfoInterface {
    private static final String TAG = "AccountPassportInfoImp";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile AccountPassportInfoImp INSTANCE = null;
    /**
     * Taken once when the single instance is built and used for every read and write.
     */
    private AccountPassportOperator mAccountPassportOperator = AccountPassportOperator.getInstance();

    private AccountPassportInfoImp() {
    }

    public static AccountInfoInterface getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountPassportInfoImp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountPassportInfoImp();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public String getAccountInfo(String key) {
        return mAccountPassportOperator.getAccountInfo(key);
    }

    @Override
    public String getAccountNameType() {
        return mAccountPassportOperator.getAccountInfo("accountNameType");
    }

    @Override
    public String getAccountRegionCode() {
        return mAccountPassportOperator.getAccountInfo("regionCode");
    }

    @Override
    public String getEmail() {
        return getEmail(false);
    }

    /**
     * With encrypt true, a stored encryptEmail is preferred; when it is empty, the plain email is
     * masked with AccountMaskUtils instead.
     */
    @Override
    public String getEmail(boolean encrypt) {
        String email = mAccountPassportOperator.getAccountInfo("email");
        if (!encrypt) {
            return email;
        }
        String encryptEmail = mAccountPassportOperator.getAccountInfo("encryptEmail");
        return TextUtils.isEmpty(encryptEmail) ? AccountMaskUtils.maskEmail(email) : encryptEmail;
    }

    /**
     * Null when there is no accounts bundle, which is also how isLogin decides the user is signed
     * out.
     */
    @Override
    public String getOpenid() {
        String openid = null;
        BaseBundle baseBundle = mAccountPassportOperator.getAccounts();
        if (baseBundle != null) {
            openid = baseBundle.getString("openid");
        }
        return openid;
    }

    @Override
    public String getPhonenum() {
        return getPhonenum(false);
    }

    @Override
    public String getPhonenum(boolean encrypt) {
        String phonenum = mAccountPassportOperator.getAccountInfo("phonenum");
        if (!encrypt) {
            return phonenum;
        }
        String encryptPhonenum = mAccountPassportOperator.getAccountInfo("encryptPhone");
        return TextUtils.isEmpty(encryptPhonenum) ? AccountMaskUtils.maskPhone(phonenum) : encryptPhonenum;
    }

    /**
     * Always null in this implementation.
     */
    @Override
    public String getSignKey() {
        return null;
    }

    @Override
    public String getSk() {
        return mAccountPassportOperator.getAccountInfo("sk");
    }

    @Override
    public String getUserName() {
        return getUserName(false);
    }

    @Override
    public String getUserName(boolean encryptName) {
        // The stored accountNameType picks which field serves as the user name. For example,
        // "phonenum" with encryptName true yields encryptPhone or the masked number. An empty or
        // unknown type gives an empty string.
        String accountType = getAccountNameType();
        if (PassportUtils.isNotEmpty(accountType)) {
            if (accountType.equals("phonenum")) {
                return getPhonenum(encryptName);
            } else if (accountType.equals("email")) {
                return getEmail(encryptName);
            } else if (accountType.equals("name")) {
                // The name field has no masked form, so encryptName is ignored here.
                return mAccountPassportOperator.getAccountInfo("name");
            }
        }
        return "";
    }

    @Override
    public String getUuid() {
        return mAccountPassportOperator.getAccountInfo("uuid");
    }

    @Override
    public String getvivoToken() {
        String vivoToken = null;
        BaseBundle baseBundle = mAccountPassportOperator.getAccounts();
        if (baseBundle != null) {
            vivoToken = baseBundle.getString("vivotoken");
        }
        return vivoToken;
    }

    @Override
    public boolean isLogin() {
        // Signed in means only that the operator returns an accounts bundle; its contents are not
        // checked.
        boolean isLogin = false;
        BaseBundle baseBundle = mAccountPassportOperator.getAccounts();
        if (baseBundle != null) {
            isLogin = true;
        }
        return isLogin;
    }

    @Override
    public void login(String loginpkgName, String fromDetail, String loginJumpPage,
            Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("loginpkgName", loginpkgName);
        bundle.putString("fromDetail", fromDetail);
        // The activity must be non-null, because toString and startActivity are called on it.
        bundle.putString("fromcontext", activity.toString());
        bundle.putString("loginJumpPage", loginJumpPage);
        // The target activity class depends on loginJumpPage.
        Intent intent = new Intent(activity, PassportUtils.getLoginActivity(loginJumpPage));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void removeAccount() {
        VivoAccountManager.getInstance().removeAccount();
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        // Empty keys or values are ignored, so this method cannot blank a stored field.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mAccountPassportOperator.updateAccountInfo(key, value);
        }
    }
}
