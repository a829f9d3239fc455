/*
 * Holds int identifiers for views, grouped as static final constants on a class that cannot be
 * instantiated. Each constant has a literal initializer, so Java treats it as a compile-time
 * constant and copies its value into any code that references it. These ids are the ones the map
 * fragment's layouts and lookups use, including the anchor view, the zoom and reset controls, the
 * search view and the bottom sheets.
 */
package com.torviria.vmapview.gaode;

/**
 * Only static constants are declared, so every use goes through the class name, for example
 * R$id.mapview.
 */
public final class R$id {
    /**
     * The values appear in ascending numeric order, from align_center at the smallest to
     * viewstub_view_1_tools at the largest. Because each constant is inlined at compile time,
     * changing a value here leaves code that already uses it holding the old number until that
     * code is recompiled. A value that differs from the id the matching view was given will not
     * find that view.
     */
    public static final int align_center = 2131296371;
    public static final int anchor_view = 2131296387;
    public static final int bottomSheetFrakeView = 2131296524;
    public static final int bottom_sheet_function = 2131296525;
    public static final int bottomsheet_choose_layer_fl = 2131296527;
    public static final int bottomsheet_choose_layer_item_container = 2131296528;
    public static final int bottomsheet_choose_layer_nsl = 2131296529;
    public static final int bottomsheet_choose_layer_recyclerview = 2131296530;
    public static final int choolse_layer_img_container = 2131296614;
    public static final int layer_img = 2131297000;
    public static final int layer_img_bg = 2131297001;
    public static final int layer_title = 2131297002;
    public static final int map_tools_container_fl = 2131297547;
    public static final int map_tools_container_rl = 2131297548;
    public static final int maptool_arrow_down = 2131297549;
    public static final int maptool_recyclerview = 2131297550;
    public static final int maptool_recyclerview_container = 2131297551;
    public static final int mapview = 2131297552;
    public static final int mapview_container = 2131297553;
    public static final int mapview_controls_container = 2131297554;
    public static final int mapview_controls_container_reset = 2131297555;
    public static final int mapview_controls_container_scale = 2131297556;
    public static final int mapview_controls_minus = 2131297557;
    public static final int mapview_controls_pin = 2131297558;
    public static final int mapview_controls_plus = 2131297559;
    public static final int mapview_tools_controls_container = 2131297560;
    public static final int torviria_vmapview_rootview = 2131297806;
    public static final int torviria_vmapviewbaidu_map_poi_marker_container_rom_16_0 = 2131297807;
    public static final int torviria_vmapviewgaode_infowindow_containerid_0_rom_16_0 = 2131297808;
    public static final int torviria_vmapviewgaode_infowindow_containerid_1_arrowview_rom_16_0 = 2131297809;
    public static final int torviria_vmapviewgaode_infowindow_containerid_1_closeiv_rom_16_0 = 2131297810;
    public static final int torviria_vmapviewgaode_infowindow_containerid_1_rom_16_0 = 2131297811;
    public static final int torviria_vmapviewgaode_itemview_itemdata_rom16_0 = 2131297812;
    public static final int torviria_vmapviewgaode_map_poi_marker_container_rom_16_0 = 2131297813;
    public static final int torviria_vmapviewgaode_widget_select_rom_16_0 = 2131297814;
    public static final int recycler_view = 2131297939;
    public static final int search_result_root = 2131298020;
    public static final int searchview = 2131298023;
    public static final int searchview_container = 2131298024;
    public static final int searchview_dragbar = 2131298025;
    public static final int sheet_poi_search = 2131298082;
    public static final int sheet_poi_search_container_rl = 2131298083;
    public static final int toolbar = 2131298271;
    public static final int toolbar_bgview = 2131298274;
    public static final int toolbar_container = 2131298276;
    public static final int tools_item_container = 2131298277;
    public static final int tools_item_container_inner = 2131298278;
    public static final int tools_item_divider = 2131298279;
    public static final int tools_item_icon = 2131298280;
    public static final int tools_item_title = 2131298281;
    public static final int vblank = 2131298415;
    public static final int viewstub_bottomsheet_0_content = 2131298440;
    public static final int viewstub_bottomsheet_choose_1_poi = 2131298441;
    public static final int viewstub_mapview = 2131298442;
    public static final int viewstub_view_1_controls = 2131298443;
    public static final int viewstub_view_1_tools = 2131298444;

    /**
     * A private constructor stops instances from being created, since the class carries only
     * constants.
     */
    private R$id() {
    }
}
