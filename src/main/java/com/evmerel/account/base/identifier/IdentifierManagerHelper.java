/*
 * A lazily created, process-wide singleton that owns an IdentifierGenerator only when the system
 * properties report a non-overseas build. Callers use getInstance and then call init with an
 * application context. isSupported asks the generator when one exists, while the ID, IMEI and EMMC
 * getters return empty strings.
 */
package com.evmerel.account.base.identifier;

import android.content.Context;

import com.evmerel.account.base.utils.AccountSystemProperties;

public class IdentifierManagerHelper {
    private static final String TAG = "IdentifierManagerHelper";
    private static volatile IdentifierManagerHelper INSTANCE;
    private boolean initSuccess = false;
    private IdentifierGenerator mIdentifierGenerator;

    /**
     * When overseas, mIdentifierGenerator stays null; isSupported and init both check for that.
     */
    private IdentifierManagerHelper() {
        if (!AccountSystemProperties.getInstance().isOverseas()) {
            this.mIdentifierGenerator = new IdentifierGenerator(1);
        }

    }

    public static IdentifierManagerHelper getInstance() {
        // Double-checked locking; because INSTANCE is volatile, a thread that skips the lock never
        // sees a partly built object.
        if (INSTANCE == null) {
            synchronized(IdentifierManagerHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IdentifierManagerHelper();
                }
            }
        }

        return INSTANCE;
    }

    public String getOAID() {
        return "";
    }

    public String getAAID() {
        return "";
    }

    public String getVAID() {
        return "";
    }

    public boolean isSupported() {
        boolean isSupport = false;
        if (this.mIdentifierGenerator != null) {
            isSupport = this.mIdentifierGenerator.isSupported();
        }
        return isSupport;
    }

    public synchronized void init(Context appCtx) {
        // initSuccess is set even when no generator exists, so every later call returns at once;
        // synchronized stops two threads from both running the delegate's init.
        if (!this.initSuccess) {
            if (!AccountSystemProperties.getInstance().isOverseas()) {
                if (this.mIdentifierGenerator != null) {
                    this.mIdentifierGenerator.init(appCtx);
                }
            }

            this.initSuccess = true;
        }

    }
    public String getImei() {
        return "";
    }

    public String getEMMC() {
        return "";
    }
}
