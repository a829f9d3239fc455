/*
 * Holds the attribute array VDivider passes to obtainStyledAttributes; each index constant is a
 * position in that array, and positions 1 and 2 hold R$attr.dividerColor and dividerHeight.
 */
package com.torviria.widget.dividerline;

public final class R$styleable {
    public final static int[] VDivider = new int[]{16842948, 2130969112, 2130969113};
    public final static int VDivider_android_orientation = 0;
    public final static int VDivider_dividerColor = 1;
    public final static int VDivider_dividerHeight = 2;

    private R$styleable() {
    }
}
