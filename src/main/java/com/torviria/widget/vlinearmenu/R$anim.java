/*
 * Holds two int constants named for the touch-down and touch-up interpolators, in a class that
 * cannot be instantiated.
 */
package com.torviria.widget.vlinearmenu;

public final class R$anim {
    public static final int torviria_vlinearmenu_anim_layout_touch_down_interpolator_rom13_5 = 2130772091;
    public static final int torviria_vlinearmenu_anim_layout_touch_up_interpolator_rom13_5 = 2130772092;

    private R$anim() {
    }
}
