/*
 * Table of int identifiers for the sheet's color values, one public static final field per entry;
 * nothing here computes, and the class cannot be instantiated.
 */
package com.torviria.widget.sheet;

public final class R$color {
    public static final int torviria_pad_sheet_close_icon_color_rom15_0 = 0x7f06035c;
    public static final int torviria_sheet_close_icon_color_rom14_0 = 0x7f060383;
    public static final int torviria_sheet_close_icon_color_rom15_0 = 0x7f060384;
    public static final int torviria_sheet_divider_color_rom15_0 = 0x7f060385;
    public static final int torviria_sheet_handle_bar_color_rom14_0 = 0x7f060386;
    public static final int torviria_sheet_handle_bar_color_rom15_0 = 0x7f060387;
    /**
     * These fields have no initializer and get their value in the static block, so they are not
     * compile-time constants: other classes read them at run time instead of inlining the number,
     * and they cannot be used as switch case labels.
     */
    public static final int torviria_sheet_layout_card_color_rom14_0;
    public static final int torviria_sheet_layout_color_rom14_0;
    public static final int torviria_sheet_shadow_color_rom14_0;
    public static final int torviria_sheet_text_center_title_color_rom14_0 = 0x7f06038b;
    public static final int torviria_sheet_text_description_color_rom14_0;
    public static final int torviria_sheet_text_description_color_rom15_0 = 0x7f06038d;
    public static final int torviria_sheet_text_description_talkback_color_rom15_0 = 0x7f06038e;
    public static final int torviria_sheet_text_title_color_rom14_0;
    public static final int torviria_sheet_text_title_color_rom15_0 = 0x7f060390;
    public static final int torviria_sheet_text_title_color_rom16_0 = 0x7f060391;

    static {
        // Assigns each of the five blank finals exactly once, as Java requires.
        torviria_sheet_layout_card_color_rom14_0 = 0x7f060388;
        torviria_sheet_layout_color_rom14_0 = 0x7f060389;
        torviria_sheet_shadow_color_rom14_0 = 0x7f06038a;
        torviria_sheet_text_description_color_rom14_0 = 0x7f06038c;
        torviria_sheet_text_title_color_rom14_0 = 0x7f06038f;
    }

    private R$color() {
    }
}
