/*
 * Integer identifiers for spinner color resources: arrow, dividers, highlight, item text and
 * background selectors, menu background, popup shadow and scrollbar thumb. Several come in rom13_0
 * and rom15_0 pairs under one base name, so callers must choose the variant. The private
 * constructor blocks instantiation.
 */
package com.torviria.widget.spinner;

public final class R$color {
    /**
     * This is the only entry without the torviria_vspinner prefix or a variant suffix.
     */
    public static final int light_gray = 2131099876;
    public static final int torviria_vspinner_arrow_color_rom13_0 = 2131100891;
    public static final int torviria_vspinner_divider_color_rom13_0 = 2131100892;
    public static final int torviria_vspinner_divider_color_rom15_0 = 2131100893;
    public static final int torviria_vspinner_highlight_color_rom13_0 = 2131100894;
    public static final int torviria_vspinner_highlight_color_rom15_0 = 2131100895;
    public static final int torviria_vspinner_item_background_selector_color_rom13_0 = 2131100896;
    public static final int torviria_vspinner_item_disable_text_color_rom13_0 = 2131100897;
    public static final int torviria_vspinner_item_normal_text_color_rom13_0 = 2131100898;
    public static final int torviria_vspinner_item_normal_text_color_rom15_0 = 2131100899;
    public static final int torviria_vspinner_list_item_selector_color_rom13_0 = 2131100900;
    public static final int torviria_vspinner_menu_background_rom13_0 = 2131100901;
    public static final int torviria_vspinner_normal_divider_color_rom15_0 = 2131100902;
    public static final int torviria_vspinner_popup_shadow_color_rom13_0 = 2131100903;
    public static final int torviria_vspinner_scrollbar_thumbDrawable_color_rom13_0 = 2131100904;
    private R$color() {
    }
}
