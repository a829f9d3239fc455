/*
 * Holds one raw resource id; the class cannot be instantiated.
 */
package com.torviria.widget.bririvo;

public final class R$raw {
    public static final int com_torviria_widget_bririvo_keep = 0x7f0f000d;

    private R$raw() {
    }
}
