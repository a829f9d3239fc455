/*
 * Integer identifiers for the two spinner strings, named expand and list.
 */
package com.torviria.widget.spinner;

public final class R$string {
    public static final int torviria_spinner_expand_rom_13_0 = 2131755865;
    public static final int torviria_spinner_list_rom_13_0 = 2131755866;
    private R$string() {
    }
}
