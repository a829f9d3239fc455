/*
 * Opens the account app's find-password screen by explicit component name. The findphone extra
 * tells it whether to recover the phone number or the password.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.content.Intent;

import logging.AccountLog;

public class AccountFindPwdPresenter {
    private static final String TAG = "AccountFindPwdPresenter";
    public static final String INTENT_KEY_FINDPHONE = "findphone";
    /**
     * 跳转至找回密码界面
     * @param resultCode : 用于判断是否找回密码成功
     * @param flag : true-跳转至找回手机号，false-找回密码
     * @param activity : 父界面
     */
    public static void accountFindPwd(int resultCode, boolean flag, Activity activity) {
        AccountLog.info(TAG, "accountFindPwd begin");

        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_FINDPHONE, flag);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.FindPasswordActivity");

        try {
            AccountLog.debug(TAG, "isFindPhone : " + flag);
            // The phone-recovery path starts in a new task with startActivity, so resultCode is
            // ignored and no result comes back. Only the password path uses
            // startActivityForResult.
            if (flag) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, resultCode);
            }
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
        AccountLog.debug(TAG, "accountFindPwd end");
    }

}
