/*
 * Holds the int identifiers of three string resources as compile-time constants that code reads by
 * name.
 */
package com.torviria.widget.tabs;

public final class R$string {
    public static final int torviria_vtablayout_item_long_click = 2131755887;
    public static final int torviria_vtablayout_item_select = 2131755888;
    public static final int torviria_vtablayout_item_unselect = 2131755889;

    private R$string() {
    }
}
