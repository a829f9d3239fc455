/*
 * Supplies account recovery details as a Bundle of strings, taken from one of two sources. When
 * Utils reports AIDL password verification support, the details come from a content provider as
 * key/value rows. Otherwise they are read from the in-process AccountBase login state. Both paths
 * return an empty Bundle, never null, when nothing is found.
 */
package com.evmerel.account.base.presenter;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.Utils;

/**
 * desc   : 账号找回信息
 */
public class AccountRecoveryPresenter {


    private static final String TAG = "AccountRecoveryPresenter";

    //找回信息的uri
    public static final Uri ACCOUNT_RECOVERY_URI = Uri.parse("content://com.evmerel.account.accountinfo/recoveryAccountInfo");
    public static final Uri SETUP_ACTIVE_ACCOUNT_URI = Uri.parse("content://com.evmerel.account.accountinfo/setupActiveAccountInfo");



    //从全局信息中获取
    private Bundle getAccountOldRecovery() {
        AccountLog.debug(TAG, "getAccountOldRecovery");
        Bundle accountInfo = new Bundle();
        // When not logged in, the empty Bundle is returned. Only non-empty values are stored, so
        // an absent key means that value was empty or null.
        if (AccountBase.getInstance().isLogin()) {
            AccountLog.debug(TAG, "isLogin true");
            String encryptPhone = AccountBase.getInstance().getPhonenum(true);
            String encryptEmail = AccountBase.getInstance().getEmail(true);
            String nikeName = AccountBase.getInstance().getUserName(true);
            String openid = AccountBase.getInstance().getOpenid();
            if (!TextUtils.isEmpty(encryptPhone)) {
                AccountLog.debug(TAG, "encryptPhone not empty");
                accountInfo.putString("encryptPhone", encryptPhone);
            }
            if (!TextUtils.isEmpty(encryptEmail)) {
                AccountLog.debug(TAG, "encryptEmail not empty");
                accountInfo.putString("encryptEmail", encryptEmail);
            }
            if (!TextUtils.isEmpty(nikeName)) {
                AccountLog.debug(TAG, "name not empty");
                accountInfo.putString("name", nikeName);
            }
            if (!TextUtils.isEmpty(openid)) {
                accountInfo.putString("openid", openid);
            }
            return accountInfo;
        }
        return accountInfo;
    }

    //通过ContentProvider查询找回信息
    private Bundle getAccountNewRecovery() {
        AccountLog.debug(TAG, "getAccountNewRecovery");
        Bundle accountInfo = new Bundle();
        Cursor cursor = null;
        try {
            // Each row is read as key in column 0 and value in column 1. Rows with an empty key or
            // value are skipped. A repeated key keeps the value from the later row.
            cursor = AccountBaseLib.getContext().getContentResolver().query(ACCOUNT_RECOVERY_URI, null, null, null, null);
            AccountLog.info(TAG, "cursor is null " + (cursor == null));
            if (cursor != null && cursor.moveToFirst()) {
                AccountLog.info(TAG, "cursor has data");
                do {
                    String key = cursor.getString(0);
                    String value = cursor.getString(1);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        accountInfo.putString(key, value);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure during the query or iteration is logged, and the rows already copied are
            // still returned.
            AccountLog.error(TAG, "", e);
        } finally {
            // The finally block closes the cursor on success and on failure alike.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return accountInfo;
    }

    /**
     * 按是否支持AIDL校验密码选择找回信息来源
     * @return bundle
     */
    public Bundle getAccountRecovery() {
        AccountLog.info(TAG, "getAccountRecovery");
        // The choice of source is made again on every call; no result is cached.
        if (Utils.isAccountSupportAIDLVerifyPassword()) {
            AccountLog.info(TAG, "isAccountSupportAIDLVerifyPassword");
            return getAccountNewRecovery();
        }
        return getAccountOldRecovery();
    }
}
