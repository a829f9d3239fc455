/*
 * Two named int constants; the private constructor blocks any instance.
 */
package com.torviria.core;

public final class R$dimen {
    public static final int torviria_vblur_linearlayout_divider_height_rom13_0 = 2131167132;
    public static final int torviria_vblur_linearlayout_divider_height_rom15_0 = 2131167133;

    private R$dimen() {
    }
}
