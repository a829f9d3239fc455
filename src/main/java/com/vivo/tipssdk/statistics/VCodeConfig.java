/*
 * Serializable wrapper around an IIdentifierInter callback plus a support flag.
 */
package com.vivo.tipssdk.statistics;

import java.io.Serializable;

public class VCodeConfig implements Serializable {
    private IIdentifierInter vCodeIdentifier;
    /**
     * Starts true and has no setter, so isVCodeSupport returns true for every instance.
     */
    private boolean vCodeSupport = true;

    public VCodeConfig(IIdentifierInter vCodeIdentifier) {
        this.vCodeIdentifier = vCodeIdentifier;
    }

    public IIdentifierInter getVCodeIdentifier() {
        return vCodeIdentifier;
    }

    public boolean isVCodeSupport() {
        return vCodeSupport;
    }
}
