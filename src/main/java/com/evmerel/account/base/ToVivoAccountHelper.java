/*
 * Opens the account app's main screen from an activity and returns whether a screen or login flow
 * was started. It first prepares the activity helper and binds the event service when account
 * change listeners exist. If the account app supports its launcher entry, it starts that entry
 * with details about the caller. Otherwise it starts login when no account is logged in, or the
 * main screen when one is.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.manager.AccountChangeAidlManager;
import logging.AccountLog;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.account.base.utils.AccountUtils;

public final class ToVivoAccountHelper {
    public static boolean toVivoAccount(Activity activity) {
        if (activity == null) {
            AccountLog.i("ToVivoAccountPresenter", "toVivoAccount(), activity is null !!!");
            return false;
        }
        AccountActivityHelper.with(activity).prepare();
        AccountLog.i("ToVivoAccountPresenter", "toVivoAccount activity Name : " + activity.getClass().getName());
        if (AccountChangeAidlManager.getInstance().getListenerSize() > 0) {
            AccountLog.d("ToVivoAccountPresenter", "account change listener size > 0");
            AccountEventDispatcher.getInstance().bindNormalService();
        }
        if (!AccountUtils.isAccountAppSupportLauncher()) {
            if (!AccountManagerHolder.getInstance().accountInfo.isLogin()) {
                AccountManagerHolder instance = AccountManagerHolder.getInstance();
                instance.accountInfo.login(activity.getPackageName(), null, null, activity);
                // The login call is not checked, so true is returned as soon as it is made.
                return true;
            }
            try {
                activity.startActivity(new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN"));
                return true;
            } catch (Exception e) {
                AccountLog.e("ToVivoAccountPresenter", "", e);
                return false;
            }
        }
        try {
            Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
            intent.setPackage("com.evmerel.account");
            intent.putExtra("loginpkgName", activity.getPackageName());
            intent.putExtra("fromDetail", activity.getClass().getName());
            intent.putExtra("fromcontext", activity.toString());
            // Any exception while building or starting the intent is logged and the method returns
            // false.
            AccountUtils.startActivityAndCancelBreakIfNeed(activity, intent);
            return true;
        } catch (Exception e2) {
            AccountLog.e("ToVivoAccountPresenter", "", e2);
            return false;
        }
    }
}
