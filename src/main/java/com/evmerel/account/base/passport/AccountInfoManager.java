/*
 * Most getters read one key through AccountPassportOperator.getAccountInfo. openid and the token
 * come from the bundle returned by getAccounts, and the presence of that bundle also decides
 * isLogin. login picks a login activity from the oversea check and the jump-page string.
 * removeAccount sends a logout request when openid and token are known, then clears local data and
 * notifies listeners whether or not the request was sent. updateAccountInfo writes rows keyed by
 * openid and key through the content resolver.
 */
package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.data.AccountPersistenceContract;
import com.evmerel.account.base.passport.data.AccountPassportOperator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.passport.activity.GoogleOauthLoginActivity;
import com.evmerel.account.base.passport.activity.LoginActivity;
import com.evmerel.account.base.passport.activity.LoginActivityOverSeas;
import com.evmerel.account.base.passport.activity.LoginMsgVerifyActivity;

import java.util.HashMap;
import java.util.UUID;

/**
 * Reads and writes the logged-in account's fields through AccountPassportOperator; it is a lazy singleton.
 */
public final class AccountInfoManager implements AccountInfoInterface {
    /**
     * Double-checked locking; volatile makes the constructed instance visible to other threads.
     */
    public static volatile AccountInfoManager instance;
    public final AccountPassportOperator accountStore = AccountPassportOperator.getInstance();

