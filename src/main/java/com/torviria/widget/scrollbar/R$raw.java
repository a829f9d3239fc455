/*
 * Holds the resource ID of a single raw resource.
 */
package com.torviria.widget.scrollbar;

public final class R$raw {
    public static final int com_torviria_widget_scrollbar_keep = 2131689486;

    private R$raw() {
    }
}
