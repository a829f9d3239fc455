package com.vivo.upgradelibrary.common.interfaces;

/**
 * The device identifiers that the upgrade SDK sends with its checks.
 */
public interface IIdentifierInter {
    String getGaid();

    boolean getGaidLimited();

    String getGuid();

    String getImei();

    String getSn();

    String getVaid();
}
