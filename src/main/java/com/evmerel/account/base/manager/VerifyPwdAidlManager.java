/*
 * Opens the accounts app's password verification screen from a caller's activity and passes the
 * result to registered listeners. Each verifyPasswordInfo overload throttles repeated calls,
 * checks AIDL support, builds an explicit intent for AccountVerifyActivity, starts it and then
 * binds through AIDLManager. The service later calls onAccountVerifyResult, and callBack turns
 * that into stat, msg and fromcontext JSON for every listener on the main thread. The singleton
 * registers itself with AIDLManager on construction.
 */
package com.evmerel.account.base.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import logging.AccountLog;

import com.evmerel.account.base.AIDLManager;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.listener.AidlListener;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.SerializableHashMap;
import com.evmerel.account.base.utils.Utils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import vivo.util.VLog;

public class VerifyPwdAidlManager implements AidlListener {

    public static final String TAG = "VerifyPwdAidlManager";
    public static VerifyPwdAidlManager mInstance = null;
    /**
     * Copy-on-write so the main-thread loop in callBack can iterate while listeners change on
     * other threads.
     */
    private CopyOnWriteArrayList<OnPasswordInfoVerifyListener> onPasswordInfoVerifyListeners = new CopyOnWriteArrayList<>();

    public static VerifyPwdAidlManager getInstance() {
        if (mInstance == null) {
            synchronized (VerifyPwdAidlManager.class) {
                if (mInstance == null) {
                    mInstance = new VerifyPwdAidlManager();
                }
            }
        }
        return mInstance;
    }

    public VerifyPwdAidlManager() {
        AIDLManager.getInstance().addListener(this);
    }

