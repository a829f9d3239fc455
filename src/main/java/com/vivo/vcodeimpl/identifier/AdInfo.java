/*
 * Immutable pair of a gaid string and a flag telling whether it is limited, both fixed at
 * construction.
 */
package com.vivo.vcodeimpl.identifier;

public final class AdInfo {
    public final String mGaid;
    public final boolean mGaidLimited;

    public AdInfo(String gaid, boolean isGaidLimited) {
        mGaid = gaid;
        mGaidLimited = isGaidLimited;
    }

    public String getGaid() {
        return mGaid;
    }

    public boolean isGaidLimited() {
        return mGaidLimited;
    }
}
