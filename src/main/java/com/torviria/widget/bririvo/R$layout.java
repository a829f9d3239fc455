/*
 * Holds a single layout resource id, for the banner tip's rom16_0 scroll view.
 */
package com.torviria.widget.bririvo;

public final class R$layout {
    public static final int torviria_vbannertip_scrollview_rom16_0 = 0x7f0c017e;

    private R$layout() {
    }
}
