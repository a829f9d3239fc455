/*
 * Two named int constants held as static fields of a class never instantiated.
 */
package com.torviria.core;

public final class R$color {
    public static final int torviria_vblur_linearlayout_divider_color_rom13_0 = 2131100621;
    public static final int torviria_vblur_linearlayout_divider_color_rom15_0 = 2131100622;

    private R$color() {
    }
}
