/*
 * Color resource IDs for the recycler item highlight background, one per named ROM level.
 */
package com.torviria.widget.recyclerview;

public final class R$color {
    public static final int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131100843;
    public static final int torviria_vrecyclerview_item_high_light_background_rom15_0 = 2131100844;

    private R$color() {
    }
}
