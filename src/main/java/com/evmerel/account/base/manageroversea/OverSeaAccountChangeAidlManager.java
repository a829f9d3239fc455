/*
 * Registers itself with the shared AIDLManager when constructed and exposes a single lazily built
 * instance whose support check follows whether the account app supports global mode.
 */
package com.evmerel.account.base.manageroversea;

import logging.AccountLog;

import com.evmerel.account.base.AIDLManager;
import com.evmerel.account.base.manager.AccountChangeAidlManager;
import com.evmerel.account.base.utils.Utils;

public class OverSeaAccountChangeAidlManager extends AccountChangeAidlManager {

    public OverSeaAccountChangeAidlManager() {
        AIDLManager.getInstance().addListener(this);
    }

    /**
     * Built once under the class lock; any non-null mInstance is returned unchanged, so a new
     * object is made only while it is null.
     */
    public static AccountChangeAidlManager getInstance() {
        if (mInstance == null) {
            synchronized (OverSeaAccountChangeAidlManager.class) {
                if (mInstance == null) {
                    mInstance = new OverSeaAccountChangeAidlManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean isSupport() {
        boolean supportaidl = Utils.isAccountAppSupportGlobal();
        AccountLog.debug("AccountChangeAidlManager", "supportaidl " + supportaidl);
        return supportaidl;
    }
}
