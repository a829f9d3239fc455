/*
 * Opens the account app's logout page through a deep link. jumpToLogout passes the fixed logout
 * URL and the account app's package to jumpToDeepLink. That method builds an ACTION_VIEW intent
 * for the URI, with a fromType extra and an optional new-task flag, and starts it from the given
 * activity.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.utils.Utils;

/**
 * desc   : 跳转退出登录页
 */
public class JumpToLogoutPagePresenter {

    private static final String TAG = "JumpToLogoutPagePresenter";

    private static final String ACCOUNT_PKG_NAME = "com.evmerel.account";
    private static final String LOGOUT_URL = "bbkaccount://account.example/accountExit";

    /**
     * 跳转退出登录页
     */
    public static void jumpToLogout(Activity activity) {
        AccountLog.info(TAG, "jumpToLogout start");

        jumpToDeepLink(activity, LOGOUT_URL, ACCOUNT_PKG_NAME);
        AccountLog.info(TAG, "jumpToLogout end");
    }

    public static void jumpToDeepLink(Activity activity, String url, String packageName) {
        try {
            // Any exception, from parsing the URL or from a missing matching activity, is logged
            // and not rethrown.
            Uri uri = Uri.parse(url).buildUpon().build();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // With an empty packageName the intent is not limited to one package, so any app that
            // handles the URI may open it.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.putExtra("fromType", 1);
            if (Utils.canBeBreak(activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }


}
