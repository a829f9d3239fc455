/*
 * Holds integer Android resource identifiers for the index bar's text, active, hover and toast
 * background colors, one static constant per color resource.
 */
package com.torviria.widget.components.indexbar;

/**
 * Each field is a constant variable, so Java inlines its number into the code that reads it at
 * that code's compile time; changing a value here means rebuilding every class that uses it.
 */
public final class R$color {
    public static final int torviria_vindexbar_active_color_pad_rom15_0 = 2131100739;
    public static final int torviria_vindexbar_active_color_rom14_0 = 2131100740;
    public static final int torviria_vindexbar_active_color_rom15_0 = 2131100741;
    public static final int torviria_vindexbar_hover_color_rom14_0 = 2131100742;
    public static final int torviria_vindexbar_text_color = 2131100743;
    public static final int torviria_vindexbar_text_color_rom15_0 = 2131100744;
    public static final int torviria_vindexbar_text_color_rom16_0 = 2131100745;
    public static final int torviria_vindexbar_tmbtoast_bground_color = 2131100746;
    public static final int torviria_vindexbar_tmbtoast_bground_color_compare = 2131100747;
    public static final int torviria_vindexbar_tmbtoast_bground_color_compare_rom_15_0 = 2131100748;
    public static final int torviria_vindexbar_tmbtoast_bground_color_rom_15_0 = 2131100749;
    public static final int torviria_vindexbar_tmbtoast_text_color = 2131100750;
    public static final int vigour_tmbsel_bgcolor_normal = 2131101232;
    public static final int vigour_tmbtoast_text_color_dark = 2131101233;
    public static final int vigour_tmbtoast_text_color_light = 2131101234;

    /**
     * Private so other classes cannot create instances; only the constants are used.
     */
    private R$color() {
    }
}
