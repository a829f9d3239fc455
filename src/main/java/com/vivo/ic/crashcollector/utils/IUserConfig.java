package com.vivo.ic.crashcollector.utils;

/**
 * The app's answer to whether the collector may use the network (the user's consent).
 */
public interface IUserConfig {
    boolean isUserAllowAccessNet();
}
