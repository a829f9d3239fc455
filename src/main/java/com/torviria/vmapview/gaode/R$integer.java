/*
 * Holds int identifiers for integer resources as compile-time constants on a class that cannot be
 * instantiated.
 */
package com.torviria.vmapview.gaode;

public final class R$integer {
    public static final int torviria_vmapviewgaode_infowindow_cirle_childtxt_maxlines_rom16_0 = 2131361858;
    public static final int torviria_vmapviewgaode_infowindow_pop_childtxt_maxlines_rom16_0 = 2131361859;
    public static final int torviria_vmapviewgaode_infowindow_square_childtxt_maxlines_rom16_0 = 2131361860;
    public static final int torviria_vmapviewgaode_tools_itemview_txt_other_maxline_rom16_0 = 2131361861;
    public static final int torviria_vmapviewgaode_tools_itemview_txt_simple_maxline_rom16_0 = 2131361862;

    /**
     * The private constructor blocks instances.
     */
    private R$integer() {
    }
}
