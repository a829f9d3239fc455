package com.vivo.upgradelibrary;

/**
 * An upgrade's flags (what the upgrade shows and does) and whether the library's default flags
 * are added to them.
 */
public class UpgradeConfigure {
    private final int flags;
    private boolean useDefultFlags = true;

    private UpgradeConfigure(int flags) {
        this.flags = flags;
    }

    public static UpgradeConfigure getConfigure(int flags) {
        return new UpgradeConfigure(flags);
    }

    public int getFlags() {
        return flags;
    }

    public boolean isUseDefultFlags() {
        return useDefultFlags;
    }

    public UpgradeConfigure setUseDefultFlags(boolean useDefultFlags) {
        this.useDefultFlags = useDefultFlags;
        return this;
    }
}
