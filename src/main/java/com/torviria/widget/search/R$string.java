/*
 * Names two string identifiers with adjacent values as inlined constants in a final,
 * non-instantiable holder.
 */
package com.torviria.widget.search;

public final class R$string {
    public static final int torviria_vsearchview_accessibility_edit_rom13_0 = 2131755885;
    public static final int torviria_vsearchview_accessibility_empty_rom13_0 = 2131755886;

    private R$string() {
    }
}
