/*
 * Holds the integer identifiers of thirteen custom attributes as static final int constants, which
 * Java inlines into every class that reads them. Each value reappears, in the same order, in
 * R$styleable.VTipsParentLinearLayout.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$attr {

    public static final int closeImgHeight = 2130968868;

    public static final int closeImgMarginEnd = 2130968869;

    public static final int closeImgWidth = 2130968870;

    public static final int contentMarginStart = 2130968941;

    public static final int contentPaddingTopBottom = 2130968949;

    public static final int contentTextSize = 2130968953;

    public static final int leftIconMarginStart = 2130969500;

    public static final int leftIconWidthHeight = 2130969501;

    public static final int longTextCloseImgWidth = 2130969545;

    public static final int rightIconMarginStart = 2130969774;

    public static final int rightIconWidthHeight = 2130969775;

    public static final int tipButtonMarginStart = 2130970142;

    public static final int tipsButtonTextSize = 2130970143;

    /**
     * The private constructor keeps this class a namespace of constants only.
     */
    private R$attr() {
    }
}
