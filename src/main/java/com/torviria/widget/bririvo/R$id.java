/*
 * Holds integer ids in two ranges, 0x7f0900cf to 0x7f0900d9 for the bririvo entries and 0x7f0905e7
 * to 0x7f0905ee for the torviria ones; the class carries only constants.
 */
package com.torviria.widget.bririvo;

/**
 * View and enum-value ids. The bririvo_*_type, icon_size and blur entries are attribute enum
 * values; the torviria_* entries name child views and animator tags.
 */
public final class R$id {
    public static final int bririvo_arrow_right_type = 0x7f0900cf;
    public static final int bririvo_blur_material16 = 0x7f0900d0;
    public static final int bririvo_blur_material18 = 0x7f0900d1;
    public static final int bririvo_close_type = 0x7f0900d2;
    public static final int bririvo_custom_type = 0x7f0900d3;
    /**
     * The icon size entries carry their size in the name: 24, 30, 36, 48 and 64.
     */
    public static final int bririvo_icon_size_24 = 0x7f0900d4;
    public static final int bririvo_icon_size_30 = 0x7f0900d5;
    public static final int bririvo_icon_size_36 = 0x7f0900d6;
    public static final int bririvo_icon_size_48 = 0x7f0900d7;
    public static final int bririvo_icon_size_64 = 0x7f0900d8;
    public static final int bririvo_none_type = 0x7f0900d9;
    public static final int torviria_vbannertip_arrowview_rom14_0 = 0x7f0905e7;
    public static final int torviria_vbannertip_closeview_rom14_0 = 0x7f0905e8;
    public static final int torviria_vbannertip_customwidget_rom14_0 = 0x7f0905e9;
    public static final int torviria_vbannertip_hide_bannerview_animator_rom14_0 = 0x7f0905ea;
    public static final int torviria_vbannertip_iconview_rom14_0 = 0x7f0905eb;
    public static final int torviria_vbannertip_show_bannerview_animator_rom14_0 = 0x7f0905ec;
    public static final int torviria_vbannertip_titleview_rom14_0 = 0x7f0905ed;
    /**
     * This scroll view id exists only in a rom16_0 variant, like the single layout in R$layout.
     */
    public static final int torviria_vbannertip_titleview_scrollview_rom16_0 = 0x7f0905ee;

    /**
     * The constructor is private, so no instance can be made.
     */
    private R$id() {
    }
}
