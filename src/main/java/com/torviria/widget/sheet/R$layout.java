/*
 * Table of int identifiers for the sheet's layouts, covering containers, handle bar, hotspot
 * button, title variants and bottom buttons, one public static final field each.
 */
package com.torviria.widget.sheet;

public final class R$layout {
    public static final int torviria_sheet_bottom_button_rom16_0 = 0x7f0c0159;
    /**
     * The seven declarations starting here, plus title_image_left_rom14_0 and title_left_rom14_0,
     * are blank finals assigned in the static block.
     */
    public static final int torviria_sheet_container_rom14_0;
    public static final int torviria_sheet_dialog_container_rom14_0;
    public static final int torviria_sheet_handle_bar_rom14_0;
    public static final int torviria_sheet_hotspot_button_rom14_0;
    public static final int torviria_sheet_subtitle_container_rom14_0;
    public static final int torviria_sheet_title_center_description_rom14_0;
    public static final int torviria_sheet_title_center_rom14_0;
    /**
     * The title layouts come in rom14_0, fos14_0 and fos15_0 variants under distinct names; only
     * the rom14_0 ones are blank finals.
     */
    public static final int torviria_sheet_title_image_left_fos15_0 = 0x7f0c0161;
    public static final int torviria_sheet_title_image_left_rom14_0;
    public static final int torviria_sheet_title_left_fos14_0 = 0x7f0c0163;
    public static final int torviria_sheet_title_left_fos15_0 = 0x7f0c0164;
    public static final int torviria_sheet_title_left_rom14_0;

    static {
        // Runs once on class initialization, assigning the nine blank finals.
        torviria_sheet_container_rom14_0 = 0x7f0c015a;
        torviria_sheet_dialog_container_rom14_0 = 0x7f0c015b;
        torviria_sheet_handle_bar_rom14_0 = 0x7f0c015c;
        torviria_sheet_hotspot_button_rom14_0 = 0x7f0c015d;
        torviria_sheet_subtitle_container_rom14_0 = 0x7f0c015e;
        torviria_sheet_title_center_description_rom14_0 = 0x7f0c015f;
        torviria_sheet_title_center_rom14_0 = 0x7f0c0160;
        torviria_sheet_title_image_left_rom14_0 = 0x7f0c0162;
        torviria_sheet_title_left_rom14_0 = 0x7f0c0165;
    }

    private R$layout() {
    }
}
