/*
 * Table of int identifiers for views inside the sheet layouts, one public static final field each;
 * seventeen get their value in the static block and seven are inline.
 */
package com.torviria.widget.sheet;

public final class R$id {
    /**
     * Blank final, like every field here without an initializer; any read from another class first
     * triggers the static block, so callers see the assigned value.
     */
    public static final int button_icon;
    public static final int container = 0x7f090188;
    public static final int coordinator;
    public static final int design_bottom_sheet;
    public static final int divider;
    public static final int drag_hot;
    public static final int sheet_bar_icon;
    public static final int sheet_btn;
    public static final int sheet_dialog_bottom_button_container = 0x7f090717;
    public static final int sheet_dialog_button_left = 0x7f090718;
    public static final int sheet_dialog_button_right = 0x7f090719;
    public static final int sheet_dialog_close_button;
    public static final int sheet_dialog_main_button;
    public static final int sheet_dialog_secondary_button;
    public static final int sheet_dialog_sub_title;
    public static final int sheet_dialog_title;
    public static final int sheet_dialog_title_container;
    public static final int sheet_dialog_title_description;
    public static final int sheet_dialog_title_image;
    public static final int subtitle_container;
    /**
     * title_container is a separate constant from sheet_dialog_title_container above and has a
     * different value, so choose by the exact name.
     */
    public static final int title_container = 0x7f0907d4;
    public static final int title_layout = 0x7f0907d8;
    public static final int touch_outside;
    public static final int vsheet_divider = 0x7f0908bf;

    static {
        // Assigns the seventeen blank finals exactly once each.
        button_icon = 0x7f09012a;
        coordinator = 0x7f09019c;
        design_bottom_sheet = 0x7f0901c4;
        divider = 0x7f0901f2;
        drag_hot = 0x7f090203;
        sheet_bar_icon = 0x7f090715;
        sheet_btn = 0x7f090716;
        sheet_dialog_close_button = 0x7f09071a;
        sheet_dialog_main_button = 0x7f09071b;
        sheet_dialog_secondary_button = 0x7f09071c;
        sheet_dialog_sub_title = 0x7f09071d;
        sheet_dialog_title = 0x7f09071e;
        sheet_dialog_title_container = 0x7f09071f;
        sheet_dialog_title_description = 0x7f090720;
        sheet_dialog_title_image = 0x7f090721;
        subtitle_container = 0x7f090764;
        touch_outside = 0x7f0907f0;
    }

    private R$id() {
    }
}
