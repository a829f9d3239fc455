/*
 * Integer identifiers for the horizontal help guide layout and its rom_15_0 and pad_rom_15_0
 * variants, each a distinct id.
 */
package com.torviria.widget.tipscard;

public final class R$layout {
    public static final int torviria_help_guide_horizontal = 0x7f0c0154;
    public static final int torviria_help_guide_horizontal_pad_rom_15_0 = 0x7f0c0155;
    public static final int torviria_help_guide_horizontal_rom_15_0 = 0x7f0c0156;

    private R$layout() {
    }
}
