/*
 * Named int constants for the sizes and margins of the blank views: text and assist text, buttons,
 * center and bottom buttons, and the icon. Most entries come in sets that share a base name and
 * differ only by a suffix such as rom13_5, vos5_0, vos6_0 or vos7_0. Any code that reads one of
 * them must name the exact suffixed constant it wants.
 */
package com.torviria.widget.blank;

public final class R$dimen {
    /**
     * Text and assist-text margins and sizes start here, with one entry per suffix.
     */
    public static final int torviria_blank_assist_text_margin_top_rom13_5 = 2131166313;
    public static final int torviria_blank_assist_text_margin_top_vos6_0 = 2131166314;
    public static final int torviria_blank_assist_text_size_rom13_5 = 2131166315;
    public static final int torviria_blank_assist_text_size_vos6_0 = 2131166316;
    public static final int torviria_blank_assist_text_size_vos7_0 = 2131166317;
    /**
     * Bottom-button corner, margins, minimum height and minimum width follow here, some with both
     * rom13_5 and rom16_0 entries.
     */
    public static final int torviria_blank_bottom_button_corner_rom13_5 = 2131166318;
    public static final int torviria_blank_bottom_button_marginb_rom13_5 = 2131166319;
    public static final int torviria_blank_bottom_button_margint_rom13_5 = 2131166320;
    public static final int torviria_blank_bottom_button_min_height_rom13_5 = 2131166321;
    public static final int torviria_blank_bottom_button_min_height_rom16_0 = 2131166322;
    public static final int torviria_blank_bottom_button_min_width_rom13_5 = 2131166323;
    public static final int torviria_blank_bottom_button_min_width_rom16_0 = 2131166324;
    /**
     * Generic button corner, margins, padding and size start here.
     */
    public static final int torviria_blank_button_corner_rom13_5 = 2131166325;
    public static final int torviria_blank_button_horizontal_margin_top_rom13_5 = 2131166326;
    public static final int torviria_blank_button_margin_left_rom13_5 = 2131166327;
    public static final int torviria_blank_button_margin_left_vos6_0 = 2131166328;
    public static final int torviria_blank_button_margin_top_rom13_5 = 2131166329;
    public static final int torviria_blank_button_margin_top_vos5_0 = 2131166330;
    public static final int torviria_blank_button_margin_top_vos6_0 = 2131166331;
    public static final int torviria_blank_button_margin_top_vos7_0 = 2131166332;
    public static final int torviria_blank_button_padding_rom13_5 = 2131166333;
    public static final int torviria_blank_button_padding_vos5_0 = 2131166334;
    public static final int torviria_blank_button_padding_vos6_0 = 2131166335;
    public static final int torviria_blank_button_size_rom13_5 = 2131166336;
    /**
     * Center-button height, width, max width and min size start here, including pad-specific
     * vos7_0 entries.
     */
    public static final int torviria_blank_center_button_height_vos5_0 = 2131166337;
    public static final int torviria_blank_center_button_height_vos6_0 = 2131166338;
    public static final int torviria_blank_center_button_height_vos7_0 = 2131166339;
    public static final int torviria_blank_center_button_horizontal_max_width_rom13_5 = 2131166340;
    public static final int torviria_blank_center_button_horizontal_max_width_vos6_0 = 2131166341;
    public static final int torviria_blank_center_button_max_width_rom13_5 = 2131166342;
    public static final int torviria_blank_center_button_max_width_vos_7_0 = 2131166343;
    public static final int torviria_blank_center_button_min_height_pad_vos7_0 = 2131166344;
    public static final int torviria_blank_center_button_min_height_rom13_5 = 2131166345;
    public static final int torviria_blank_center_button_min_width_pad_vos7_0 = 2131166346;
    public static final int torviria_blank_center_button_min_width_rom13_5 = 2131166347;
    public static final int torviria_blank_center_button_width_vos5_0 = 2131166348;
    public static final int torviria_blank_center_button_width_vos6_0 = 2131166349;
    public static final int torviria_blank_center_button_width_vos7_0 = 2131166350;
    /**
     * Icon size bounds start here: a max for rom13_5 and mins for several suffixes.
     */
    public static final int torviria_blank_icon_max_rom13_5 = 2131166351;
    public static final int torviria_blank_icon_min_pad_vos7_0 = 2131166352;
    public static final int torviria_blank_icon_min_rom13_5 = 2131166353;
    public static final int torviria_blank_icon_min_vos6_0 = 2131166354;
    public static final int torviria_blank_icon_min_vos7_0 = 2131166355;
    public static final int torviria_blank_margin_rom13_5 = 2131166356;
    public static final int torviria_blank_margin_vos6_0 = 2131166357;
    public static final int torviria_blank_second_button_margin_top_os_6_0 = 2131166358;
    public static final int torviria_blank_second_button_margin_top_vos6_0 = 2131166359;
    public static final int torviria_blank_second_button_margin_top_vos7_0 = 2131166360;
    public static final int torviria_blank_text_horizontal_margin_top_rom13_5 = 2131166361;
    public static final int torviria_blank_text_margin_top_rom13_5 = 2131166362;
    public static final int torviria_blank_text_margin_top_vos6_0 = 2131166363;
    public static final int torviria_blank_text_margin_top_vos7_0 = 2131166364;
    public static final int torviria_blank_text_size_rom13_5 = 2131166365;
    public static final int torviria_blank_text_size_vos5_0 = 2131166366;
    public static final int torviria_blank_text_size_vos6_0 = 2131166367;
    public static final int torviria_blank_text_size_vos7_0 = 2131166368;
    /**
     * Entries from here on carry a pad_ prefix and only the rom13_5 suffix.
     */
    public static final int torviria_pad_blank_assist_text_size_rom13_5 = 2131166835;
    /**
     * The bottom-button bottom margin for pads has four variants, one for each pairing of has/no
     * navigation with landscape/portrait.
     */
    public static final int torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5 = 2131166836;
    public static final int torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5 = 2131166837;
    public static final int torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5 = 2131166838;
    public static final int torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5 = 2131166839;
    public static final int torviria_pad_blank_bottom_button_margint_rom13_5 = 2131166840;
    public static final int torviria_pad_blank_button_margin_top_rom13_5 = 2131166841;
    public static final int torviria_pad_blank_center_button_max_width_rom13_5 = 2131166842;
    public static final int torviria_pad_blank_center_button_min_height_rom13_5 = 2131166843;
    public static final int torviria_pad_blank_center_button_min_width_rom13_5 = 2131166844;
    public static final int torviria_pad_blank_icon_min_rom13_5 = 2131166845;
    public static final int torviria_pad_blank_text_margin_top_rom13_5 = 2131166846;
    public static final int torviria_pad_blank_text_size_rom13_5 = 2131166847;

    /**
     * The private constructor keeps this holder of static constants from being instantiated.
     */
    private R$dimen() {
    }
}
