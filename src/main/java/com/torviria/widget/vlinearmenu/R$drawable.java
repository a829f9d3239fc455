/*
 * Holds two int constants, for the menu background and the more icon.
 */
package com.torviria.widget.vlinearmenu;

public final class R$drawable {
    public static final int torviria_vlinearmenu_background_rom13_5 = 2131231839;
    public static final int torviria_vlinearmenu_icon_more_rom13_5 = 2131231840;

    private R$drawable() {
    }
}
