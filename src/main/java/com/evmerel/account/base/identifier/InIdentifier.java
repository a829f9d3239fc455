/*
 * The Identifier used when the manufacturer check matches. init stores the application context and
 * sets the support flag to false. Each ID getter writes a debug log line and returns an empty
 * string.
 */
package com.evmerel.account.base.identifier;

import android.content.Context;

import logging.AccountLog;

public class InIdentifier implements Identifier {
    private static final String TAG = "InIdentifier";
    private Context mContext;
    private boolean mIsSupported;

    @Override
    public String getOAID() {
        AccountLog.d("InIdentifier", "------getOA------");
        return "";
    }

    @Override
    public String getAAID() {
        AccountLog.d("InIdentifier", "------getAA------");
        return "";
    }

    @Override
    public String getVAID() {
        AccountLog.d("InIdentifier", "------getVA------");
        return "";
    }

    @Override
    public void init(Context appCtx) {
        try {
            this.mIsSupported = false;
            this.mContext = appCtx;
        } catch (Throwable e) {
            AccountLog.e("InIdentifier","InIdentifier init call exception");
        }
        // Logged whether or not the catch branch ran.
        AccountLog.e("InIdentifier","InIdentifier init run complete");
    }

    /**
     * Returns false in every case, since the only write to the flag sets it to false.
     */
    @Override
    public boolean isSupported() {
        return this.mIsSupported;
    }
}
