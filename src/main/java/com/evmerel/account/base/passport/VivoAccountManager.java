/*
 * Singleton that completes a login. onUserLogin chooses how the account is named, fills the
 * display and account names, and flattens the account's exposed fields into key/value pairs. When
 * openid and vivotoken exist, it replaces the stored account through AccountPassportOperator's
 * content resolver. It then tells the AccountLoginImpl listeners on a successful save, every
 * login-state listener, and each account-change listener through notifyAccountsChanged, passing a
 * stat of -1 or 0. notifyAccountsChanged also clears the shared agreement flag, so each login or
 * cancel resets consent.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;

import com.evmerel.account.base.passport.data.AccountPassportOperator;
import com.evmerel.account.base.passport.data.AccountPersistenceContract;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class VivoAccountManager {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile VivoAccountManager instance;
    public final AccountPassportOperator passportOperator = AccountPassportOperator.getInstance();
    /**
     * Copy-on-write, so a listener can be removed, as finishLogin does, while onUserLogin iterates
     * without error.
     */
    public final CopyOnWriteArrayList<OnResultListener> loginStateListeners = new CopyOnWriteArrayList<>();

    public VivoAccountManager() {
    }

    public static VivoAccountManager getInstance() {
        if (instance == null) {
            synchronized (VivoAccountManager.class) {
                if (instance == null) {
                    instance = new VivoAccountManager();
                }
            }
        }
        return instance;
    }

    public final void onUserLogin(AccountInfo authResult, String fromContext) {
        PassportLog.debug("VivoAccountManager", "onUserLogin, stat: -1");
        int stat;

        // A null account skips storage and is still reported as stat -1.
        if (authResult != null) {
            String loginType;
            // Name kind priority: phone number, then email unless emailStatus is "0", then display
            // name falling back to nickname, else empty. For example, no phone and an email with
            // status "1" gives "email".
            if (!TextUtils.isEmpty(authResult.getPhoneNum())) {
                loginType = "phonenum";
            } else if (!TextUtils.isEmpty(authResult.getEmail()) && !"0".equals(authResult.emailStatus)) {
                loginType = "email";
            } else {
                if (TextUtils.isEmpty(authResult.displayName)) {
                    authResult.displayName = authResult.nickName;
                }
                if (!TextUtils.isEmpty(authResult.displayName)) {
                    loginType = "name";
                } else {
                    loginType = "";
                }
            }
            // Stored as the account's name type, which getUserName reads.
            authResult.accountNameType = loginType;

            AccountPassportOperator operator = this.passportOperator;
            String openId = authResult.getOpenid();
            String vivoToken = authResult.getVivotoken();
            // The display name is overwritten with the nickname after the kind is chosen, when a
            // nickname is present.
            if (!TextUtils.isEmpty(authResult.nickName)) {
                authResult.displayName = authResult.nickName;
            }
            // A missing accountName falls back to account before serialization, so the stored
            // extras include it.
            if (TextUtils.isEmpty(authResult.accountName)) {
                authResult.accountName = authResult.account;
            }

            // 将帐号信息转换为键值对
            Bundle bundle = new Bundle();
            // Only fields marked @Expose are serialized; the JSON is then walked key by key into
            // the Bundle.
            String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(authResult);
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = object.opt(key);
                    // Values of other types, such as nested objects or arrays, are not copied.
                    if (!TextUtils.isEmpty(key) && value != null) {
                        if (value instanceof String) {
                            bundle.putString(key, (String) value);
                        } else if (value instanceof Integer) {
                            bundle.putInt(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            bundle.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Long) {
                            bundle.putLong(key, (Long) value);
                        } else if (value instanceof Short) {
                            bundle.putShort(key, (Short) value);
                        } else if (value instanceof Float) {
                            bundle.putFloat(key, (Float) value);
                        } else if (value instanceof Double) {
                            bundle.putDouble(key, (Double) value);
                        } else if (value instanceof Byte) {
                            bundle.putByte(key, (Byte) value);
                        }
                    }
                }
            } catch (Exception e) {
                // 忽略解析异常
            }
            operator.getClass();

            // 保存帐号及其全部字段
            boolean saved = false;
            // Without both openid and vivotoken, nothing is stored and stat becomes 0.
            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(vivoToken)) {
                // An existing stored account is removed before the new one is inserted.
                if (operator.getAccounts() != null) {
                    operator.removeAccount();
                }
                try {
                    ContentValues values = new ContentValues();
                    values.put("openid", openId);
                    values.put("vivotoken", vivoToken);
                    // The account row goes in first; its extras rows are linked to it by the same
                    // openid.
                    if (operator.mContentResolver.insert(AccountPersistenceContract.getInstance().mAccountEntryContentUri, values) != null) {
                        saved = true;
                        for (String key : bundle.keySet()) {
                            // Every value is stored in string form; for example, Integer 3 becomes
                            // "3".
                            String value = String.valueOf(bundle.get(key));
                            if (!TextUtils.isEmpty(value)) {
                                ContentValues userData = new ContentValues();
                                userData.put("openid", openId);
                                userData.put("account_key", key);
                                userData.put("account_value", value);
                                // A failed extras insert logs the key, stops the loop and reports
                                // stat 0.
                                if (operator.mContentResolver.insert(AccountPersistenceContract.getInstance().mAccountExtrasEntryContentUri, userData) == null) {
                                    PassportLog.error("AccountPassportOperator", "Insert account user data error :" + key);
                                    saved = false;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the resolver also reports stat 0.
                    saved = false;
                    PassportLog.errorWithThrowable("AccountPassportOperator", "", e);
                }
            }

            if (saved) {
                // After a successful save, each AccountLoginImpl listener is told of the update
                // with a null argument.
                AccountLoginImpl accountLogin = AccountLoginImpl.getInstance();
                accountLogin.getClass();
                PassportLog.info("AccountPassportLoginPresenter", "onAccountsUpdated ...");
                for (OnBBKAccountsUpdateListener listener : accountLogin.listeners) {
                    listener.onAccountsUpdated(null);
                }
                stat = -1;
            } else {
                stat = 0;
            }
        } else {
            stat = -1;
        }

        if (loginStateListeners != null) {
            // Each login-state listener gets the stat and account; null entries are skipped.
            for (OnResultListener listener : loginStateListeners) {
                if (listener != null) {
                    listener.onResult(stat, authResult);
                }
            }
        }

        // Account-change listeners hear last, after storage and after the login-state listeners.
        notifyAccountsChanged(fromContext, stat);
    }

    /**
     * Removes by equality; a screen not in the list leaves it unchanged.
     */
    public final void removeUserLoginStateListener(PassportActivity passportActivity) {
        PassportLog.debug("VivoAccountManager", "removeUserLoginStateListener() enter, listener=" + passportActivity);
        loginStateListeners.remove(passportActivity);
    }

    /**
     * Static, so screens call it directly. It builds a JSON message from stat, the user name from
     * AccountInfoManager and fromContext, and sends the same string to each account-change
     * listener.
     */
    public static void notifyAccountsChanged(String fromContext, int stat) {
        // Clearing agreement here means the sign-in screen's box comes back unticked on its next
        // resume.
        AgreementState.getInstance().agreed = false;
        AccountChangeManager changeManager = AccountChangeManager.getInstance();
        String userName = AccountInfoManager.getInstance().getUserName(false);
        changeManager.getClass();
        PassportLog.info("AccountPassportChangePresenter", "onAccountsUpdated ...");
        HashMap<String, String> params = new HashMap<>();
        PassportLog.info("AccountPassportChangePresenter",
                "----- onAccountsChange stat:" + stat + ", msg: " + userName + ", fromcontext: " + fromContext + " -----");
        // All three values are strings; for example, stat -1 is sent as "-1".
        params.put("stat", String.valueOf(stat));
        params.put("msg", userName);
        params.put("fromcontext", fromContext);
        Object json = new JSONObject(params);
        String message = json != null ? json.toString() : null;
        for (OnAccountsChangeListener listener : changeManager.listeners) {
            listener.onAccountsChanged(message);
        }
    }
}
