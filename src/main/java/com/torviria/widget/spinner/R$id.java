/*
 * Integer identifiers for views inside the spinner item and menu layouts, such as the item view,
 * its dividers, the popup item and its tick.
 */
package com.torviria.widget.spinner;

public final class R$id {
    public static final int item_divider = 2131296964;
    public static final int item_normal_divider = 2131296965;
    public static final int item_view = 2131296971;
    public static final int list_popup_item = 2131297039;
    public static final int list_popup_item_tick = 2131297040;
    public static final int menu_content = 2131297589;
    private R$id() {
    }
}
