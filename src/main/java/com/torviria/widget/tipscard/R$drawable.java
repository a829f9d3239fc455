/*
 * Integer identifiers for the tips card's close icon and help guide background drawables.
 */
package com.torviria.widget.tipscard;

public final class R$drawable {

    /**
     * Besides base and apply_global forms, the close icon has rom15_0, rom_15_0 and rom16_0 forms,
     * each with its own id.
     */
    public static final int torviria_vtipscard_apply_global_help_guide_close = 0x7f0804c1;
    public static final int torviria_vtipscard_help_guide_close = 0x7f0804c2;
    public static final int torviria_vtipscard_help_guide_close_rom15_0 = 0x7f0804c3;
    public static final int torviria_vtipscard_help_guide_close_rom16_0 = 0x7f0804c4;
    public static final int torviria_vtipscard_help_guide_close_rom_15_0 = 0x7f0804c5;
    public static final int tips_card_help_guide_bg = 0x7f08054c;
    public static final int tips_card_help_guide_bg_rom_15_0 = 0x7f08054d;

    private R$drawable() {
    }
}
