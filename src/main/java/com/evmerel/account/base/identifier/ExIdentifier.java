/*
 * Implements Identifier with fixed results: every ID getter returns an empty string, isSupported
 * returns false, init does nothing, and the constructor ignores its type argument.
 */
package com.evmerel.account.base.identifier;

import android.content.Context;

public class ExIdentifier implements Identifier {
    private static final String TAG = "ExIdentifier";
    private boolean mSupport;
    private static int sMinSdkVersion = 29;

    public ExIdentifier(int type) {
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
    public void init(Context appCtx) {

    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
