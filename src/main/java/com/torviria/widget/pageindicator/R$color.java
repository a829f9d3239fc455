/*
 * Holds integer resource identifiers for six color resources: selected and unselected indicator
 * colors in black and white variants, a background color and a text color, all read through their
 * names.
 */
package com.torviria.widget.pageindicator;

public final class R$color {
    public static final int torviria_indicatorSelectedColor_black_rom13_0 = 2131100501;
    public static final int torviria_indicatorSelectedColor_white_rom13_0 = 2131100502;
    public static final int torviria_indicatorUnselectedColor_black_rom13_0 = 2131100503;
    public static final int torviria_indicatorUnselectedColor_white_rom13_0 = 2131100504;
    public static final int torviria_vpageindicator_BackgroundColor_rom14_0 = 2131100837;
    public static final int torviria_vpageindicator_text_color = 2131100838;

    private R$color() {
    }
}
