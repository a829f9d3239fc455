/*
 * Keeps one process-wide list of account-change listeners and broadcasts login-state changes to
 * them as JSON. onAccountsChange wraps stat, msg and fromcontext into one JSON string and hands it
 * to each registered listener in list order. Register and unregister edit that same list, and
 * login requests are delegated to AccountPassportInfoImp.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;

import logging.AccountLog;

import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.absinterface.AccountChangeInterface;
import com.evmerel.account.base.passport.utils.PassportUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * passport版本Presenter,使用passport的账号体系
 */
public class AccountPassportChangePresenter implements AccountChangeInterface{
    private static final String TAG = "AccountPassportChangePresenter";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile AccountPassportChangePresenter INSTANCE = null;
    /**
     * Copy-on-write lets onAccountsChange iterate a snapshot while listeners register or
     * unregister from other threads or from inside a callback.
     */
    private CopyOnWriteArrayList<OnAccountsChangeListener> mListeners = new CopyOnWriteArrayList<OnAccountsChangeListener>();

    private AccountPassportChangePresenter() {
    }

    public static AccountPassportChangePresenter getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountPassportChangePresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountPassportChangePresenter();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void accountLoginForExternalApp(String loginpkgName, String fromDetail, String loginJumpPage,
            Activity activity) {
        AccountPassportInfoImp.getInstance().login(loginpkgName, fromDetail, loginJumpPage, activity);
    }

    public void onAccountsChange(int stat, String msg, String fromcontext) {
        AccountLog.info(TAG, "onAccountsUpdated ...");

        HashMap<String, Object> params = new HashMap<String, Object>();
        AccountLog.info(TAG, "----- onAccountsChange stat:" + stat + ", msg: " + msg + ", fromcontext: " + fromcontext + " -----");
        // The stat is sent as a string, so 0 becomes "0".
        params.put("stat", stat + "");
        params.put("msg", msg);
        params.put("fromcontext", fromcontext);
        JSONObject retData = (JSONObject) PassportUtils.jsonEnclose(params);

        // If wrapping yields null, listeners receive a null string instead of JSON.
        String context = null;
        if (retData != null) {
            context = retData.toString();
        }
        for (OnAccountsChangeListener accountsChangeListener : mListeners) {
            accountsChangeListener.onAccountsChanged(context);
        }
    }

    /**
     * 注册监听账号登录退出
     */
    @Override
    public void registerOnAccountsChangeListeners(
            OnAccountsChangeListener onAccountsChangeListener) {
        AccountLog.info(TAG, "registBBKAccountsUpdateListener");
        // Null and already-registered listeners are ignored, so each listener is called once per
        // change.
        if (onAccountsChangeListener != null && !mListeners.contains(onAccountsChangeListener)) {
            mListeners.add(onAccountsChangeListener);
        }
    }

    /**
     * 取消注册监听账号登录退出
     */
    @Override
    public void unRegisterOnAccountsChangeListeners(
            OnAccountsChangeListener onAccountsChangeListener) {
        AccountLog.info(TAG, "unRegistBBKAccountsUpdateListener");
        // Removing a listener that was never registered changes nothing.
        if (onAccountsChangeListener != null) {
            mListeners.remove(onAccountsChangeListener);
        }
    }

}
