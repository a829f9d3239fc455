/*
 * Opens the account app's bind-phone screen for a result, naming the component explicitly and
 * passing the tips text as the bindTips extra.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.content.Intent;

import logging.AccountLog;

public class AccountBindPhonePresenter {
    private static final String TAG = "AccountBindPhonePresenter";

    /**
     * 跳转至绑定手机号界面
     * @param resultCode : 用于判断是否绑定成功
     * @param tips : 绑定界面的提示语
     * @param activity : 父界面只在startActivityForResult时需要
     */
    public static void accountBindPhone(int resultCode, CharSequence tips, Activity activity) {
        AccountLog.info(TAG, "accountBindPhone begin");

        Intent intent = new Intent();
        intent.putExtra("bindTips", tips);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.BindPhoneActivity");

        // Start failures are logged and swallowed, so the caller gets no result in that case.
        // Examples are an ActivityNotFoundException when the target is absent, or a null activity.
        try {
            activity.startActivityForResult(intent, resultCode);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
        AccountLog.debug(TAG, "accountBindPhone end");
    }
}
