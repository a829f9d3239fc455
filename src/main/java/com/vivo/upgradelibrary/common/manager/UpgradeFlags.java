/*
 * Holds the library's current flag bits in static state, starting equal to defaultFlags, and lets
 * a configuration replace or extend them.
 */
package com.vivo.upgradelibrary.common.manager;

import com.vivo.upgradelibrary.UpgradeConfigure;

/**
 * 管理升级SDK标志
 */
public final class UpgradeFlags {
    /**
     * Both fields start with the same value.
     */
    private static Integer flags = defaultFlags = 33554946;

    public static Integer defaultFlags;

    public static Integer getFlags() {
        return flags;
    }

    public static void updateFlags(UpgradeConfigure upgradeConfigure) {
        Integer flags = null;
        // A null configuration restores the defaults; with default flags kept the configured bits
        // are ORed onto them, otherwise the configured value replaces them.
        if (upgradeConfigure == null) {
            flags = UpgradeFlags.defaultFlags;
        } else if (upgradeConfigure.isUseDefultFlags()) {
            flags = defaultFlags | upgradeConfigure.getFlags();
        } else {
            flags = upgradeConfigure.getFlags();
        }
        UpgradeFlags.flags = flags;
    }

    public static boolean containsFlag(Integer flags, Integer mask) {
        // True only when every mask bit is set, e.g. flags 6 with mask 2 give true, with mask 5
        // give 4, not 5, so false; mask 0 always matches.
        if ((flags & mask) == mask) {
            return true;
        } else {
            return false;
        }
    }
}
