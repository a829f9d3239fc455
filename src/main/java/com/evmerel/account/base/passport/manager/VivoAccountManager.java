/*
 * A lazily created singleton that records login results and tells registered listeners about them.
 * onUserLogin stores a successful login through AccountPassportOperator. If storing fails it
 * downgrades the status to 0, then notifies listeners and PassportChangePresenter. removeAccount
 * posts a logout request, clears the local account and reports status 1 to PassportChangePresenter
 * without notifying listeners.
 */
package com.evmerel.account.base.passport.manager;

import android.text.TextUtils;

import com.evmerel.account.base.passport.PassportChangePresenter;
import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.passport.PassportLoginPresenter;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.data.AccountPassportOperator;
import com.evmerel.account.base.passport.listener.UserLoginResultListener;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.PrivacyAgreeCheckUtil;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class VivoAccountManager {
    public static final String TAG = "VivoAccountManager";
    /**
     * A CopyOnWriteArrayList, so dispatch iterates a snapshot and a listener may add or remove
     * listeners inside its own callback.
     */
    public List<UserLoginResultListener> mLoginStateListeners;
    public AccountPassportOperator mAccountPassportOperator;
    /**
     * volatile is needed by the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    public static volatile VivoAccountManager mInstance = null;

    public VivoAccountManager() {
        mAccountPassportOperator = AccountPassportOperator.getInstance();
        mLoginStateListeners = new CopyOnWriteArrayList<>();
    }

    private void accountRemoveRequest() {
        String openid = PassportInfoPresenter.getInstance().getOpenid();
        String vivotoken = PassportInfoPresenter.getInstance().getvivoToken();
        // Both values are required; if either is empty no request is sent. Local removal in
        // removeAccount still goes ahead.
        if ((TextUtils.isEmpty(openid)) || (TextUtils.isEmpty(vivotoken))) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        PassportUtils.checkPut(params, "openid", openid);
        PassportUtils.checkPut(params, "vivotoken", vivotoken);
        // A UUID string has 36 characters; removing its 4 hyphens leaves 32 hex characters.
        PassportUtils.checkPut(params, "secretUUID", UUID.randomUUID().toString().replace("-", ""));
        // Both callbacks only log, so the server's answer never changes what removeAccount does
        // next.
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_LOGOUT,
                params, true, new RequestCallBack<String>() {
                    @Override
                    public void onResponse(String responseText, String account) {
                        VPLog.d(TAG, "accountRemoveRequest onResponse");
                    }

                    @Override
                    public void onFailure(int responseCode, Exception exception) {
                        VPLog.d(TAG, "accountRemoveRequest onFailure");
                    }
                });
    }

    private void dispatchUserLoginStateChanged(int stat, AccountInfo accountInfo) {
        if (mLoginStateListeners == null) {
            return;
        }
        for (UserLoginResultListener listener : mLoginStateListeners) {
            // Null entries are skipped, although addUserLoginStateListener never stores one.
            if (null != listener) {
                listener.onUserLogin(stat, accountInfo);
            }
        }
    }

    public static VivoAccountManager getInstance() {
        // The first check avoids locking once the instance exists. The second prevents two threads
        // that passed the first check from each creating one.
        if (mInstance == null) {
            synchronized (VivoAccountManager.class) {
                if (mInstance == null) {
                    mInstance = new VivoAccountManager();
                }
            }
        }
        return mInstance;
    }

    public void addUserLoginStateListener(UserLoginResultListener listener) {
        VPLog.d(TAG, "addUserLoginStateListener() enter, listener=" + listener);
        // The contains check rejects duplicates, so each listener is called at most once per
        // dispatch.
        if (null != listener && !mLoginStateListeners.contains(listener)) {
            mLoginStateListeners.add(listener);
        }
    }

    public void loginRemoteCallBack(int stat, String vivoToken) {
        // Resets the privacy check flag on every report, including account removal. The stat is
        // then forwarded with the user name from getUserName(false).
        PrivacyAgreeCheckUtil.getInstance().setChecked(false);
        PassportChangePresenter.getInstance().onAccountsChange(stat,
                        PassportInfoPresenter.getInstance().getUserName(false), vivoToken);
    }

    public void onUserLogin(String vivoToken, int stat, AccountInfo accountInfo, String source,
            String nickname, String mMac) {
        VPLog.d(TAG, "onUserLogin, stat: " + stat);
        // Name type precedence is phone number, then email, then account name, then "". Email
        // counts only when upemail is not "0". Example: phone empty, email set with upemail "0",
        // and account name "x" gives "name".
        if (stat == -1 && null != accountInfo) {
            String accountNameType = !TextUtils.isEmpty(accountInfo.getPhoneNum())
                    ? "phonenum"
                    : (!TextUtils.isEmpty(accountInfo.getEmail()) && !"0".equals(accountInfo.getUpemail()))
                            ? "email"
                            : !TextUtils.isEmpty(accountInfo.getAccountName())
                                    ? "name"
                                    : "";
            accountInfo.setAccountNameType(accountNameType);
            // A failed store turns a success into stat 0 for both listeners and the remote
            // callback. onAccountsUpdated runs only when the store succeeds.
            if (mAccountPassportOperator.addAccounts(accountInfo.getOpenid(), accountInfo.getVivotoken(),
                    accountInfo.getBundledAccountInfo())) {
                PassportLoginPresenter.getInstance().onAccountsUpdated(null);
            } else {
                stat = 0;
            }
        }
        // Listeners are notified for every stat, including failures and a null accountInfo.
        dispatchUserLoginStateChanged(stat, accountInfo);
        loginRemoteCallBack(stat, source);
    }

    public void removeAccount() {
        VPLog.i(TAG, "removeAccount start");
        // The logout request reads openid and token before the local account is removed on the
        // next line.
        accountRemoveRequest();
        mAccountPassportOperator.removeAccount();
        // Removal is reported with stat 1 and an empty token; registered listeners are not
        // notified.
        loginRemoteCallBack(1, "");
    }

    public void removeUserLoginStateListener(UserLoginResultListener listener) {
        VPLog.d(TAG, "removeUserLoginStateListener() enter, listener=" + listener);
        if (null != listener) {
            // Removing a listener that was never added leaves the list unchanged.
            mLoginStateListeners.remove(listener);
        }
    }
}
