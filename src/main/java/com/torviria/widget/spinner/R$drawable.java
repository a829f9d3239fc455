/*
 * Integer identifiers for spinner drawables: arrow images, a rotating arrow, a list selector, the
 * popup background, a vertical scroller bar and a tick. The last arrow name is spelled with three
 * n's, and code must use it exactly as written.
 */
package com.torviria.widget.spinner;

public final class R$drawable {
    public static final int torviria_vspinner_arrow_rom16_0 = 2131231924;
    public static final int torviria_vspinner_arrow_rotation_rom13_0 = 2131231925;
    public static final int torviria_vspinner_list_selector_rom13_0 = 2131231926;
    public static final int torviria_vspinner_popup_background_rom13_0 = 2131231927;
    public static final int torviria_vspinner_scroller_bar_vertical_rom13_0 = 2131231928;
    public static final int torviria_vspinner_tick_rom13_0 = 2131231929;
    public static final int torviria_vspinnner_arrow_rom13_0 = 2131231930;
    private R$drawable() {
    }
}
