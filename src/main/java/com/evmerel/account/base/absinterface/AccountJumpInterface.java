package com.evmerel.account.base.absinterface;

import android.content.Context;
import android.os.Bundle;

/**
 * 提供页面跳转API接口
 */
public interface AccountJumpInterface {

    /**
     * 跳转账号绑定手机页面
     * @param context 当前context
     * @param extras 扩展参数bundle
     */
    void jumpToChildBindPhone(final Context context, Bundle extras);

    /**
     * 跳转注销子账号
     * @param context 当前context
     * @param extras 扩展参数bundle
     */
    void jumpToDeleteChildAccount(final Context context, Bundle extras);

    /**
     * 跳转账号页面
     * @param context 当前context
     * @param extras 扩展参数bundle
     */
    void jumpToAccountActivity(final Context context, Bundle extras);
}
