/*
 * Holds integer resource ids for banner tip dimensions: close and main icon sizes, icon-to-title
 * and other margins, minimum and maximum height, multi-line padding, scroller radius and size, and
 * title text sizes. Several of these come in rom14_0, rom16_0, pad or vos7_0 variants, and each
 * variant is a separate constant with its own id.
 */
package com.torviria.widget.bririvo;

public final class R$dimen {
    public static final int torviria_vbannertip_close_icon_size_rom14_0 = 0x7f070787;
    public static final int torviria_vbannertip_close_icon_size_rom16_0 = 0x7f070788;
    public static final int torviria_vbannertip_icon_size_pad_vos7_0 = 0x7f070789;
    public static final int torviria_vbannertip_icon_size_rom14_0 = 0x7f07078a;
    public static final int torviria_vbannertip_icon_title_margin_pad_vos7_0 = 0x7f07078b;
    public static final int torviria_vbannertip_icon_title_margin_rom14_0 = 0x7f07078c;
    public static final int torviria_vbannertip_maximum_height_rom16_0 = 0x7f07078d;
    public static final int torviria_vbannertip_middle_margin_rom14_0 = 0x7f07078e;
    public static final int torviria_vbannertip_minimum_height_rom14_0 = 0x7f07078f;
    public static final int torviria_vbannertip_multiLine_padding_rom14_0 = 0x7f070790;
    public static final int torviria_vbannertip_multiLine_padding_rom16_0 = 0x7f070791;
    public static final int torviria_vbannertip_scroller_radius_rom16_0 = 0x7f070792;
    public static final int torviria_vbannertip_scroller_size_rom16_0 = 0x7f070793;
    public static final int torviria_vbannertip_start_end_margin_rom14_0 = 0x7f070794;
    public static final int torviria_vbannertip_title_size_pad_rom14_0 = 0x7f070795;
    public static final int torviria_vbannertip_title_size_pad_vos7_0 = 0x7f070796;
    public static final int torviria_vbannertip_title_size_rom14_0 = 0x7f070797;

    /**
     * The private constructor keeps the class uninstantiable.
     */
    private R$dimen() {
    }
}
