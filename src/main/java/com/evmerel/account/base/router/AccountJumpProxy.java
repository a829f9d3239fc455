/*
 * Chooses once, on the first getInstance call, which AccountJumpInterface implementation handles
 * every jump for the rest of the process, and returns that implementation rather than the proxy
 * itself.
 */
package com.evmerel.account.base.router;

import logging.AccountLog;

import com.evmerel.account.base.absinterface.AccountJumpInterface;
import com.evmerel.account.base.passport.router.JumpToPassportAccountImp;
import com.evmerel.account.base.utils.Utils;

import java.lang.reflect.Method;

public class AccountJumpProxy {
    private static final String TAG = "AccountJumpProxy";

    private static volatile AccountJumpProxy INSTANCE;

    private AccountJumpInterface mAccountJumpItnterface;

    /**
     * When the first Utils check fails and isImportSDK3 is true,
     * JumpToPassportAccountImp.getInstance is looked up and called by reflection. Any exception
     * there, including a ClassCastException from a result that is not an AccountJumpInterface, is
     * logged and falls back to JumpToAccountImp.
     */
    private AccountJumpProxy() {
        if (Utils.isVivoPhone()) {
            mAccountJumpItnterface = new JumpToAccountImp();
        } else {
            if (Utils.isImportSDK3()) {
                try {
                    Method method = JumpToPassportAccountImp.class.getMethod("getInstance");
                    mAccountJumpItnterface = (AccountJumpInterface) method.invoke(null);
                    return;
                } catch (Exception e) {
                    AccountLog.exception(TAG, "", e);
                    mAccountJumpItnterface = new JumpToAccountImp();
                }
            } else {
                AccountLog.error(TAG, "You must import AccountSDK3.0 for other brands of phones!!!!");
                mAccountJumpItnterface = new JumpToAccountImp();
            }
        }
    }


    public static AccountJumpInterface getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountJumpProxy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountJumpProxy();
                }
            }
        }
        return INSTANCE.mAccountJumpItnterface;
    }
}
