/*
 * Integer identifiers for the six spinner attributes; R$styleable.VSpinner lists these same values
 * in the same order.
 */
package com.torviria.widget.spinner;

public final class R$attr {
    public static final int arrowDrawable = 2130968651;
    public static final int arrowTint = 2130968654;
    public static final int dropDownListPaddingBottom = 2130969139;
    public static final int entries = 2130969167;
    public static final int hideArrow = 2130969278;
    public static final int textTint = 2130970101;
    private R$attr() {
    }
}
