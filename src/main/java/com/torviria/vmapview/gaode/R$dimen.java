/*
 * Holds 82 named int constants, with values 2131167439 through 2131167520 and no gap or repeat, in
 * a final class whose private constructor leaves it usable only through its static fields. Names
 * are sorted alphabetically and values rise with them, so entries cluster by shared prefixes such
 * as bottomsheet_choose_layer, infowindow_pop and toolscontrols. As compile-time constants, the
 * values are copied into referencing classes when those classes compile, so a changed number
 * reaches them only after they are rebuilt.
 */
package com.torviria.vmapview.gaode;

public final class R$dimen {
    private R$dimen() {}

    /**
     * The fourteen bottomsheet_choose_layer entries take 2131167439 to 2131167452. Several come in
     * both grid and linear forms, such as img height and width, or in both plain and _pad forms,
     * such as item_linear_margin and item_title_margintop, so a change to one form has a sibling
     * to check.
     */
    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_bg_strokewidth_rom16_0 = 2131167439;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_img_height_grid_rom16_0 = 2131167440;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_img_height_linear_rom16_0 = 2131167441;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_img_width_grid_rom16_0 = 2131167442;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_img_width_linear_rom16_0 = 2131167443;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_item_checkbox_margin_rom16_0 = 2131167444;

    /**
     * Sorting puts the _pad form ahead of the _rom16_0 form because 'p' comes before 'r', so
     * 2131167445 is the _pad variant and 2131167446 the plain one.
     */
    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_item_linear_margin_pad_rom16_0 = 2131167445;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_item_linear_margin_rom16_0 = 2131167446;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_item_margintop_rom16_0 = 2131167447;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_item_title_margintop_pad_rom16_0 = 2131167448;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_item_title_margintop_rom16_0 = 2131167449;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_item_title_textsize_rom16_0 = 2131167450;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_recycler_padding_bottom_rom16_0 = 2131167451;

    public static final int torviria_vmapviewgaode_bottomsheet_choose_layer_recycler_padding_horizontal_rom16_0 = 2131167452;

    /**
     * Five of the seven bottomsheet_poi_vblankview names lack the _rom16_0 suffix that the other
     * entries carry: the empty, exception and loading icon sizes, and the reset height and width.
     * A search on that suffix skips them, but their values still follow the sorted sequence,
     * 2131167453 to 2131167459.
     */
    public static final int torviria_vmapviewgaode_bottomsheet_poi_vblankview_empty_icon_size = 2131167453;

    public static final int torviria_vmapviewgaode_bottomsheet_poi_vblankview_exception_icon_size = 2131167454;

    public static final int torviria_vmapviewgaode_bottomsheet_poi_vblankview_height_rom16_0 = 2131167455;

    public static final int torviria_vmapviewgaode_bottomsheet_poi_vblankview_loading_icon_size = 2131167456;

    public static final int torviria_vmapviewgaode_bottomsheet_poi_vblankview_margintop_rom16_0 = 2131167457;

    public static final int torviria_vmapviewgaode_bottomsheet_poi_vblankview_reset_height = 2131167458;

    public static final int torviria_vmapviewgaode_bottomsheet_poi_vblankview_reset_width = 2131167459;

    /**
     * The three controls_itemview entries sit at 2131167460 to 2131167462, between the poi block
     * and the infowindow blocks, because 'c' sorts between 'b' and 'i'.
     */
    public static final int torviria_vmapviewgaode_controls_itemview_imag_padding_rom16_0 = 2131167460;

    public static final int torviria_vmapviewgaode_controls_itemview_imag_widthheight_rom16_0 = 2131167461;

    public static final int torviria_vmapviewgaode_controls_itemview_reset_margintop_rom16_0 = 2131167462;

    /**
     * The infowindow entries form three blocks by shape name: nine cirle entries at 2131167463 to
     * 2131167471, then seventeen pop entries, then ten square entries. Each block has container
     * width and height plus arrorview sizes, but only pop and square add a container radius.
     */
    public static final int torviria_vmapviewgaode_infowindow_cirle_childtxt_icon_widthheight_rom16_0 = 2131167463;

