/*
 * Lists the color resource identifiers the bottom navigation widget refers to: a shadow color, an
 * icon tint, and item, background, divider, badge and text colors. Most roles repeat under several
 * name suffixes, such as rom13_5, rom15_0, vos5_0 and vos6_0, with one constant for each suffix.
 * The class itself chooses none of them.
 */
package com.torviria.widget.navigation;

/**
 * The fields are compile-time constants, so classes that use them keep their own inlined copy of
 * each value until those classes are recompiled.
 */
public final class R$color {
    public static final int design_bottom_navigation_shadow_color = 2131099792;
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131099920;
    /**
     * From here to the end, the torviria entries form one ascending run, and each value is
     * distinct.
     */
    public static final int torviria_badgedrawable_colortype_red_vos5_0 = 2131100406;
    public static final int torviria_bottomnavigation_view_item_color_rom13_5 = 2131100408;
    public static final int torviria_bottomnavigation_view_item_color_rom15_0 = 2131100409;
    public static final int torviria_bottomnavigation_view_item_color_vos5_0 = 2131100410;
    public static final int torviria_bottomnavigation_view_item_color_vos6_0 = 2131100411;
    public static final int torviria_bottomnavigationview_background_color_cardstyle_rom15_0 = 2131100412;
    public static final int torviria_bottomnavigationview_background_color_rom13_5 = 2131100413;
    public static final int torviria_bottomnavigationview_background_color_vos6_0 = 2131100414;
    public static final int torviria_bottomnavigationview_divider_color_rom13_5 = 2131100415;
    public static final int torviria_bottomnavigationview_divider_color_rom15_0 = 2131100416;
    public static final int torviria_bottomnavigationview_divider_color_vos5_0 = 2131100417;
    public static final int torviria_bottomnavigationview_divider_color_vos6_0 = 2131100418;
    public static final int torviria_bottomnavigationview_divider_shadow_color_rom13_5 = 2131100419;
    /**
     * The badge and badge text colors carry only a rom13 suffix. The text colors below pair rom13
     * or rom15 with vos5_0 and vos6_0.
     */
    public static final int torviria_bottomnavigationview_item_badge_color_rom13 = 2131100420;
    public static final int torviria_bottomnavigationview_item_badge_text_color_rom13 = 2131100421;
    public static final int torviria_bottomnavigationview_item_normal_text_color_rom13 = 2131100422;
    public static final int torviria_bottomnavigationview_item_normal_text_color_rom15 = 2131100423;
    public static final int torviria_bottomnavigationview_item_normal_text_color_vos5_0 = 2131100424;
    public static final int torviria_bottomnavigationview_item_normal_text_color_vos6_0 = 2131100425;
    public static final int torviria_bottomnavigationview_item_select_text_color_rom13 = 2131100426;
    public static final int torviria_bottomnavigationview_item_select_text_color_rom15 = 2131100427;
    public static final int torviria_bottomnavigationview_item_select_text_color_vos5_0 = 2131100428;
    public static final int torviria_bottomnavigationview_item_select_text_color_vos6_0 = 2131100429;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$color() {
    }
}
