/*
 * Holds integer Android resource identifiers for the light and dark backgrounds of the toast thumb
 * and selector.
 */
package com.torviria.widget.components.indexbar;

public final class R$drawable {
    public static final int torviria_toastselctor_bground_rom13_5 = 2131231775;
    public static final int torviria_toastselector_bground_dark_rom13_5 = 2131231776;
    public static final int torviria_toastthumb_background_dark_rom13_5 = 2131231777;
    public static final int torviria_toastthumb_background_light_rom13_5 = 2131231778;

    /**
     * Private so other classes cannot create instances.
     */
    private R$drawable() {
    }
}