    public static final int torviria_vmapviewgaode_infowindow_cirle_childtxt_margins_rom16_0 = 2131167464;

    public static final int torviria_vmapviewgaode_infowindow_cirle_childtxt_textsize_rom16_0 = 2131167465;

    public static final int torviria_vmapviewgaode_infowindow_cirle_childtxt_widthheight_rom16_0 = 2131167466;

    public static final int torviria_vmapviewgaode_infowindow_cirle_container_arrorview_height_rom16_0 = 2131167467;

    public static final int torviria_vmapviewgaode_infowindow_cirle_container_arrorview_margintop_rom16_0 = 2131167468;

    public static final int torviria_vmapviewgaode_infowindow_cirle_container_arrorview_width_rom16_0 = 2131167469;

    public static final int torviria_vmapviewgaode_infowindow_cirle_container_height_rom16_0 = 2131167470;

    public static final int torviria_vmapviewgaode_infowindow_cirle_container_width_rom16_0 = 2131167471;

    /**
     * Counting the 14 choose_layer, 7 poi, 3 controls and 9 cirle entries before it, this first
     * pop entry is at zero-based position 33, so its value is 2131167439 + 33 = 2131167472.
     */
    public static final int torviria_vmapviewgaode_infowindow_pop_child_icon_widthheight_rom16_0 = 2131167472;

    public static final int torviria_vmapviewgaode_infowindow_pop_childtxt_closeview_paddingend_rom16_0 = 2131167473;

    public static final int torviria_vmapviewgaode_infowindow_pop_childtxt_marginbottom_rom16_0 = 2131167474;

    public static final int torviria_vmapviewgaode_infowindow_pop_childtxt_marginend_rom16_0 = 2131167475;

    public static final int torviria_vmapviewgaode_infowindow_pop_childtxt_marginstart_rom16_0 = 2131167476;

    public static final int torviria_vmapviewgaode_infowindow_pop_childtxt_margintop_rom16_0 = 2131167477;

    public static final int torviria_vmapviewgaode_infowindow_pop_childtxt_textsize_rom16_0 = 2131167478;

    public static final int torviria_vmapviewgaode_infowindow_pop_childtxt_widthheight_rom16_0 = 2131167479;

    public static final int torviria_vmapviewgaode_infowindow_pop_closeview_marginend_rom16_0 = 2131167480;

    public static final int torviria_vmapviewgaode_infowindow_pop_closeview_widthheight_rom16_0 = 2131167481;

    public static final int torviria_vmapviewgaode_infowindow_pop_container_arrorview_height_rom16_0 = 2131167482;

    public static final int torviria_vmapviewgaode_infowindow_pop_container_arrorview_margintop_rom16_0 = 2131167483;

    public static final int torviria_vmapviewgaode_infowindow_pop_container_arrorview_width_rom16_0 = 2131167484;

    public static final int torviria_vmapviewgaode_infowindow_pop_container_height_rom16_0 = 2131167485;

    /**
     * Pop is the only block with two radius entries, container_radius and container_txt_radius, at
     * 2131167486 and 2131167487.
     */
    public static final int torviria_vmapviewgaode_infowindow_pop_container_radius_rom16_0 = 2131167486;

    public static final int torviria_vmapviewgaode_infowindow_pop_container_txt_radius_rom16_0 = 2131167487;

    public static final int torviria_vmapviewgaode_infowindow_pop_container_width_rom16_0 = 2131167488;

    public static final int torviria_vmapviewgaode_infowindow_square_childtxt_icon_widthheight_rom16_0 = 2131167489;

    public static final int torviria_vmapviewgaode_infowindow_square_childtxt_margintop_rom16_0 = 2131167490;

    public static final int torviria_vmapviewgaode_infowindow_square_childtxt_textsize_rom16_0 = 2131167491;

    public static final int torviria_vmapviewgaode_infowindow_square_childtxt_widthheight_rom16_0 = 2131167492;

