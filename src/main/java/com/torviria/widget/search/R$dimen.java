/*
 * Assigns 94 dimension identifiers to named constants for the search widgets. As constant
 * variables under the Java rules, their literal values are embedded at compile time in every class
 * that uses them, so these numbers are fixed for dependent code until it is rebuilt. The class is
 * final and its constructor private, so it only groups the values and never holds state.
 */
package com.torviria.widget.search;

public final class R$dimen {
    /**
     * From this field to the last, the values climb by exactly one per line, so the 94 identifiers
     * fill a single unbroken block and no two fields share a value.
     */
    public static final int torviria_search2_back_padding_end_rom13_5 = 2131166853;
    public static final int torviria_search2_back_padding_end_rom16_0 = 2131166854;
    public static final int torviria_search2_clear_button_padding_rom13_0 = 2131166855;
    public static final int torviria_search2_content_corner_radius_default_rom13_0 = 2131166856;
    public static final int torviria_search2_content_corner_radius_default_rom16_0 = 2131166857;
    /**
     * The four fields from here to the level_3 entries carry a different leading prefix from their
     * neighbours, yet their values continue the same consecutive run; the listing is ordered by
     * the part of the name after the prefix, not by the prefix itself.
     */
    public static final int originui_search2_content_corner_radius_level_2_rom13_0 = 2131166858;
    public static final int originui_search2_content_corner_radius_level_2_rom16_0 = 2131166859;
    public static final int originui_search2_content_corner_radius_level_3_rom13_0 = 2131166860;
    public static final int originui_search2_content_corner_radius_level_3_rom16_0 = 2131166861;
    public static final int torviria_search2_content_corner_radius_small_rom14_0 = 2131166862;
    public static final int torviria_search2_content_corner_radius_small_rom16_0 = 2131166863;
    public static final int torviria_search2_content_margin_bottom_rom13_0 = 2131166864;
    /**
     * Entries such as the three margin_end_active fields share a stem and differ only in an added
     * pad word or in their suffix. Each has its own identifier, so choosing among them is left to
     * the calling code, which must name the one it needs.
     */
    public static final int torviria_search2_content_margin_end_active_pad_rom16_0 = 2131166865;
    public static final int torviria_search2_content_margin_end_active_rom13_5 = 2131166866;
    public static final int torviria_search2_content_margin_end_active_rom16_0 = 2131166867;
    public static final int torviria_search2_content_margin_end_normal_rom13_5 = 2131166868;
    public static final int torviria_search2_content_margin_func_icon_start_rom13_5 = 2131166869;
    public static final int torviria_search2_content_margin_func_icon_start_rom16_0 = 2131166870;
    public static final int torviria_search2_content_margin_start_rom13_5 = 2131166871;
    public static final int torviria_search2_content_margin_start_rom16_0 = 2131166872;
    public static final int torviria_search2_content_margin_top_rom13_0 = 2131166873;
    /**
     * Unlike its neighbours, this name spells minHeight rather than min_height; references must
     * use this exact spelling.
     */
    public static final int torviria_search2_content_minHeight_normal_vos5_0 = 2131166874;
    public static final int torviria_search2_content_minHeight_pad_rom16_0 = 2131166875;
    public static final int torviria_search2_content_minHeight_rom13_0 = 2131166876;
    public static final int torviria_search2_content_stroke_height_rom16_0 = 2131166877;
    public static final int torviria_search2_first_button_padding_rom13_0 = 2131166878;
    public static final int torviria_search2_padding_bottom_rom13_0 = 2131166879;
    public static final int torviria_search2_padding_bottom_rom16_0 = 2131166880;
    public static final int torviria_search2_padding_end_rom13_0 = 2131166881;
    public static final int torviria_search2_padding_start_rom13_0 = 2131166882;
    public static final int torviria_search2_padding_top_rom13_0 = 2131166883;
    public static final int torviria_search2_padding_top_rom16_0 = 2131166884;
    public static final int torviria_search2_search_back_image_margin_top_rom13_0 = 2131166885;
    public static final int torviria_search2_search_back_image_margin_top_rom16_0 = 2131166886;
    public static final int torviria_search2_search_back_image_width_height_rom13_0 = 2131166887;
    public static final int torviria_search2_search_btn_margin_start_rom13_0 = 2131166888;
    public static final int torviria_search2_search_btn_margin_top_rom13_0 = 2131166889;
    public static final int torviria_search2_search_btn_margin_top_rom16_0 = 2131166890;
    public static final int torviria_search2_search_func_btn_margin_top_rom13_0 = 2131166891;
    public static final int torviria_search2_search_func_btn_margin_top_rom16_0 = 2131166892;
    public static final int torviria_search2_search_image_padding_end_rom13_0 = 2131166893;
    public static final int torviria_search2_search_image_padding_start_pad_rom13_0 = 2131166894;
    public static final int torviria_search2_search_image_padding_start_rom13_0 = 2131166895;
    public static final int torviria_search2_second_button_padding_end_normal_vos5_0 = 2131166896;
    public static final int torviria_search2_view_button_text_size_rom13_0 = 2131166897;
    public static final int torviria_search2_view_min_height_pad_rom16_0 = 2131166898;
    public static final int torviria_search2_view_min_height_rom13_0 = 2131166899;
    public static final int torviria_search2_view_min_height_rom16_0 = 2131166900;
    /**
     * From here the stem changes from search2 to search, and the values carry on the same run
     * without a break, so both groups together still form one block.
     */
    public static final int torviria_search_back_margin_end_vos6_0 = 2131166901;
    public static final int torviria_search_content_min_height_rom13_0 = 2131166902;
    public static final int torviria_search_disabled_alpha_rom13_0 = 2131166903;
    public static final int torviria_search_divider_height_pad_rom15_0 = 2131166904;
    public static final int torviria_search_divider_height_rom13_0 = 2131166905;
    public static final int torviria_search_facial_right_button_margin_start_rom16_0 = 2131166906;
    public static final int torviria_search_image_margin_end_rom13_0 = 2131166907;
    public static final int torviria_search_line_stroke_width_rom13_0 = 2131166908;
    public static final int torviria_search_pressed_alpha_rom13_0 = 2131166909;
    public static final int torviria_search_right_button_margin_start_rom13_0 = 2131166910;
    public static final int torviria_search_right_button_padding_end_rom13_0 = 2131166911;
    public static final int torviria_search_right_button_padding_start_rom13_0 = 2131166912;
    public static final int torviria_search_view_back_icon_size_rom16_0 = 2131166913;
    public static final int torviria_search_view_button_max_width_rom13_0 = 2131166914;
    public static final int torviria_search_view_button_min_text_size_rom16_0 = 2131166915;
    public static final int torviria_search_view_button_min_width_rom13_0 = 2131166916;
    public static final int torviria_search_view_button_text_size_rom13_0 = 2131166917;
    public static final int torviria_search_view_content_margin_bottom_rom13_0 = 2131166918;
    public static final int torviria_search_view_content_margin_top_rom13_0 = 2131166919;
    public static final int torviria_search_view_edit_padding_end_rom16_0 = 2131166920;
    public static final int torviria_search_view_edit_text_size_pad_rom16_0 = 2131166921;
    public static final int torviria_search_view_edit_text_size_rom13_0 = 2131166922;
    public static final int torviria_search_view_edit_text_width_large_rom16_0 = 2131166923;
    public static final int torviria_search_view_edit_text_width_medium_rom16_0 = 2131166924;
    public static final int torviria_search_view_facial_min_height_pad_rom16_0 = 2131166925;
    public static final int torviria_search_view_facial_min_height_rom16_0 = 2131166926;
    public static final int torviria_search_view_facial_padding_top_rom16_0 = 2131166927;
    public static final int torviria_search_view_gap_length_rom13_0 = 2131166928;
    public static final int torviria_search_view_image_margin_end_rom13_0 = 2131166929;
    public static final int torviria_search_view_indicator_size_rom13_0 = 2131166930;
    public static final int torviria_search_view_landscape_padding_end_rom13_0 = 2131166931;
    public static final int torviria_search_view_landscape_padding_start_rom13_0 = 2131166932;
    public static final int torviria_search_view_min_height_rom13_0 = 2131166933;
    public static final int torviria_search_view_padding_bottom_rom13_0 = 2131166934;
    public static final int torviria_search_view_padding_end_rom13_0 = 2131166935;
    /**
     * A right padding entry and an end padding entry exist side by side with adjacent values; they
     * are separate identifiers, so changing which one calling code references does not affect uses
     * of the other.
     */
    public static final int torviria_search_view_padding_right_rom13_0 = 2131166936;
    public static final int torviria_search_view_padding_start_rom13_0 = 2131166937;
    public static final int torviria_search_view_padding_top_rom13_0 = 2131166938;
    public static final int torviria_search_view_page_padding_diff_rom16_0 = 2131166939;
    /**
     * The max and min scroll distance entries are two unrelated identifiers here; this class
     * places no ordering between the values they refer to.
     */
    public static final int torviria_search_view_scroll_max_distance_rom13_0 = 2131166940;
    public static final int torviria_search_view_scroll_min_distance_rom13_0 = 2131166941;
    public static final int torviria_search_view_search_content_min_height_rom13_0 = 2131166942;
    public static final int torviria_search_view_search_icon_size_rom16_0 = 2131166943;
    public static final int torviria_search_view_search_image_padding_rom13_0 = 2131166944;
    public static final int torviria_search_view_search_state_margin_top_rom16_0 = 2131166945;
    public static final int torviria_search_view_stroke_width_rom13_0 = 2131166946;

    /**
     * Empty private constructor; together with the final class it means the constants are reached
     * only as static fields, never through an instance.
     */
    private R$dimen() {
    }
}
