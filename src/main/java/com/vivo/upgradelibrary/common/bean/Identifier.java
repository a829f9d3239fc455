package com.vivo.upgradelibrary.common.bean;

/**
 * The device identifiers that the app hands to the upgrade SDK for its checks.
 */
public interface Identifier {
    String getGuid();

    String getVaid();
}
