/*
 * Holds the identifiers of two theme style resources.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$style {

    public static final int VLorvoVioWindow_Domestic_Rom15_0 = 2131821396;

    public static final int VLorvoVioWindow_Overseas_Vos7_0 = 2131821397;

    private R$style() {
    }
}
