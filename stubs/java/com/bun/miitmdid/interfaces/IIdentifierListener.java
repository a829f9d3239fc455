package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the newer OAID (MSA) SDK: told whether the device supports the ids, with their
 * supplier.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
