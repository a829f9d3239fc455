/*
 * Holds the ids of two layout resources as inlined constants, and no instance can exist.
 */
package com.torviria.widget.smartrefresh;

public final class R$layout {
    public static final int torviria_srl_classics_footer = 2131493226;
    public static final int torviria_srl_classics_header = 2131493227;

    private R$layout() {
    }
}
