/*
 * Lists int ids of the VEditText style family. A style name written with dots in XML appears here
 * with underscores, so VEditText_Default_BottomLine_Bold names a style under that dotted path.
 */
package com.torviria.widget.edittext;

public final class R$style {
    /**
     * The listed order is not id order: the entries from VEditText_Noline to VEditText_line_5dp
     * hold lower ids than the Default entries.
     */
    public static final int VEditText = 0x7f110316;
    public static final int VEditText_Bold = 0x7f110317;
    public static final int VEditText_Default_BottomLine = 0x7f11031c;
    public static final int VEditText_Default_BottomLine_Bold = 0x7f11031d;
    public static final int VEditText_Default_BottomLine_Bold_my = 0x7f11031e;
    public static final int VEditText_Default_BottomLine_Red = 0x7f11031f;
    public static final int VEditText_Default_Solid = 0x7f110320;
    public static final int VEditText_Default_SolidStroke = 0x7f110321;
    public static final int VEditText_Noline = 0x7f110318;
    public static final int VEditText_line_1dp = 0x7f110319;
    public static final int VEditText_line_1dp_red = 0x7f11031a;
    public static final int VEditText_line_5dp = 0x7f11031b;

    private R$style() {
    }
}
