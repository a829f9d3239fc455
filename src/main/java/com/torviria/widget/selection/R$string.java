/*
 * Int ids for two checkbox accessibility strings: one for all selected and one for part.
 */
package com.torviria.widget.selection;

public final class R$string {
    public static final int torviria_checkbox_accessibility_all_selected_rom13_0 = 2131755853;
    public static final int torviria_checkbox_accessibility_part_rom13_0 = 2131755854;

    private R$string() {
    }
}
