package com.evmerel.account.base.passport.listener;

import com.evmerel.account.base.passport.bean.AccountInfo;

/**
 * 帐号登录监听
 * <p>
 */

public interface UserLoginResultListener {
    /**
     * 用户登录回调
     *
     * @param stat 登录情况（-1：登录成功；0：登录失败）
     */
    public void onUserLogin(int stat, AccountInfo accountInfo);
}
