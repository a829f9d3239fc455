/*
 * Holds integer Android resource identifiers for the index bar's accessibility and selection
 * strings.
 */
package com.torviria.widget.components.indexbar;

public final class R$string {
    public static final int torviria_vindex_role_description_rom13_5 = 2131755882;
    public static final int torviria_vindex_selected = 2131755883;
    public static final int torviria_vindex_selected_special_symbols = 2131755884;

    private R$string() {
    }
}
