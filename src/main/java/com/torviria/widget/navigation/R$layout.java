/*
 * Holds the two item layout resource identifiers, one for the rom13_5 suffix and one for vos5_0.
 */
package com.torviria.widget.navigation;

public final class R$layout {
    public static final int torviria_vbottomnavigation_item_rom13_5 = 2131493247;
    public static final int torviria_vbottomnavigation_item_vos5_0 = 2131493248;

    private R$layout() {
    }
}
