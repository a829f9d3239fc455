/*
 * Chooses which account-service manager callers receive, based on a device check, whether system
 * properties report an overseas setup, and whether an SDK is present. Account-change lookups try
 * the regional managers first, then a reflective getInstance call, then an error implementation.
 * Info and password-verify lookups choose by region alone. Trust-verify and custom-verify managers
 * are created lazily, held in static fields and guarded by the class lock.
 */
package com.evmerel.account.base;

import logging.AccountLog;

import com.evmerel.account.base.absinterface.AccountChangeInterface;
import com.evmerel.account.base.listenerimp.AccountChangeErrorImp;
import com.evmerel.account.base.manager.AccountChangeAidlManager;
import com.evmerel.account.base.manager.GetAccountInfoAidlManager;
import com.evmerel.account.base.manager.VerifyPwdAidlManager;
import com.evmerel.account.base.manageroversea.OverSeaAccountChangeAidlManager;
import com.evmerel.account.base.manageroversea.OverSeaGetAccountInfoAidlManager;
import com.evmerel.account.base.manageroversea.OverSeaVerifyPwdAidlManager;
import com.evmerel.account.base.passport.AccountPassportChangePresenter;
import com.evmerel.account.base.utils.AccountSystemProperties;
import com.evmerel.account.base.utils.Utils;

import java.lang.reflect.Method;

public class AidlManagerFactory {
    private static final String TAG = "AidlManagerFactory";

    public static AccountChangeInterface getAccountChangeAidlManager() {
        AccountLog.info(TAG, "getAccountChangeAidlManager");
        // The region check applies only inside this branch, so a device failing this check never
        // gets either regional account-change manager.
        if (Utils.isVivoPhone()) {
            if (AccountSystemProperties.getInstance().isOverseas()) {
                return OverSeaAccountChangeAidlManager.getInstance();
            } else {
                return AccountChangeAidlManager.getInstance();
            }
        }

        if (Utils.isImportSDK3()) {
            Class accountPassportChangerClass;
            try {
                accountPassportChangerClass = AccountPassportChangePresenter.class;
                // Looks up the public no-argument getInstance; invoke takes null as receiver
                // because that method is static. Any failure (missing method, a bad cast, or an
                // exception thrown inside getInstance) is logged and falls through to the
                // fallback.
                Method method = accountPassportChangerClass.getMethod("getInstance");
                return (AccountChangeInterface) method.invoke(null);
            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
            }
        }

        // Built anew on every call and never cached.
        return new AccountChangeErrorImp();
    }

    public static GetAccountInfoAidlManager getAccountInfoAidlManager() {
        AccountLog.info(TAG, "getAccountInfoAidlManager");
        if (AccountSystemProperties.getInstance().isOverseas()) {
            return OverSeaGetAccountInfoAidlManager.getInstance();
        } else {
            return GetAccountInfoAidlManager.getInstance();
        }
    }

    public static VerifyPwdAidlManager getVerifyPwdAidlManager() {
        AccountLog.info(TAG, "getVerifyPwdAidlManager");
        if (AccountSystemProperties.getInstance().isOverseas()) {
            return OverSeaVerifyPwdAidlManager.getInstance();
        } else {
            return VerifyPwdAidlManager.getInstance();
        }
    }

    /**
     * Both stay null until their getter is first called and are only read or written inside those
     * synchronized getters.
     */
    private static TrustVerifyAidlManager trustVerifyManager;
    private static CustomVerifyAidlManager customVerifyManager;

    /**
     * Locking on the class means concurrent first calls create only one instance.
     */
    public static synchronized TrustVerifyAidlManager getTrustVerifyManager() {
        if (trustVerifyManager == null) {
            trustVerifyManager = new TrustVerifyAidlManager();
        }
        return trustVerifyManager;
    }

    public static synchronized CustomVerifyAidlManager getCustomVerifyManager() {
        if (customVerifyManager == null) {
            customVerifyManager = new CustomVerifyAidlManager();
        }
        return customVerifyManager;
    }
}
