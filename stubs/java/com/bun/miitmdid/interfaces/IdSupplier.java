package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the newer OAID (MSA) SDK's id supplier: the device's anonymous ids.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
