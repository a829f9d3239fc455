/*
 * Holds int identifiers for layouts as compile-time constants; the names cover fold, landscape and
 * pad variants of the map fragment, view stubs, and tool and bottom-sheet item layouts.
 */
package com.torviria.vmapview.gaode;

/**
 * Each value is inlined into any code that uses it, so a change here reaches that code only after
 * it is recompiled.
 */
public final class R$layout {
    public static final int layout_vamap_fragment_fold = 2131493087;
    public static final int layout_vamap_fragment_landscape = 2131493088;
    public static final int layout_vamap_fragment_pad = 2131493089;
    public static final int layout_vamap_marker_item = 2131493090;
    public static final int layout_vamap_poi_recyclerview = 2131493091;
    public static final int layout_vamap_title_vsearchview = 2131493092;
    public static final int layout_vamap_viewstub_bottomsheet_0_content = 2131493093;
    public static final int layout_vamap_viewstub_bottomsheet_1_choose_poi = 2131493094;
    public static final int layout_vamap_viewstub_view_0_tools = 2131493095;
    public static final int layout_vamap_viewstub_view_1_controls = 2131493096;
    public static final int layout_vamap_viewstub_view_1_gaodemap_fold = 2131493097;
    public static final int layout_vamap_viewstub_view_1_gaodemap_landscape = 2131493098;
    public static final int layout_vamap_viewstub_view_1_gaodemap_pad = 2131493099;
    public static final int torviria_vamap_tools_bottomsheet_choose_layer = 2131493242;
    public static final int torviria_vamap_tools_bottomsheet_choose_layer_layout_item_grid = 2131493243;
    public static final int torviria_vamap_tools_bottomsheet_choose_layer_layout_item_linear = 2131493244;
    public static final int torviria_vamap_tools_tools_layout_item = 2131493245;

    /**
     * A private constructor stops instances, since the class exists only to carry these constants.
     */
    private R$layout() {
    }
}
