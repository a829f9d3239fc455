/*
 * Lists the dimension resource identifiers for the bottom navigation widget: item widths, heights,
 * text and icon sizes, paddings, margins, badge radii and offsets, and divider sizes. The design_,
 * m3_ and mtrl_ groups give general sizes. The origin_navigation group repeats each size role
 * under release suffixes, such as rom13_5, rom14, vos5_0 and vos6_0, and under pad or tablet
 * variants. The class holds the values and chooses none of them.
 */
package com.torviria.widget.navigation;

/**
 * Every field is a public static final int set from a literal. Java therefore inlines each value
 * into the classes that use it, and a changed number reaches them only after they are recompiled.
 */
public final class R$dimen {
    /**
     * The twelve design_bottom_navigation entries take consecutive values, from 2131165431 through
     * 2131165442, and are in name order.
     */
    public static final int design_bottom_navigation_active_item_max_width = 2131165431;
    public static final int design_bottom_navigation_active_item_min_width = 2131165432;
    public static final int design_bottom_navigation_active_text_size = 2131165433;
    public static final int design_bottom_navigation_elevation = 2131165434;
    public static final int design_bottom_navigation_height = 2131165435;
    public static final int design_bottom_navigation_icon_size = 2131165436;
    public static final int design_bottom_navigation_item_max_width = 2131165437;
    public static final int design_bottom_navigation_item_min_width = 2131165438;
    public static final int design_bottom_navigation_label_padding = 2131165439;
    public static final int design_bottom_navigation_margin = 2131165440;
    public static final int design_bottom_navigation_shadow_height = 2131165441;
    public static final int design_bottom_navigation_text_size = 2131165442;
    /**
     * Bottom and top item padding sit next to each other here. The bottom one comes first because
     * the names are sorted.
     */
    public static final int m3_bottom_nav_item_padding_bottom = 2131165729;
    public static final int m3_bottom_nav_item_padding_top = 2131165730;
    /**
     * The badge entries rise in value with the names, but they are not all consecutive: the
     * with_text radius value is four above the text edge offset.
     */
    public static final int mtrl_badge_horizontal_edge_offset = 2131165954;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131165955;
    public static final int mtrl_badge_radius = 2131165956;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131165957;
    public static final int mtrl_badge_with_text_radius = 2131165961;
    public static final int mtrl_navigation_bar_item_default_icon_size = 2131166077;
    /**
     * The origin_navigation block runs unbroken from here to the end. It has thirty-seven
     * constants whose values rise by exactly one each, so the last, 2131166212, is 36 above this
     * first one at 2131166176.
     */
    public static final int origin_navigation_divider_rom13_5 = 2131166176;
    public static final int origin_navigation_divider_rom15_0 = 2131166177;
    public static final int origin_navigation_divider_vos5_0 = 2131166178;
    public static final int origin_navigation_divider_vos6_0 = 2131166179;
    public static final int origin_navigation_item_active_text_size_rom13_5 = 2131166180;
    public static final int origin_navigation_item_active_text_size_rom14 = 2131166181;
    public static final int origin_navigation_item_active_text_size_vos5_0 = 2131166182;
    public static final int origin_navigation_item_active_text_size_vos6_0 = 2131166183;
    public static final int origin_navigation_item_badge_radius_with_text_rom13_5 = 2131166184;
    public static final int origin_navigation_item_badge_radius_without_text_rom13_5 = 2131166185;
    public static final int origin_navigation_item_badge_text_size_rom13_5 = 2131166186;
    public static final int origin_navigation_item_badge_text_size_vos5 = 2131166187;
    public static final int origin_navigation_item_icon_size_vos6_0 = 2131166188;
    public static final int origin_navigation_item_icon_size_vos7_0 = 2131166189;
    /**
     * Entries with pad in the name, here and in the margin-top and min-height rows, sit beside the
     * phone sizes for the same role. They are separate constants, not derived from those sizes.
     */
    public static final int origin_navigation_item_inactive_text_size_pad_rom16 = 2131166190;
    public static final int origin_navigation_item_inactive_text_size_rom13_5 = 2131166191;
    public static final int origin_navigation_item_inactive_text_size_rom14 = 2131166192;
    public static final int origin_navigation_item_inactive_text_size_vos5_0 = 2131166193;
    public static final int origin_navigation_item_inactive_text_size_vos6_0 = 2131166194;
    public static final int origin_navigation_item_margin_top_pad_rom14 = 2131166195;
    public static final int origin_navigation_item_margin_top_rom14 = 2131166196;
    public static final int origin_navigation_item_margin_top_vos5_0 = 2131166197;
    public static final int origin_navigation_item_margin_top_vos6_0 = 2131166198;
    /**
     * The min-height row mixes a pad rom6_0 entry with phone rom13_5, vos5_0 and vos6_0 entries.
     */
    public static final int origin_navigation_item_min_height_pad_rom6_0 = 2131166199;
    public static final int origin_navigation_item_min_height_rom13_5 = 2131166200;
    public static final int origin_navigation_item_min_height_vos5_0 = 2131166201;
    public static final int origin_navigation_item_min_height_vos6_0 = 2131166202;
    public static final int origin_navigation_item_padding_left_right_rom13_5 = 2131166203;
    public static final int origin_navigation_item_padding_left_right_vos5 = 2131166204;
    public static final int origin_navigation_item_text_icon_margin_rom13_5 = 2131166205;
    public static final int origin_navigation_item_text_icon_margin_vos5_0 = 2131166206;
    public static final int origin_navigation_item_text_icon_margin_vos6_0 = 2131166207;
    /**
     * The three padtablet margin constants differ only by suffix. The land entry comes first
     * because this block is ordered by name, which here also orders the values.
     */
    public static final int origin_navigation_padtablet_margingstart_end_land_rom13_0 = 2131166208;
    public static final int origin_navigation_padtablet_margingstart_end_rom12_0 = 2131166209;
    public static final int origin_navigation_padtablet_margingstart_end_rom13_0 = 2131166210;
    public static final int origin_navigation_tablet_divider_rom13_5 = 2131166211;
    public static final int origin_navigation_tablet_divider_rom15_0 = 2131166212;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$dimen() {
    }
}
