/*
 * Gives the attribute array and the index constants used to read custom attributes from a
 * TypedArray. The array is passed to obtainStyledAttributes, and each index constant is the
 * position of one attribute in that array and in the returned TypedArray.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$styleable {

    public static final int VTipsParentLinearLayout_closeImgHeight = 0;

    public static final int VTipsParentLinearLayout_closeImgMarginEnd = 1;

    public static final int VTipsParentLinearLayout_closeImgWidth = 2;

    public static final int VTipsParentLinearLayout_contentMarginStart = 3;

    public static final int VTipsParentLinearLayout_contentPaddingTopBottom = 4;

    public static final int VTipsParentLinearLayout_contentTextSize = 5;

    public static final int VTipsParentLinearLayout_leftIconMarginStart = 6;

    public static final int VTipsParentLinearLayout_leftIconWidthHeight = 7;

    public static final int VTipsParentLinearLayout_longTextCloseImgWidth = 8;

    public static final int VTipsParentLinearLayout_rightIconMarginStart = 9;

    public static final int VTipsParentLinearLayout_rightIconWidthHeight = 10;

    public static final int VTipsParentLinearLayout_tipButtonMarginStart = 11;

    public static final int VTipsParentLinearLayout_tipsButtonTextSize = 12;

    /**
     * The positions must match the index constants above. For example, index 0 (closeImgHeight)
     * selects 2130968868, which equals R$attr.closeImgHeight, and index 12 selects 2130970143,
     * which equals tipsButtonTextSize. Reordering the array without renumbering the indexes would
     * read the wrong attributes.
     */
    public static final int[] VTipsParentLinearLayout = { 2130968868, 2130968869, 2130968870, 2130968941, 2130968949, 2130968953, 2130969500, 2130969501, 2130969545, 2130969774, 2130969775, 2130970142, 2130970143 };

    private R$styleable() {
    }
}
