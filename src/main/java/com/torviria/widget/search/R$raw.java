/*
 * Holds a single raw resource identifier as an inlined constant in a non-instantiable class.
 */
package com.torviria.widget.search;

public final class R$raw {
    public static final int com_torviria_widget_vsearchview_keep = 2131689494;

    private R$raw() {
    }
}
