/*
 * Holds integer resource ids for the banner tip colours: background (plain, card and a rom14_0
 * variant), clickable drawable, custom widget in several variants, link text, scroll thumb and
 * title text.
 */
package com.torviria.widget.bririvo;

public final class R$color {
    public static final int torviria_vbannertip_background_color = 0x7f0603b8;
    public static final int torviria_vbannertip_background_color_card_rom14_0 = 0x7f0603b9;
    public static final int torviria_vbannertip_background_color_rom14_0 = 0x7f0603ba;
    public static final int torviria_vbannertip_clickable_drawable_color_rom14_0 = 0x7f0603bb;
    public static final int torviria_vbannertip_customwidget_color_material18_rom14_0 = 0x7f0603bc;
    public static final int torviria_vbannertip_customwidget_color_rom14_0 = 0x7f0603bd;
    public static final int torviria_vbannertip_customwidget_color_rom16_0 = 0x7f0603be;
    public static final int torviria_vbannertip_link_text_color_rom14_0 = 0x7f0603bf;
    public static final int torviria_vbannertip_scroll_thumb_color_rom16_0 = 0x7f0603c0;
    public static final int torviria_vbannertip_title_text_color_rom14_0 = 0x7f0603c1;
    public static final int torviria_vbannertip_title_text_color_rom16_0 = 0x7f0603c2;

    /**
     * The private constructor keeps the class a holder of constants with no instances.
     */
    private R$color() {
    }
}
