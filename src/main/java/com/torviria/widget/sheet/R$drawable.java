/*
 * Table of int identifiers for the sheet's drawables (background, exit icons, handle bar), one
 * public static final field each.
 */
package com.torviria.widget.sheet;

public final class R$drawable {
    public static final int torviria_sheet_bg_rom14_0 = 0x7f080417;
    public static final int torviria_sheet_exit_fos14_0 = 0x7f080418;
    public static final int torviria_sheet_exit_fos15_0 = 0x7f080419;
    /**
     * This field and the next two, plus handle_bar_rom14_0, are blank finals set in the static
     * block, so they are not compile-time constants.
     */
    public static final int torviria_sheet_exit_no_color_rom14_0;
    public static final int torviria_sheet_exit_rom14_0;
    public static final int torviria_sheet_exit_rom15_0;
    public static final int torviria_sheet_handle_bar_fos15_0 = 0x7f08041d;
    public static final int torviria_sheet_handle_bar_rom14_0;

    static {
        torviria_sheet_exit_no_color_rom14_0 = 0x7f08041a;
        torviria_sheet_exit_rom14_0 = 0x7f08041b;
        torviria_sheet_exit_rom15_0 = 0x7f08041c;
        torviria_sheet_handle_bar_rom14_0 = 0x7f08041e;
    }

    private R$drawable() {
    }
}
