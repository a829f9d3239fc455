/*
 * Holds 28 int ids for color resources in a final class whose private constructor blocks
 * instances, so it acts only as a constant namespace. The values run without gaps from 2131100905
 * to 2131100932 in the order the names sort, so each field's value is the first value plus its
 * zero-based position; for example torviria_vtablayout_bg_color_vos5_0 at position 2 is 2131100905
 * + 2 = 2131100907.
 */
package com.torviria.widget.tabs;

public final class R$color {
    public static final int torviria_vtablayout_bg_card_color_rom13_0 = 2131100905;
    public static final int torviria_vtablayout_bg_color_rom13_0 = 2131100906;
    public static final int torviria_vtablayout_bg_color_vos5_0 = 2131100907;
    public static final int torviria_vtablayout_bg_color_vos6_0 = 2131100908;
    public static final int torviria_vtablayout_bg_color_vos7_0 = 2131100909;
    /**
     * The three inner stroke color ids differ only in their suffix; dark_side2 sorts right after
     * dark_side and so takes the next value, 2131100911.
     */
    public static final int torviria_vtablayout_border_inner_stroke_color_dark_side = 2131100910;
    public static final int torviria_vtablayout_border_inner_stroke_color_dark_side2 = 2131100911;
    public static final int torviria_vtablayout_border_inner_stroke_color_light_side = 2131100912;
    public static final int torviria_vtablayout_button_item_normal_color_rom15_0 = 2131100913;
    public static final int torviria_vtablayout_button_item_normal_text_color_rom15_0 = 2131100914;
    public static final int torviria_vtablayout_button_item_select_color_rom15_0 = 2131100915;
    public static final int torviria_vtablayout_divider_color_rom13_0 = 2131100916;
    public static final int torviria_vtablayout_icon_bg_color_rom13_0 = 2131100917;
    public static final int torviria_vtablayout_icon_bg_color_rom15_0 = 2131100918;
    public static final int torviria_vtablayout_icon_bg_mask_color_rom13_0 = 2131100919;
    /**
     * Ids suffixed rom13_0, rom15_0 and rom16_0 are separate constants; nothing in this class
     * chooses among them, so the reader picks one by naming it.
     */
    public static final int torviria_vtablayout_icon_fill_color_rom16_0 = 2131100920;
    public static final int torviria_vtablayout_item_indicator_color_rom13_0 = 2131100921;
    public static final int torviria_vtablayout_item_normal_color_rom13_0 = 2131100922;
    public static final int torviria_vtablayout_item_normal_color_rom15_0 = 2131100923;
    public static final int torviria_vtablayout_item_segment_indicator_color_rom13_0 = 2131100924;
    public static final int torviria_vtablayout_item_select_color_rom13_0 = 2131100925;
    public static final int torviria_vtablayout_item_select_color_rom15_0 = 2131100926;
    public static final int torviria_vtablayout_item_select_color_rom16_0 = 2131100927;
    public static final int torviria_vtablayout_segment_back_color_rom13_0 = 2131100928;
    public static final int torviria_vtablayout_segment_item_normal_color_rom15_0 = 2131100929;
    public static final int torviria_vtablayout_segment_item_select_color_rom15_0 = 2131100930;
    public static final int torviria_vtablayout_tab_item_color_rom13_0 = 2131100931;
    public static final int torviria_vtablayout_tab_segment_item_color_rom13_0 = 2131100932;

    /**
     * Every field is static, so no instance is needed, and this private constructor leaves no way
     * to create one from outside.
     */
    private R$color() {
    }
}
