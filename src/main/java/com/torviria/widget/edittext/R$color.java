/*
 * Maps the edit text's color resource names to int ids that callers pass to resource lookups; the
 * class holds these constants and nothing else. Several color roles come in variants that differ
 * only by a rom13_5, rom15_0 or rom16_0 suffix, and each variant is its own resource with its own
 * id.
 */
package com.torviria.widget.edittext;

public final class R$color {
    /**
     * The disenable, red and plain bg_solid entries form parallel sets, one per suffix, so moving
     * to another suffix means using another constant.
     */
    public static final int torviria_vedittext_bg_solid_disenable_rom13_5 = 0x7f06042c;
    public static final int torviria_vedittext_bg_solid_disenable_rom15_0 = 0x7f06042d;
    public static final int torviria_vedittext_bg_solid_red_rom13_5 = 0x7f06042e;
    public static final int torviria_vedittext_bg_solid_red_rom15_0 = 0x7f06042f;
    public static final int torviria_vedittext_bg_solid_rom13_5 = 0x7f060430;
    public static final int torviria_vedittext_bg_solid_rom15_0 = 0x7f060431;
    public static final int torviria_vedittext_bg_stroke_rom13_5 = 0x7f060432;
    public static final int torviria_vedittext_bg_stroke_rom15_0 = 0x7f060433;
    public static final int torviria_vedittext_edittext_bg_disable_solid_rom13_5 = 0x7f060434;
    public static final int torviria_vedittext_edittext_bg_normal_solid_rom13_5 = 0x7f060435;
    public static final int torviria_vedittext_edittext_bg_normal_solid_rom16_0 = 0x7f060436;
    public static final int torviria_vedittext_edittext_bg_normal_stroke_rom13_5 = 0x7f060437;
    public static final int torviria_vedittext_hintcolor_rom13_5 = 0x7f060438;
    public static final int torviria_vedittext_hintcolor_rom15_0 = 0x7f060439;
    public static final int torviria_vedittext_hintcolor_rom16_0 = 0x7f06043a;
    public static final int torviria_vedittext_line_color_red_rom13_5 = 0x7f06043b;
    /**
     * The padtablet entries sit beside the plain hint and text colors as separate resources, not
     * as overrides of them.
     */
    public static final int torviria_vedittext_padtablet_hintcolor_rom13_5 = 0x7f06043c;
    public static final int torviria_vedittext_padtablet_hintcolor_rom15_0 = 0x7f06043d;
    public static final int torviria_vedittext_padtablet_textcolor_rom13_0 = 0x7f06043e;
    public static final int torviria_vedittext_round_textcolor_hint_normal_rom13_5 = 0x7f06043f;
    public static final int torviria_vedittext_round_textcolor_rom13_5 = 0x7f060440;
    public static final int torviria_vedittext_textcolor_rom13_5 = 0x7f060441;
    public static final int torviria_vedittext_textcolor_rom15_0 = 0x7f060442;

    private R$color() {
    }
}
