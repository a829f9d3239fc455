/*
 * Chooses, once per process, which AccountInfoInterface implementation callers receive. It uses
 * AccountBase when Utils.isVivoPhone() is true, otherwise AccountPassportInfoImp obtained by
 * reflection when Utils.isImportSDK3() is true, and AccountInfoErrorImp in every other case or
 * when reflection fails. getInstance builds the proxy lazily and hands out only the chosen
 * implementation, never the proxy itself.
 */
package com.evmerel.account.base;

import logging.AccountLog;

import com.evmerel.account.base.absinterface.AccountInfoInterface;
import com.evmerel.account.base.listenerimp.AccountInfoErrorImp;
import com.evmerel.account.base.passport.AccountPassportInfoImp;
import com.evmerel.account.base.utils.Utils;

import java.lang.reflect.Method;

/**
 * 对外部开放的类,提供接口
 */
public class AccountManagerProxy {

    private final static String TAG = "AccountManagerProxy";
    /**
     * volatile makes the built proxy visible to threads that skip the lock.
     */
    private static volatile AccountManagerProxy INSTANCE;
    private AccountInfoInterface mAccountInfoInterface;

    private AccountManagerProxy() {
        if (Utils.isVivoPhone()) {
            //直接调用内部实现
            mAccountInfoInterface = AccountBase.getInstance();
        }
        else {
            //反射调用passport实现
            if (Utils.isImportSDK3()) {
                try {
                    // getInstance is static, so invoke takes a null receiver. Any lookup,
                    // invocation or cast failure falls back to AccountInfoErrorImp.
                    Method getInstance = AccountPassportInfoImp.class.getMethod("getInstance");
                    mAccountInfoInterface = (AccountInfoInterface)getInstance.invoke(null);
                } catch (Exception e) {
                    AccountLog.error(TAG, "", e);
                    mAccountInfoInterface =new AccountInfoErrorImp();
                }
            } else {
                //都没有，外部用了，走空实现
                AccountLog.warn(TAG, "You must import AccountSDK3.0 for other brands of phones!!!!");
                mAccountInfoInterface =new AccountInfoErrorImp();
            }
        }
    }

    /**
     * 暴露给外部的方法,通过代理,对外提供功能
     */
    public static AccountInfoInterface getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountManagerProxy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManagerProxy();
                }
            }
        }
        return INSTANCE.mAccountInfoInterface;
    }
}
