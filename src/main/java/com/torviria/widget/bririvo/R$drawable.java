/*
 * Holds resource ids for the banner tip's arrow and close drawables and its scroll thumb.
 */
package com.torviria.widget.bririvo;

public final class R$drawable {
    public static final int torviria_vbannertip_arrow_rom14_0 = 0x7f08042e;
    public static final int torviria_vbannertip_close_rom14_0 = 0x7f08042f;
    public static final int torviria_vbannertip_scorll_thumb_rom16_0 = 0x7f080430;

    private R$drawable() {
    }
}
