/*
 * Integer identifiers for spinner dimension resources: divider sizes and margins, drawable
 * padding, menu item padding, list radius, popup elevation, margins, item size limits, text size,
 * maximum height and width, and tick size. Many names repeat with a different suffix (rom13_0,
 * rom15_0, rom16_0, os6_0, vos7_0), giving separate values for the same measure. Callers choose
 * between them, since nothing here picks one. The class only holds constants, and its private
 * constructor prevents instances.
 */
package com.torviria.widget.spinner;

public final class R$dimen {
    /**
     * Besides the pad normal divider height further down, this is the only entry with a pad
     * prefix.
     */
    public static final int torviria_pad_spinner_popup_item_minWidth_rom13_0 = 2131166848;
    public static final int torviria_spinner_divider_height_rom13_0 = 2131166999;
    public static final int torviria_spinner_divider_height_rom15_0 = 2131167000;
    public static final int torviria_spinner_divider_margin_start_rom13_0 = 2131167001;
    public static final int torviria_spinner_divider_margin_start_rom15_0 = 2131167002;
    public static final int torviria_spinner_divider_margin_top_rom13_0 = 2131167003;
    public static final int torviria_spinner_divider_margin_top_rom15_0 = 2131167004;
    /**
     * The four drawable padding variants sit together here, one for each suffix.
     */
    public static final int torviria_spinner_drawable_padding_os6_0 = 2131167005;
    public static final int torviria_spinner_drawable_padding_rom13_0 = 2131167006;
    public static final int torviria_spinner_drawable_padding_rom16_0 = 2131167007;
    public static final int torviria_spinner_drawable_padding_vos7_0 = 2131167008;
    public static final int torviria_spinner_menu_item_padding_top_bottom_rom13_0 = 2131167009;
    public static final int torviria_spinner_menu_item_padding_top_bottom_rom15_0 = 2131167010;
    public static final int torviria_spinner_menu_list_radius_rom13_0 = 2131167011;
    public static final int torviria_spinner_normal_divider_height_rom15_0 = 2131167012;
    public static final int torviria_spinner_one_item_padding_rom13_0 = 2131167013;
    public static final int torviria_spinner_pad_normal_divider_height_rom15_0 = 2131167014;
    public static final int torviria_spinner_popup_elevation_rom13_0 = 2131167015;
    public static final int torviria_spinner_popup_item_margin_end_rom13_0 = 2131167016;
    public static final int torviria_spinner_popup_item_margin_start_rom13_0 = 2131167017;
    public static final int torviria_spinner_popup_item_minHeight_rom13_0 = 2131167018;
    public static final int torviria_spinner_popup_item_minWidth_rom13_0 = 2131167019;
    public static final int torviria_spinner_popup_item_minWidth_vos7_0 = 2131167020;
    public static final int torviria_spinner_popup_item_text_size_rom13_0 = 2131167021;
    public static final int torviria_spinner_popup_margin_top_rom13_0 = 2131167022;
    /**
     * Unlike most of its neighbours, the maximum popup height carries only an os6_0 suffix.
     */
    public static final int torviria_spinner_popup_maxheight_os6_0 = 2131167023;
    public static final int torviria_spinner_popup_maxwidth_rom13_0 = 2131167024;
    public static final int torviria_spinner_tick_height_rom13_0 = 2131167025;
    public static final int torviria_spinner_tick_width_rom13_0 = 2131167026;
    private R$dimen() {
    }
}
