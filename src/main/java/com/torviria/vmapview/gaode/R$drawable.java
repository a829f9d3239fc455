/*
 * Holds 35 named int constants in a final class with a private constructor, sorted alphabetically
 * by name with values rising in the same order. Unlike the other two classes, the values do not
 * form one unbroken run. They fall into five runs separated by gaps, so a name's position does not
 * give its value. The fields are compile-time constants and are copied into referencing classes
 * when those classes compile.
 */
package com.torviria.vmapview.gaode;

public final class R$drawable {
    private R$drawable() {}

    /**
     * The first value, 2131231458, is 267 below the next, 2131231725. The later gaps are 23, 31
     * and 88, before 2131231752, 2131231783 and 2131231877.
     */
    public static final int baidu_icon_gcoding = 2131231458;

    public static final int mvp_baidu_disconnect = 2131231725;

    /**
     * The zoom_out name has three entries, plain, _disable and _touch, at 2131231727 to
     * 2131231729, while zoom_in has one.
     */
    public static final int mvp_map_zoom_in = 2131231726;

    public static final int mvp_map_zoom_out = 2131231727;

    public static final int mvp_map_zoom_out_disable = 2131231728;

    public static final int mvp_map_zoom_out_touch = 2131231729;

    public static final int nsdk_route_result_intelli_drive_add_scenic_area = 2131231752;

    /**
     * The "torviria_vamap_" entries use a different prefix from the "torviria_vmapviewgaode_"
     * entries below. A search by one prefix will miss the other group.
     */
    public static final int torviria_vamap_bottom_sheet_img_bg_normal = 2131231783;

    public static final int torviria_vamap_bottom_sheet_img_bg_selected = 2131231784;

    public static final int torviria_vamap_mapcontrol_plus = 2131231785;

    public static final int torviria_vamap_mapcontrol_reduc = 2131231786;

    public static final int torviria_vamap_mapcontrol_refresh = 2131231787;

    public static final int torviria_vamap_maptool_arrow = 2131231788;

    public static final int torviria_vamap_maptool_layer = 2131231789;

    /**
     * In this block, seven of the twenty-one names end in _rom16_0 while the other fourteen end in
     * _rom_16_0. The _rom16_0 names are icon_anchor and the chooselayer, control, controls and
     * select_tick icons, so a search by suffix must cover both spellings.
     */
    public static final int torviria_vmapviewgaode_icon_anchor_blue_x1_rom_16_0 = 2131231877;

    public static final int torviria_vmapviewgaode_icon_anchor_red_rom_16_0 = 2131231878;

    public static final int torviria_vmapviewgaode_icon_anchor_rom16_0 = 2131231879;

    public static final int torviria_vmapviewgaode_icon_chooselayer_rom16_0 = 2131231880;

    public static final int torviria_vmapviewgaode_icon_control_plus_rom16_0 = 2131231881;

    public static final int torviria_vmapviewgaode_icon_controls_location_rom16_0 = 2131231882;

    public static final int torviria_vmapviewgaode_icon_controls_reduce_rom16_0 = 2131231883;

    public static final int torviria_vmapviewgaode_icon_controls_reset_rom16_0 = 2131231884;

    public static final int torviria_vmapviewgaode_icon_select_tick_rom16_0 = 2131231885;

    public static final int torviria_vmapviewgaode_infowindow_bg_circle_blue_anchor_rom_16_0 = 2131231886;

    public static final int torviria_vmapviewgaode_infowindow_bg_circle_blue_rom_16_0 = 2131231887;

    public static final int torviria_vmapviewgaode_infowindow_bg_circle_red_anchor_rom_16_0 = 2131231888;

    public static final int torviria_vmapviewgaode_infowindow_bg_circle_red_rom_16_0 = 2131231889;

    public static final int torviria_vmapviewgaode_infowindow_bg_circle_white_anchor_rom_16_0 = 2131231890;

    public static final int torviria_vmapviewgaode_infowindow_bg_circle_white_rom_16_0 = 2131231891;

    public static final int torviria_vmapviewgaode_infowindow_bg_pop_white_anchor_rom_16_0 = 2131231892;

    public static final int torviria_vmapviewgaode_infowindow_bg_pop_white_rom_16_0 = 2131231893;

    public static final int torviria_vmapviewgaode_infowindow_bg_square_white_anchor_rom_16_0 = 2131231894;

    public static final int torviria_vmapviewgaode_infowindow_bg_square_white_rom_16_0 = 2131231895;

    public static final int torviria_vmapviewgaode_infowindow_icon_close_rom_16_0 = 2131231896;

    /**
     * This last entry, 2131231897, closes a run of twenty-one values that starts at 2131231877
     * with no gaps.
     */
    public static final int torviria_vmapviewgaode_mylocation_noarrow_rom_16_0 = 2131231897;
}
