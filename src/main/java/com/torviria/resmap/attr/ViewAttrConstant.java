package com.torviria.resmap.attr;

/**
 * Active modes of the view attributes re-applied on a configuration change. Bit 0 says whether the
 * attribute is re-applied at all; bits 1 to 4 carry the further flags of createActiveMode.
 */
public class ViewAttrConstant {
    public static final int ACTIVE_ALL = 31;
    /** Whether the global theme's variants are applied. */
    public static boolean isGlobalTheme = false;

    public static int createActiveMode(boolean active) {
        return active ? ACTIVE_ALL : 0;
    }

    public static int createActiveMode(boolean active, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        return (active ? 1 : 0) | (flag1 ? 2 : 0) | (flag2 ? 4 : 0) | (flag3 ? 8 : 0) | (flag4 ? 16 : 0);
    }

    public static boolean isActive(int mode) {
        return (mode & 1) != 0;
    }
}
