/*
 * Describes the VSpinner attribute set for obtainStyledAttributes: the array holds the six R$attr
 * values, and each index constant points into it. For example, VSpinner_entries = 3 selects
 * 2130969167, which is R$attr.entries, so the array order and the indices must change together.
 */
package com.torviria.widget.spinner;

public final class R$styleable {
    public static final int[] VSpinner = new int[] { 2130968651, 2130968654, 2130969139, 2130969167, 2130969278, 2130970101 };
    public static final int VSpinner_arrowDrawable = 0;
    public static final int VSpinner_arrowTint = 1;
    public static final int VSpinner_dropDownListPaddingBottom = 2;
    public static final int VSpinner_entries = 3;
    public static final int VSpinner_hideArrow = 4;
    public static final int VSpinner_textTint = 5;
    private R$styleable() {
    }
}
