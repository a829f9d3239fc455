/*
 * Holds the color resource ids for VDivider's default divider color, which initColors picks
 * according to the system version.
 */
package com.torviria.widget.dividerline;

public final class R$color {
    public final static int torviria_divider_default_rom13_0 = 2131100492;
    public final static int torviria_divider_default_rom15_0 = 2131100493;
    public final static int torviria_divider_default_vos5_0 = 2131100494;
    public final static int torviria_divider_default_vos6_0 = 2131100495;

    private R$color() {
    }
}
