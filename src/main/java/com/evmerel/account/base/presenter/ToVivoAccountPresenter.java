/*
 * Opens the account app's main page from a caller's activity and returns whether an activity start
 * or a login was launched. When the account app supports its launcher action, an explicit intent
 * carrying the caller's package, class name and instance string is sent to that package; otherwise
 * a login starts if no account is signed in, or the main-screen action opens if one is. A failed
 * activity start is logged and leads to false.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.content.Intent;

import logging.AccountLog;

import com.evmerel.account.base.AIDLManager;
import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.manager.AccountChangeAidlManager;
import com.evmerel.account.base.utils.Utils;

public class ToVivoAccountPresenter {
    private static final String TAG = "ToVivoAccountPresenter";

    /**
     * 跳转vivo账号
     */
    public static boolean toVivoAccount(Activity activity) {
        if (activity == null) {
            AccountLog.info(TAG, "toVivoAccount(), activity is null !!!");
            return false;
        }
        AccountLog.info(TAG, "toVivoAccount activity Name : " + activity.getClass().getName());

        // With account-change listeners registered, binding the AIDL service is attempted first;
        // with none registered this step is skipped.
        if (AccountChangeAidlManager.getInstance().getListenerSize() > 0) {
            AccountLog.debug(TAG, "account change listener size > 0");
            AIDLManager.getInstance().tryBindService();
        }

        if (Utils.isAccountAppSupportLauncher()) {
            try {
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", activity.getPackageName());
                intent.putExtra("fromDetail", activity.getClass().getName());
                intent.putExtra("fromcontext", activity.toString());
                // On pad or fold devices Utils.cancelBreak is applied to the intent before it is
                // started.
                if (Utils.isPadOrFoldDevice()) {
                    Utils.cancelBreak(activity, intent);
                }
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                AccountLog.exception(TAG, "", e);
            }
        } else {
            AccountBase mAccountBase = AccountBase.getInstance();
            if (!mAccountBase.isLogin()) {
                // Returns true once login has been called, whatever the login's own outcome.
                mAccountBase.login(activity.getPackageName(), null, null, activity);
                return true;
            } else {
                try {
                    Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN");
                    activity.startActivity(intent);
                    return true;
                } catch (Exception ee) {
                    AccountLog.exception(TAG, "", ee);
                }
            }
        }
        return false;
    }
}
