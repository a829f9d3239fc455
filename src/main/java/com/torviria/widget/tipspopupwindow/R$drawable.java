/*
 * Maps drawable resource names to integer identifiers for Android image lookups.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$drawable {

    /**
     * Four arrow drawables, one per side, all rom14_0. A caller picks the one that matches where
     * the popup sits.
     */
    public static final int torviria_vtipspopupwindow_arrow_bottom_rom14_0 = 2131231942;

    public static final int torviria_vtipspopupwindow_arrow_left_rom14_0 = 2131231943;

    public static final int torviria_vtipspopupwindow_arrow_right_rom14_0 = 2131231944;

    public static final int torviria_vtipspopupwindow_arrow_top_rom14_0 = 2131231945;

    /**
     * Exit and scroller drawables vary by suffix and by the help_ or tool_ prefix.
     */
    public static final int torviria_vtipspopupwindow_exit_rom13_5 = 2131231946;

    public static final int torviria_vtipspopupwindow_help_exit_rom14_0 = 2131231947;

    public static final int torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0 = 2131231948;

    public static final int torviria_vtipspopupwindow_scroller_bar_vertical_vos6_0 = 2131231949;

    public static final int torviria_vtipspopupwindow_tool_exit_rom14_0 = 2131231950;

    private R$drawable() {
    }
}
