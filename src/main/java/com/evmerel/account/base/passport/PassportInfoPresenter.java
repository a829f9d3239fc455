/*
 * Answers account queries by reading keys from AccountPassportOperator's stored account info, and
 * launches login and account removal. getUserName chooses phone, email or plain name from the
 * stored "accountNameType", and each getter that takes isEncrypt switches to a separate key
 * holding the masked value. openid, the token and isLogin read the bundle from getAccounts
 * instead, and a null bundle there means no account. Several interface methods return a fixed null
 * or false. The instance is a lazily created singleton that PassportChangePresenter also uses for
 * external-app login.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.passport.data.AccountPassportOperator;
import com.evmerel.account.base.passport.manager.VivoAccountManager;
import com.evmerel.account.base.passport.utils.PassportUtils;

public class PassportInfoPresenter implements AccountInfoInterface {
    public static final String TAG = "AccountPassportInfoImp";

    public static volatile PassportInfoPresenter INSTANCE;

    /**
     * Obtained once, when the field is initialised, and every lookup in this class goes through
     * it.
     */
    public AccountPassportOperator mAccountPassportOperator = AccountPassportOperator.getInstance();

    public static PassportInfoPresenter getInstance() {
        if (INSTANCE == null) {
            synchronized (PassportInfoPresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PassportInfoPresenter();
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
    public String getUserName() {
        return getUserName(false);
    }

    @Override
    public String getPhonenum() {
        return getPhonenum(false);
    }

    @Override
    public String getEmail() {
        return getEmail(false);
    }

    @Override
    public String getUuid() {
        return mAccountPassportOperator.getAccountInfo("uuid");
    }

    @Override
    public String getAccountRegionCode() {
        return mAccountPassportOperator.getAccountInfo("regionCode");
    }

    @Override
    public String getOpenid() {
        // openid and the token come from the accounts bundle, not from getAccountInfo; with no
        // bundle the result is null.
        BaseBundle bundle = mAccountPassportOperator.getAccounts();
        if (bundle != null) {
            return bundle.getString("openid");
        }else{
            return null;
        }
    }

    @Override
    public String getvivoToken() {
        BaseBundle bundle = mAccountPassportOperator.getAccounts();
        if (bundle != null) {
            return bundle.getString("vivotoken");
        }else{
            return null;
        }
    }

    @Override
    public String getvivoTokenNew() {
        return null;
    }

    @Override
    public String getUserName(boolean isEncrypt) {
        // Example: type "email" with isEncrypt true returns the "encryptEmail" entry. An empty or
        // unrecognised type returns "" rather than null.
        String passportType = getAccountNameType();
        if (PassportUtils.isNotEmpty(passportType)) {
            if (passportType.equals("phonenum")) {
                return getPhonenum(isEncrypt);
            } else if (passportType.equals("email")) {
                return getEmail(isEncrypt);
            } else if (passportType.equals("name")) {
                return mAccountPassportOperator.getAccountInfo("name");
            }
        }
        return "";
    }

    @Override
    public String getPhonenum(boolean isEncrypt) {
        // isEncrypt only chooses the key: "encryptPhone" when true, "phonenum" when false.
        return isEncrypt ? mAccountPassportOperator.getAccountInfo("encryptPhone") :
                mAccountPassportOperator.getAccountInfo("phonenum");
    }

    @Override
    public String getEmail(boolean isEncrypt) {
        return isEncrypt ? mAccountPassportOperator.getAccountInfo("encryptEmail") :
                mAccountPassportOperator.getAccountInfo("email");
    }

    @Override
    public String getSk() {
        return mAccountPassportOperator.getAccountInfo("sk");
    }

    @Override
    public String getSignKey() {
        return null;
    }

    @Override
    public String getVivoId() {
        return null;
    }

    @Override
    public void login(String fromcontext, String fromDetail, String loginPkgname, Activity activity) {
        // activity must not be null: it is used for toString, the intent and startActivity, so
        // null throws NullPointerException.
        Bundle b = new Bundle();
        // loginpkgName is always this app's own package, while the caller's loginPkgname becomes
        // loginJumpPage and also picks the login activity class through
        // PassportUtils.getLoginActivity.
        b.putString("loginpkgName", AccountBaseLib.getContext().getPackageName());
        b.putString("fromDetail", fromDetail);
        b.putString("fromcontext", activity.toString());
        b.putString("loginJumpPage", loginPkgname);
        Intent intent = new Intent(activity, PassportUtils.getLoginActivity(loginPkgname));
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    @Override
    public void removeAccount() {
        // Removal is delegated entirely to the account manager singleton, and this class keeps no
        // state to clear.
        VivoAccountManager.getInstance().removeAccount();
    }

    @Override
    public boolean isLogin() {
        // Logged in means getAccounts returned a bundle; the contents are not checked.
        if (mAccountPassportOperator.getAccounts() != null) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean popUpWinLogin(Context context, String deviceInfo, String extrioInfo, int reqCode,
                                 Bundle callBack, Bundle config) {
         // Returns false without showing anything; the Activity overload below does the same.
         return false;
    }

    @Override
    public boolean popUpWinLogin(Activity activity, String deviceInfo, String extrioInfo, int reqCode,
                                 Bundle callBack, Bundle config) {
        return false;
    }

    @Override
    public String getAccountNameType() {
        return mAccountPassportOperator.getAccountInfo("accountNameType");
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        // Null or empty key or value is dropped, so this method cannot clear a stored field by
        // writing an empty string.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        mAccountPassportOperator.updateAccountInfo( key,  value);
    }


    @Override
    public String getAccountRole() {
        return null;
    }
}
