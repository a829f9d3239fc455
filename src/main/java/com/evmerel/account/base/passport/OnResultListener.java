/*
 * Callback that receives an int code and an AccountInfo result.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;

public interface OnResultListener {
    void onResult(int login, AccountInfo result);
}
