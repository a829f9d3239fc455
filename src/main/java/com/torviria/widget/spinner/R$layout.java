/*
 * Integer identifiers for four spinner item layouts that differ only in padding: none, top,
 * bottom, or both.
 */
package com.torviria.widget.spinner;

public final class R$layout {
    public static final int torviria_spinner_item_bottom_padding_rom13_0 = 2131493222;
    public static final int torviria_spinner_item_no_padding_rom13_0 = 2131493223;
    public static final int torviria_spinner_item_top_bottom_padding_rom13_0 = 2131493224;
    public static final int torviria_spinner_item_top_padding_rom13_0 = 2131493225;
    private R$layout() {
    }
}