    public static final int torviria_vmapviewgaode_infowindow_square_container_arrorview_height_rom16_0 = 2131167493;

    public static final int torviria_vmapviewgaode_infowindow_square_container_arrorview_margintop_rom16_0 = 2131167494;

    public static final int torviria_vmapviewgaode_infowindow_square_container_arrorview_width_rom16_0 = 2131167495;

    public static final int torviria_vmapviewgaode_infowindow_square_container_height_rom16_0 = 2131167496;

    public static final int torviria_vmapviewgaode_infowindow_square_container_radius_rom16_0 = 2131167497;

    public static final int torviria_vmapviewgaode_infowindow_square_container_width_rom16_0 = 2131167498;

    /**
     * Four single entries fill 2131167499 to 2131167502 between the infowindow and tool blocks:
     * item_text_size, logo_margin_start, and the marker_poi height and width.
     */
    public static final int torviria_vmapviewgaode_item_text_size_rom16_0 = 2131167499;

    public static final int torviria_vmapviewgaode_logo_margin_start_rom16_0 = 2131167500;

    public static final int torviria_vmapviewgaode_marker_poi_height_rom16_0 = 2131167501;

    public static final int torviria_vmapviewgaode_marker_poi_width_rom16_0 = 2131167502;

    public static final int torviria_vmapviewgaode_toolbar_bg_height_rom16_0 = 2131167503;

    /**
     * The five tools_arrowdown entries at 2131167504 to 2131167508 keep padding as separate
     * bottom, startend and top entries beside height and width.
     */
    public static final int torviria_vmapviewgaode_tools_arrowdown_height_rom16_0 = 2131167504;

    public static final int torviria_vmapviewgaode_tools_arrowdown_paddingbottom_rom16_0 = 2131167505;

    public static final int torviria_vmapviewgaode_tools_arrowdown_paddingstartend_rom16_0 = 2131167506;

    public static final int torviria_vmapviewgaode_tools_arrowdown_paddingtop_rom16_0 = 2131167507;

    public static final int torviria_vmapviewgaode_tools_arrowdown_width_rom16_0 = 2131167508;

    public static final int torviria_vmapviewgaode_tools_itemview_divider_height_rom16_0 = 2131167509;

    public static final int torviria_vmapviewgaode_tools_itemview_imag_margin_rom16_0 = 2131167510;

    public static final int torviria_vmapviewgaode_tools_itemview_imag_widthheight_rom16_0 = 2131167511;

    public static final int torviria_vmapviewgaode_tools_itemview_txt_margin_top_rom16_0 = 2131167512;

    /**
     * tools_minHeight is the only name here with an uppercase letter. It still sorts after
     * tools_itemview because the comparison is settled at 'm' against 'i', before the case
     * matters.
     */
    public static final int torviria_vmapviewgaode_tools_minHeight_rom16_0 = 2131167513;

    public static final int torviria_vmapviewgaode_toolscontrols_container_divider_rom16_0 = 2131167514;

    /**
     * The three margin_bottom variants, large, pad and small, sit in suffix order at 2131167515 to
     * 2131167517, between container_divider and margin_end.
     */
    public static final int torviria_vmapviewgaode_toolscontrols_container_margin_bottom_large_rom16_0 = 2131167515;

    public static final int torviria_vmapviewgaode_toolscontrols_container_margin_bottom_pad_rom16_0 = 2131167516;

    public static final int torviria_vmapviewgaode_toolscontrols_container_margin_bottom_small_rom16_0 = 2131167517;

    public static final int torviria_vmapviewgaode_toolscontrols_container_margin_end_rom16_0 = 2131167518;

    public static final int torviria_vmapviewgaode_toolscontrols_container_margin_top_rom16_0 = 2131167519;

    /**
     * This last entry closes the class at 2131167520, which is 2131167439 + 81 for the 82nd
     * constant, so no value above it belongs here.
     */
    public static final int torviria_vmapviewgaode_toolscontrols_container_shadow_elevation_rom16_0 = 2131167520;
}
