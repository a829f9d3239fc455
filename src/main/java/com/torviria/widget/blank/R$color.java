/*
 * Named int constants for the text and background colors of the blank views. One color may appear
 * several times with different name suffixes, such as rom13_5, rom16_0 and vos6_0, each with its
 * own value.
 */
package com.torviria.widget.blank;

public final class R$color {
    public static final int torviria_vblank_assist_text_color_rom13_5 = 2131100611;
    public static final int torviria_vblank_assist_text_color_rom15_0 = 2131100612;
    public static final int torviria_vblank_assist_text_color_rom16_0 = 2131100613;
    public static final int torviria_vblank_assist_text_color_vos6_0 = 2131100614;
    public static final int torviria_vblank_background_color_vos5_0 = 2131100615;
    public static final int torviria_vblank_text_color_accessibilityhightext_vos7_0 = 2131100616;
    public static final int torviria_vblank_text_color_accessibilityhightext_vos_7_0 = 2131100617;
    public static final int torviria_vblank_text_color_rom13_5 = 2131100618;
    public static final int torviria_vblank_text_color_rom16_0 = 2131100619;
    public static final int torviria_vblank_text_color_vos6_0 = 2131100620;

    private R$color() {
    }
}