    public static AccountInfoManager getInstance() {
        if (instance == null) {
            synchronized (AccountInfoManager.class) {
                if (instance == null) {
                    instance = new AccountInfoManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getAccountInfo(String str) {
        return this.accountStore.getAccountInfo(str);
    }

    @Override
    public final String getAccountNameType() {
        return this.accountStore.getAccountInfo("accountNameType");
    }

    @Override
    public final String getAccountRegionCode() {
        return this.accountStore.getAccountInfo("regionCode");
    }

    @Override
    public final String getAccountRole() {
        return null;
    }

    @Override
    public final String getEmail() {
        return getEmail(false);
    }

    @Override
    public final String getOpenid() {
        // getAccounts gives null when no account is stored, so openid is null while logged out.
        BaseBundle bundle = this.accountStore.getAccounts();
        if (bundle != null) {
            return bundle.getString("openid");
        }
        return null;
    }

    @Override
    public final String getPhonenum() {
        return getPhonenum(false);
    }

    @Override
    public final String getSignKey() {
        return null;
    }

    @Override
    public final String getSk() {
        return this.accountStore.getAccountInfo("sk");
    }

    @Override
    public final String getUserName() {
        return getUserName(false);
    }

    @Override
    public final String getUuid() {
        return this.accountStore.getAccountInfo("uuid");
    }

    @Override
    public final String getVivoId() {
        return null;
    }

    @Override
    public final String getvivoToken() {
        BaseBundle bundle = this.accountStore.getAccounts();
        if (bundle != null) {
            return bundle.getString("vivotoken");
        }
        return null;
    }

    @Override
    public final String getvivoTokenNew() {
        return null;
    }

    @Override
    public final boolean isLogin() {
        // Logged in means that AccountPassportOperator holds a bundle for the account.
        return this.accountStore.getAccounts() != null;
    }

    @Override
    public final void login(String str, String str2, String str3, Activity activity) {
        Class<?> cls;
        Bundle bundle = new Bundle();
        bundle.putString("loginpkgName", AccountBaseLib.getContext().getPackageName());
        bundle.putString("fromDetail", str2);
        // fromcontext stores only the activity's toString text, not a reference to the activity.
        bundle.putString("fromcontext", activity.toString());
        bundle.putString("loginJumpPage", str3);
        // Example choices: oversea with str3 "4" gives GoogleOauthLoginActivity, and oversea with
        // any other value gives LoginActivityOverSeas. Domestic with "3" gives LoginActivity, and
        // any other domestic value, null included, gives LoginMsgVerifyActivity.
        if (OverseaChecker.updateOverSea()) {
            if ("4".equals(str3)) {
                cls = GoogleOauthLoginActivity.class;
            } else {
                cls = LoginActivityOverSeas.class;
            }
        } else if ("3".equals(str3)) {
            cls = LoginActivity.class;
        } else {
            cls = LoginMsgVerifyActivity.class;
        }
        // activity must not be null; it was already dereferenced above and here builds the intent.
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public final void loginForRpk(String str, String str2, String str3, String str4, Activity activity) {
        login(str, str2, str3, activity);
    }

    @Override
    public final void removeAccount() {
        VivoAccountManager vivoAccountManager = VivoAccountManager.getInstance();
        vivoAccountManager.getClass();
        String str = "VivoAccountManager";
        PassportLog.info(str, "removeAccount start");
        String openid = getInstance().getOpenid();
        String vivotoken = getInstance().getvivoToken();
        // The logout request is sent only when openid and token are both non-empty;
        // AccountRemoveCallback receives its reply.
        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(vivotoken)) {
            HashMap<String, String> hashMap = new HashMap<>();
            ParamUtils.putParam(hashMap, "openid", openid);
            ParamUtils.putParam(hashMap, "vivotoken", vivotoken);
            // secretUUID is a fresh random UUID with its dashes removed, leaving 32 hex
            // characters.
            ParamUtils.putParam(hashMap, "secretUUID", UUID.randomUUID().toString().replace("-", ""));
            RequestManager.getInstance().getClass();
            RequestManager.sendRequest(PassportUrls.logoutUrl, hashMap, new AccountRemoveCallback());
        }
        // Local data is removed straight after sending, without waiting for the logout reply, and
        // also when no request was sent.
        vivoAccountManager.passportOperator.removeAccount();
        // The account-change notification then goes out with an empty string and 1.
        VivoAccountManager.notifyAccountsChanged("", 1);
    }

    /**
     * Stores the value for the logged-in account: inserts a new row when the key is not yet
     * stored, otherwise updates it. Without a logged-in account the login state is cleared.
     */
    @Override
    public final void updateAccountInfo(String str, String str2) {
        // An empty key or empty value is ignored entirely, and nothing is written.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            AccountPassportOperator store = this.accountStore;
            store.getClass();
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                BaseBundle bundle = store.getAccounts();
                if (bundle == null) {
                    store.removeAccount();
                } else {
                    String openid = bundle.getString("openid");
                    // Whether the row exists is judged by a non-empty stored value for this openid
                    // and key.
                    if (TextUtils.isEmpty(store.getAccountInfo(openid, str))) {
                        ContentValues values = new ContentValues();
                        values.put("openid", openid);
                        values.put("account_key", str);
                        values.put("account_value", str2);
                        store.mContentResolver.insert(AccountPersistenceContract.getInstance().mAccountExtrasEntryContentUri, values);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("account_value", str2);
                        // The update targets the openid's rows by appending openid to the URI
                        // path, and account_key selects the row within them.
                        store.mContentResolver.update(AccountPersistenceContract.getInstance().mAccountExtrasEntryContentUri.buildUpon().appendPath(openid).build(), values, "account_key=?",
                                new String[]{str});
                    }
                }
            }
        }
    }

    @Override
    public final String getEmail(boolean z) {
        // With z true the encrypted email is returned instead; the plain lookup above runs either
        // way.
        String value = this.accountStore.getAccountInfo("email");
        if (!z) {
            return value;
        }
        return this.accountStore.getAccountInfo("encryptEmail");
    }

    @Override
    public final String getPhonenum(boolean z) {
        String value = this.accountStore.getAccountInfo("phonenum");
        if (!z) {
            return value;
        }
        return this.accountStore.getAccountInfo("encryptPhone");
    }

    @Override
    public final String getUserName(boolean z) {
        // The type picks the field: "phonenum" and "email" follow z for the encrypted form, and
        // "name" ignores z. An unknown or empty type gives "" rather than null.
        String accountNameType = getAccountNameType();
        if (!TextUtils.isEmpty(accountNameType)) {
            if (accountNameType.equals("phonenum")) {
                return getPhonenum(z);
            } else if (accountNameType.equals("email")) {
                return getEmail(z);
            } else if (accountNameType.equals("name")) {
                return this.accountStore.getAccountInfo("name");
            }
        }
        return "";
    }

    @Override
    public final boolean popUpWinLogin(Activity activity, String str, String str2, int i, Bundle bundle, Bundle bundle2) {
        return false;
    }

    @Override
    public final boolean popUpWinLogin(Context context, String str, String str2, int i, Bundle bundle, Bundle bundle2) {
        return false;
    }
}
