package com.vivo.ic.crashcollector.utils;

/**
 * Given by a host app that runs quick apps (rpk): the package name of the one now running, which
 * crash records carry.
 */
public interface RpkPkgNameInter {
    String getRpkPkgName();
}
