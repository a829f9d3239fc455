/*
 * Picks one of two Identifier implementations at construction, based on the device manufacturer
 * string, and forwards only init to it. Its own ID getters return empty strings and isSupported
 * returns false without asking the chosen delegate.
 */
package com.evmerel.account.base.identifier;

import android.content.Context;
import android.os.Build;

import logging.AccountLog;

public class IdentifierGenerator implements Identifier {
    private static final String TAG = "IdentifierGenerator";
    private Identifier mDdentifier;

    private static boolean isExternal() {
        return true;
    }

    /**
     * Compares Build.MANUFACTURER case-insensitively against two names. A null manufacturer gives
     * false, because equalsIgnoreCase called on a literal accepts a null argument.
     */
    public static boolean isVivoPhone() {
        String manufacturer = Build.MANUFACTURER;
        return "vivo".equalsIgnoreCase(manufacturer)
                || "bbk".equalsIgnoreCase(manufacturer);
    }

    public IdentifierGenerator(final int type) {
        if (isVivoPhone()) {
            AccountLog.e("IdentifierGenerator", "InIdentifier create");
            this.mDdentifier = new InIdentifier();
        } else {
            AccountLog.e("IdentifierGenerator", "ExIdentifier create");
            this.mDdentifier = new ExIdentifier(type);
        }
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getAAID() {
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public void init(Context context) {
        this.mDdentifier.init(context);
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
