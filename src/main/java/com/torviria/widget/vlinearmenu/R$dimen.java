/*
 * Holds eighty named int constants for menu sizes, among them overall widths and heights, stroke
 * widths, corner radii, elevations, item margins and paddings, icon and text sizes, and popup
 * widths and offsets. Each field is a fixed int, and the private constructor means the class is
 * never instantiated.
 */
package com.torviria.widget.vlinearmenu;

public final class R$dimen {
    /**
     * The first three values, for the large, medium and small widths, are not one run: 2131166833
     * and 2131166834 sit one apart, but the small width jumps to 2131166998.
     */
    public static final int torviria_large_vlinearmenu_width_rom16_0 = 2131166833;
    public static final int torviria_medium_vlinearmenu_width_rom16_0 = 2131166834;
    public static final int torviria_small_vlinearmenu_width_rom16_0 = 2131166998;
    /**
     * From here to the end, seventy-seven constants take the consecutive values 2131167247 through
     * 2131167323, one apart in declaration order, so within that run no two names share a value.
     */
    public static final int torviria_vlinearmenu_background_stroke_width_rom13_5 = 2131167247;
    public static final int torviria_vlinearmenu_background_stroke_width_rom15_0 = 2131167248;
    public static final int torviria_vlinearmenu_background_stroke_width_rom16_0 = 2131167249;
    public static final int torviria_vlinearmenu_background_stroke_width_vos5_0 = 2131167250;
    public static final int torviria_vlinearmenu_background_stroke_width_vos7_0 = 2131167251;
    /**
     * Corner radius comes as an immersive set with three suffixes and as four numbered levels,
     * leve0 to leve3, under one suffix; each is a separate constant, so code wanting a given level
     * must pick the matching name itself.
     */
    public static final int torviria_vlinearmenu_corner_radius_imersive_rom13_5 = 2131167252;
    public static final int torviria_vlinearmenu_corner_radius_imersive_vos5_0 = 2131167253;
    public static final int torviria_vlinearmenu_corner_radius_imersive_vos6_0 = 2131167254;
    public static final int torviria_vlinearmenu_corner_radius_leve0_rom13_5 = 2131167255;
    public static final int torviria_vlinearmenu_corner_radius_leve1_rom13_5 = 2131167256;
    public static final int torviria_vlinearmenu_corner_radius_leve2_rom13_5 = 2131167257;
    public static final int torviria_vlinearmenu_corner_radius_leve3_rom13_5 = 2131167258;
    /**
     * Reading any of these fields yields the large int shown, for example 2131167259 here, not a
     * measured size; nothing in this class holds a size in pixels or dp.
     */
    public static final int torviria_vlinearmenu_default_adaptersystembar_height_rom13_5 = 2131167259;
    public static final int torviria_vlinearmenu_default_dropdown_offsethor_24dpicon_rom13_5 = 2131167260;
    public static final int torviria_vlinearmenu_default_dropdown_offsetver_24dpicon_rom13_5 = 2131167261;
    /**
     * Elevation has rom13_5 and vos5_0 variants here, while the immersive elevation further down
     * is a separate constant with only a rom16_0 variant.
     */
    public static final int torviria_vlinearmenu_elevation_rom13_5 = 2131167262;
    public static final int torviria_vlinearmenu_elevation_vos5_0 = 2131167263;
    public static final int torviria_vlinearmenu_float_min_margin_horizontal_rom16_0 = 2131167264;
    public static final int torviria_vlinearmenu_height_immesive_landstyle_rom13_5 = 2131167265;
    public static final int torviria_vlinearmenu_height_immesive_rom13_5 = 2131167266;
    public static final int torviria_vlinearmenu_height_immesive_vos5_0 = 2131167267;
    public static final int torviria_vlinearmenu_height_immesive_vos6_0 = 2131167268;
    public static final int torviria_vlinearmenu_height_rom13_5 = 2131167269;
    public static final int torviria_vlinearmenu_immersive_elevation_rom16_0 = 2131167270;
    public static final int torviria_vlinearmenu_item_dim_layer_width_rom13_5 = 2131167271;
    public static final int torviria_vlinearmenu_item_end_padding_end_rom13_5 = 2131167272;
    public static final int torviria_vlinearmenu_item_first_padding_start_rom13_5 = 2131167273;
    public static final int torviria_vlinearmenu_item_height_immersive_rom13_5 = 2131167274;
    public static final int torviria_vlinearmenu_item_height_rom13_5 = 2131167275;
    public static final int torviria_vlinearmenu_item_height_save_clip_rom13_5 = 2131167276;
    /**
     * The immersive item icon size has four variants, rom13_5, rom16_0, vos5_0 and vos7_0,
     * followed by a plain rom13_5 one, and their values 2131167277 to 2131167281 follow that name
     * order.
     */
    public static final int torviria_vlinearmenu_item_icon_size_immersive_rom13_5 = 2131167277;
    public static final int torviria_vlinearmenu_item_icon_size_immersive_rom16_0 = 2131167278;
    public static final int torviria_vlinearmenu_item_icon_size_immersive_vos5_0 = 2131167279;
    public static final int torviria_vlinearmenu_item_icon_size_immersive_vos7_0 = 2131167280;
    public static final int torviria_vlinearmenu_item_icon_size_rom13_5 = 2131167281;
    public static final int torviria_vlinearmenu_item_margin_bottom_immersive_rom16_0 = 2131167282;
    public static final int torviria_vlinearmenu_item_margin_left_right_immersive_rom16_0 = 2131167283;
    public static final int torviria_vlinearmenu_item_paddingstartend_rom13_5 = 2131167284;
    public static final int torviria_vlinearmenu_item_paddingstartend_vos5_0 = 2131167285;
    public static final int torviria_vlinearmenu_item_right_type_button_minsize_rom13_5 = 2131167286;
    public static final int torviria_vlinearmenu_item_right_type_title_right_padding_rom13_5 = 2131167287;
    public static final int torviria_vlinearmenu_item_space_rom13_5 = 2131167288;
    public static final int torviria_vlinearmenu_item_text_size_rom13_5 = 2131167289;
    public static final int torviria_vlinearmenu_item_text_size_vos5_0 = 2131167290;
    public static final int torviria_vlinearmenu_item_text_size_vos6_0 = 2131167291;
    public static final int torviria_vlinearmenu_item_title_top_margin_float_rom13_5 = 2131167292;
    public static final int torviria_vlinearmenu_item_title_top_margin_immersive_rom13_5 = 2131167293;
    public static final int torviria_vlinearmenu_item_title_top_margin_immersive_vos5_0 = 2131167294;
    public static final int torviria_vlinearmenu_item_title_top_margin_immersive_vos6_0 = 2131167295;
    public static final int torviria_vlinearmenu_item_top_margin_float_rom13_5 = 2131167296;
    public static final int torviria_vlinearmenu_item_top_margin_immersive_rom13_5 = 2131167297;
    public static final int torviria_vlinearmenu_item_top_margin_immersive_vos5_0 = 2131167298;
    public static final int torviria_vlinearmenu_item_top_margin_immersive_vos6_0 = 2131167299;
    public static final int torviria_vlinearmenu_margin_bottom_rom13_5 = 2131167300;
    public static final int torviria_vlinearmenu_menuitem_minwidth_rom13_5 = 2131167301;
    public static final int torviria_vlinearmenu_min_menuitem_minwidth_rom16_0 = 2131167302;
    public static final int torviria_vlinearmenu_more_btn_width_rom16_0 = 2131167303;
    public static final int torviria_vlinearmenu_padtablet_item_icon_size_rom12_0 = 2131167304;
    /**
     * The popup group holds the horizontal offset, item icon size, item max and min widths and
     * vertical offset at the consecutive values 2131167305 to 2131167309.
     */
    public static final int torviria_vlinearmenu_pop_horizontalOffset_rom13_5 = 2131167305;
    public static final int torviria_vlinearmenu_pop_item_icon_size_rom13_5 = 2131167306;
    public static final int torviria_vlinearmenu_pop_item_maxWidth_rom13_5 = 2131167307;
    public static final int torviria_vlinearmenu_pop_item_minWidth_rom13_5 = 2131167308;
    public static final int torviria_vlinearmenu_pop_verticalOffset_rom13_5 = 2131167309;
    public static final int torviria_vlinearmenu_small_menuitem_minwidth_rom16_0 = 2131167310;
    public static final int torviria_vlinearmenu_stroke_corner_fillet_rom13_5 = 2131167311;
    public static final int torviria_vlinearmenu_stroke_corner_radius_rom13_5 = 2131167312;
    public static final int torviria_vlinearmenu_tabletpad_background_stroke_width_rom13_5 = 2131167313;
    public static final int torviria_vlinearmenu_tabletpad_background_stroke_width_rom15_0 = 2131167314;
    public static final int torviria_vlinearmenu_tabletpad_height_immesive_rom13_5 = 2131167315;
    public static final int torviria_vlinearmenu_tabletpad_height_rom13_5 = 2131167316;
    /**
     * The three max width entries ending 1_4, 5_6 and 7 take the values 2131167317 to 2131167319,
     * and nothing in this class chooses among them.
     */
    public static final int originui_vlinearmenu_tabletpad_maxwidth_1_4_rom13_5 = 2131167317;
    public static final int originui_vlinearmenu_tabletpad_maxwidth_5_6_rom13_5 = 2131167318;
    public static final int torviria_vlinearmenu_tabletpad_maxwidth_7_rom13_5 = 2131167319;
    public static final int torviria_vlinearmenu_tabletpad_menuitem_minwidth_rom13_5 = 2131167320;
    public static final int torviria_vlinearmenu_tabletpad_width_immesive_rom13_5 = 2131167321;
    public static final int torviria_vlinearmenu_width_immesive_rom13_5 = 2131167322;
    /**
     * As compile-time constants these values are inlined into every class that reads them, so
     * editing one here takes effect only after those classes recompile.
     */
    public static final int torviria_vlinearmenu_width_rom13_5 = 2131167323;

    private R$dimen() {
    }
}
