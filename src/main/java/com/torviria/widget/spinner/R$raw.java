/*
 * Holds the identifier of a single raw resource.
 */
package com.torviria.widget.spinner;

public final class R$raw {
    public static final int com_torviria_widget_vspinner_keep = 2131689495;
    private R$raw() {
    }
}
