/*
 * Registers itself with the shared AIDLManager when constructed and exposes a single lazily built
 * instance whose support check follows whether the account app supports global mode.
 */
package com.evmerel.account.base.manageroversea;

import logging.AccountLog;

import com.evmerel.account.base.AIDLManager;
import com.evmerel.account.base.manager.VerifyPwdAidlManager;
import com.evmerel.account.base.utils.Utils;

public class OverSeaVerifyPwdAidlManager extends VerifyPwdAidlManager {

    public OverSeaVerifyPwdAidlManager() {
        AIDLManager.getInstance().addListener(this);
    }

    /**
     * Built once under the class lock; any non-null mInstance is returned unchanged, so a new
     * object is made only while it is null.
     */
    public static VerifyPwdAidlManager getInstance() {
        if (mInstance == null) {
            synchronized (OverSeaVerifyPwdAidlManager.class) {
                if (mInstance == null) {
                    mInstance = new OverSeaVerifyPwdAidlManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean isSupport() {
        boolean supportaidl = Utils.isAccountAppSupportGlobal();
        AccountLog.debug("VerifyPwdAidlManager", "supportaidl " + supportaidl);
        return supportaidl;
    }
}
