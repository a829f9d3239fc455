/*
 * Holds the dimension resource ids for VDivider's default thickness. initColors picks a base
 * height by system version and, on the non-overseas path, replaces it with the fold or pad value
 * on such devices.
 */
package com.torviria.widget.dividerline;

public final class R$dimen {
    public final static int torviria_divider_default_height_rom13_0 = 2131166818;
    public final static int torviria_divider_default_height_rom15_0 = 2131166819;
    public final static int torviria_divider_default_height_vos5_0 = 2131166820;
    public final static int torviria_divider_default_height_vos6_0 = 2131166821;
    public final static int torviria_divider_default_height_vos7_0 = 2131166822;
    public final static int torviria_vdividerline_height_fold_rom13_0 = 2131167210;
    public final static int torviria_vdividerline_height_fold_rom15_0 = 2131167211;
    public final static int torviria_vdividerline_height_pad_rom13_0 = 2131167212;
    public final static int torviria_vdividerline_height_pad_rom15_0 = 2131167213;

    private R$dimen() {
    }
}
