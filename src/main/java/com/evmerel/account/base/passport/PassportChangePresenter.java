/*
 * Keeps a list of account-change listeners and fans out each change to them as one JSON string.
 * onAccountsChange puts stat, msg and fromcontext into a map, turns it into JSON through
 * PassportUtils.jsonEnclose and passes the same text to every registered listener. The register
 * and unregister methods guard the list against null and duplicates. External-app login requests
 * are not handled here but forwarded to PassportInfoPresenter.login.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;

import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.common.absinterface.AccountChangeInterface;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PassportChangePresenter implements AccountChangeInterface {
    public static final String TAG = "AccountPassportChangePresenter";

    public static volatile PassportChangePresenter INSTANCE;
    /**
     * Copy-on-write, so the loop in onAccountsChange walks a snapshot; registering or
     * unregistering during delivery cannot throw ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<OnAccountsChangeListener> mListeners = new CopyOnWriteArrayList<OnAccountsChangeListener>();

    public static PassportChangePresenter getInstance() {
        if (INSTANCE == null) {
            synchronized (PassportChangePresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PassportChangePresenter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * stat becomes text through String.valueOf, so a stat of 1 arrives as "1"; msg and fromcontext
     * are stored as given, including null.
     */
    public void onAccountsChange(int stat, String msg, String fromcontext) {
        VPLog.i(TAG, "onAccountsUpdated ...");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        VPLog.i(TAG, "----- onAccountsChange stat:" + stat +", msg: "+msg + ", fromcontext: "+fromcontext +" -----");
        hashMap.put("stat", String.valueOf(stat));
        hashMap.put("msg", msg);
        hashMap.put("fromcontext", fromcontext);
        Object jsonObject = PassportUtils.jsonEnclose(hashMap);
        String json;
        // When jsonEnclose yields null, every listener is called with null rather than skipped, so
        // listeners must accept a null payload.
        if (jsonObject != null) {
             json = jsonObject.toString();
        }else{
            json = null;
        }

        // Listeners run on the caller's thread in registration order; an exception thrown by one
        // propagates and the listeners after it are not called.
        for (OnAccountsChangeListener accountsUpdateListener : mListeners) {
            accountsUpdateListener.onAccountsChanged( json);
        }
    }

    @Override
    public void registerOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        VPLog.i(TAG, "registBBKAccountsUpdateListener");
        if (listener == null) {
            return;
        }
        // The contains check keeps each listener in the list once, so registering the same
        // listener twice still gives one callback per change.
        boolean contain = mListeners.contains(listener);
        if (!contain) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        VPLog.i(TAG, "unRegistBBKAccountsUpdateListener");
        if (listener == null) {
            return;
        }
        // Removal matches by equals, and a listener that was never registered is ignored.
        boolean contain = mListeners.contains(listener);
        if (contain) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void accountLoginForExternalApp(String fromcontext, String fromDetail, String loginPkg,
                                                  Activity activity) {
        // fromcontext is passed along, but login fills the "fromcontext" extra from the activity
        // instead.
        PassportInfoPresenter.getInstance().login(fromcontext,fromDetail,loginPkg,activity);
    }
}
