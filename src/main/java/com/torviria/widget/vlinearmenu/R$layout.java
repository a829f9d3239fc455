/*
 * Holds five named int constants for the icon-only, title-bottom float, title-bottom immersive and
 * title-right items and for the recycler view container.
 */
package com.torviria.widget.vlinearmenu;

public final class R$layout {
    public static final int torviria_vlinearmenu_container_recyclerview_rom13_5 = 2131493249;
    public static final int torviria_vlinearmenu_icon_only_item_rom13_5 = 2131493250;
    public static final int torviria_vlinearmenu_title_bottom_item_float_rom13_5 = 2131493251;
    public static final int torviria_vlinearmenu_title_bottom_item_immersive_rom13_5 = 2131493252;
    public static final int torviria_vlinearmenu_title_right_item_rom13_5 = 2131493253;

    private R$layout() {
    }
}