    public void registeOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        // Null and duplicate listeners are ignored; the log shows the resulting count.
        if (listener != null && !onPasswordInfoVerifyListeners.contains(listener)) {
            onPasswordInfoVerifyListeners.add(listener);
        }
        AccountLog.info(TAG, "@@@@@ registeOnPasswordInfoVerifyListener: " + onPasswordInfoVerifyListeners.size() + " @@@@@");
    }

    public void unRegistOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        if (listener != null) {
            onPasswordInfoVerifyListeners.remove(listener);
        }
        AccountLog.info(TAG, "@@@@@ unRegistOnPasswordInfoVerifyListener.size(): " + onPasswordInfoVerifyListeners.size() + " @@@@@");
        // Called even for a null listener so AIDLManager can unbind once no manager needs it.
        AIDLManager.getInstance().tryUnBindServiceWhenNeed();
    }

    /**
     * Checks run in order: throttle, support, activity. Throttled calls and a null activity return
     * with no callback, while missing support reports stat -4 to listeners.
     */
    public void verifyPasswordInfo(Activity fromContext, String verifyType, Boolean presetPkgname, String tips, String content, String hint, HashMap<String, String> jumpToStoreParams) {
        AccountLog.info(TAG, "@@@@@ activity: " + fromContext + " @@@@@");
        if (!Utils.isNotFastClick()) {
            VLog.d(TAG, "call verifyPasswordInfo to fast!!!!!");
            return;
        }
        if (!isSupport()) {
            callBack(-4, "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301", "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301");
            return;
        }
        if (fromContext == null) {
            AccountLog.warn(TAG, "@@@@@ verifyPasswordInfo error, activity is null @@@@@");
            return;
        }

        // An accounts app without jump-to-store support falls back to startVerifyActivity with
        // verifyType 2; jumpToStoreParams is then not sent.
        if (!Utils.isAccountAppSupportJumpToStore()) {
            AccountLog.info(TAG, "account app version = " + Utils.getAccountVersion());
            startVerifyActivity(fromContext, verifyType, 2, presetPkgname, tips, content, hint);
        } else {
            Intent intent = new Intent();
            intent.putExtra("pkgName", fromContext.getPackageName());
            // The String parameter verifyType is sent as the fromcontext extra, while the
            // verifyType extra is fixed at 7.
            intent.putExtra("fromcontext", verifyType);
            intent.putExtra("verifyType", 7);
            intent.putExtra("verifytips", tips);
            intent.putExtra("verifyContent", content);
            intent.putExtra("verifyHint", hint);
            // NEW_TASK is added only when Utils.canBeBreak reports true for this activity.
            if (Utils.canBeBreak(fromContext)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // presetPkgname is unboxed here, so it must not be null; true adds NO_HISTORY so the
            // verify screen is not kept on the back stack.
            if (presetPkgname) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
            if (jumpToStoreParams != null) {
                // The map is wrapped in SerializableHashMap so it can travel in the Bundle as a
                // Serializable.
                Bundle bundle = new Bundle();
                SerializableHashMap sHashMap = new SerializableHashMap();
                sHashMap.setStringHashMap(jumpToStoreParams);
                bundle.putSerializable("jumpToStoreParams", sHashMap);
                intent.putExtras(bundle);
            }

            intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
            // If the start throws, for example because the activity cannot be found, the method
            // returns without binding or notifying listeners.
            try {
                fromContext.startActivity(intent);
            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
                return;
            }
            // Binding happens only after a successful start, so the verify result can return
            // through onAccountVerifyResult.
            AIDLManager.getInstance().bindService();
        }
    }

    /**
     * Here presetPkgname is the Activity that launches the screen, and its toString is sent as
     * fromcontext; fromContext is compared with the package installer's package name.
     */
    public void verifyPasswordInfo(int verifyType, String fromContext, Activity presetPkgname, CharSequence tips) {
        AccountLog.info(TAG, "@@@@@ verifyType:" + verifyType + "activity: " + presetPkgname + " @@@@@");
        if (!Utils.isNotFastClick()) {
            VLog.d(TAG, "call verifyPasswordInfo to fast!!!!!");
            return;
        }
        if (!isSupport()) {
            callBack(-4, "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301", "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301");
            return;
        }
        if (presetPkgname == null) {
            AccountLog.warn(TAG, "@@@@@ verifyPasswordInfo error, password is null @@@@@");
            return;
        }
        Intent intent = new Intent();
        // Only verifyType 1 adds from=tokeninvalid.
        if (verifyType == 1) {
            intent.putExtra("from", "tokeninvalid");
        }
        // Only the package installer gets the pkgName extra and NO_HISTORY; other callers send no
        // pkgName.
        if ("com.android.packageinstaller".equals(fromContext)) {
            intent.putExtra("pkgName", fromContext);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        if (Utils.canBeBreak(presetPkgname)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("fromcontext", presetPkgname.toString());
        intent.putExtra("verifytips", tips);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
        try {
            presetPkgname.startActivity(intent);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
            return;
        }
        AIDLManager.getInstance().bindService();
    }

    /**
     * Only throttles here; support and null checks are left to startVerifyActivity.
     */
    public void verifyPasswordInfo(Activity activity, String fromContext, int verifyType, Boolean presetPkgname, String tips, String content, String hint) {
        AccountLog.info(TAG, "@@@@@ verifyType:" + verifyType + "activity: " + activity + " @@@@@");
        if (!Utils.isNotFastClick()) {
            VLog.d(TAG, "call verifyPasswordInfo to fast!!!!!");
            return;
        }
        startVerifyActivity(activity, fromContext, verifyType, presetPkgname, tips, content, hint);
    }

    /**
     * Shared builder for the third overload and for the first overload's fallback for older apps;
     * support is checked again here, so the fallback checks it twice.
     */
    private void startVerifyActivity(Activity activity, String fromContext, int verifyType, Boolean presetPkgname, String tips, String content, String hint) {
        if (!isSupport()) {
            callBack(-4, "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301", "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301");
            return;
        }
        if (activity == null) {
            AccountLog.warn(TAG, "@@@@@ verifyPasswordInfo error, activity is null @@@@@");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("pkgName", activity.getPackageName());
        intent.putExtra("fromcontext", fromContext);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("verifytips", tips);
        intent.putExtra("verifyContent", content);
        intent.putExtra("verifyHint", hint);
        if (Utils.canBeBreak(activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (presetPkgname) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
            return;
        }
        AIDLManager.getInstance().bindService();
    }

    @Override
    public void onServiceDisConnected() {
        // A disconnect is reported with stat -2, and msg and fromcontext both
        // service_disconnected.
        if (onPasswordInfoVerifyListeners != null) {
            AccountLog.warn(TAG, "@@@@@ onServiceDisconnected, onPasswordInfoVerifyListeners != null @@@@@");
            callBack(-2, "service_disconnected", "service_disconnected");
        }
    }

    @Override
    public void onAccountVerifyResult(int errCode, String errMsg, String fromContext) {
        AccountLog.info(TAG, "@@@@@ onAccountVerifyResult\t" + errCode + "\t" + errMsg + "\t" + fromContext + " @@@@@");
        callBack(errCode, errMsg, fromContext);
    }

    /**
     * Values go through String.valueOf, so a null errMsg is sent as "null". Example: (0, "ok",
     * "x") gives stat "0", msg "ok", fromcontext "x".
     */
    private void callBack(int errCode, String errMsg, String fromContext) {
        AccountLog.info(TAG, "@@@@@ callBack, size: " + onPasswordInfoVerifyListeners.size() + " @@@@@");
        final HashMap<String, String> params = new HashMap<>();
        params.put("stat", String.valueOf(errCode));
        params.put("msg", String.valueOf(errMsg));
        params.put("fromcontext", fromContext);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // With no listeners the result is dropped; it is not stored for listeners that
                // register later.
                if (onPasswordInfoVerifyListeners.size() > 0) {
                    for (OnPasswordInfoVerifyListener onPasswordInfoVerifyListener : onPasswordInfoVerifyListeners) {
                        onPasswordInfoVerifyListener.onPasswordInfoVerifyResult(Utils.jsonEnclose(params).toString());
                        AccountLog.debug(TAG, "--------onAccountsChange----------");
                    }
                }
            }
        });
        AccountLog.info(TAG, "@@@@@ callBack, finish @@@@@");
    }

    @Override
    public void onAccountsChange(int actionType, String userName, String userOpenId) {
    }

    @Override
    public void onAccountInfoResult(String name, String openId, String vivoToken, boolean isAuthtoken) {

    }

    public boolean isSupport() {
        // Asked on each call and not cached, so an update to the accounts app is seen on the next
        // call.
        boolean support = Utils.isAccountAppSupportAIDL();
        AccountLog.info(TAG, "supportaidl " + support);
        return support;
    }

    @Override
    public int getListenerSize() {
        // Lets AIDLManager see how many listeners still wait for a verify result.
        return onPasswordInfoVerifyListeners.size();
    }
}
