/*
 * Opens the account app's child details screen for a given openid, using an explicit action,
 * package and default category. The new-task flag is added when Utils.canBeBreak returns true for
 * the activity. A failure to start is logged instead of thrown.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.content.Intent;

import logging.AccountLog;

import com.evmerel.account.base.utils.Utils;

public class JumpToChildDetailsPresenter {

    private static final String TAG = "JumpToChildDetailsPresenter";

    private static final String DETAILS_ACTION = "com.evmerel.account.CHILD_DETAILS";

    public static void jumpToDetails(Activity activity, String openid) {
        AccountLog.info(TAG, "jumpToLogout start");

        Intent intent = new Intent(DETAILS_ACTION);
        intent.putExtra("fromType", 1);
        intent.putExtra("query_openid", openid);
        intent.setPackage("com.evmerel.account");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Utils.canBeBreak(activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }

        AccountLog.info(TAG, "jumpToLogout end");
    }


}
