/*
 * Holds the int identifiers of layout resources as public compile-time constants, so their values
 * are inlined into code that reads them.
 */
package com.torviria.widget.tabs;

public final class R$layout {
    public static final int torviria_vtablayout_layout_tab_icon = 2131493259;
    public static final int torviria_vtablayout_layout_tab_text = 2131493260;
    public static final int torviria_vtablayout_move_continuous_tab_item = 2131493261;
    public static final int torviria_vtablayout_move_continuous_tab_item_rom13_5 = 2131493262;
    public static final int torviria_vtablayout_start_over_tab_item = 2131493263;
    public static final int torviria_vtablayout_start_over_tab_item_rom13_5 = 2131493264;
    public static final int torviria_vtablayout_start_over_tab_item_rom15_0 = 2131493265;

    /**
     * Private constructor keeps outside code from creating instances.
     */
    private R$layout() {
    }
}
