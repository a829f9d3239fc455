package com.bun.miitmdid.supplier;

/**
 * Stand-in for the OAID (MSA) SDK's id supplier: the device's anonymous ids.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
