/*
 * Holds the int identifier of one raw resource as a compile-time constant.
 */
package com.torviria.widget.tabs;

public final class R$raw {
    public static final int com_torviria_widget_vtablayout_keep = 2131689496;

    private R$raw() {
    }
}
