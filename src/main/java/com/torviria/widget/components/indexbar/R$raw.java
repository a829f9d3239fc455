/*
 * Holds the integer identifier of one raw resource.
 */
package com.torviria.widget.components.indexbar;

public final class R$raw {
    public static final int com_torviria_widget_vindexbar_keep = 2131689491;

    private R$raw() {
    }
}
