/*
 * Resource IDs for the recycler view's custom attributes, held as int constants in a class that
 * cannot be instantiated; R$styleable groups the scroll and fast-scroller entries into one array.
 */
package com.torviria.widget.recyclerview;

public final class R$attr {
    public static final int vIntentStyle = 2130970233;
    public static final int vIsGridIndent = 2130970240;
    public static final int vScrollClickable = 2130970303;
    public static final int vStatusBarScrollTopBack = 2130970315;
    public static final int vVFastScrollerEnable = 2130970330;
    public static final int vVFastScrollerPaddingBottom = 2130970331;
    public static final int vVFastScrollerPaddingEnd = 2130970332;
    public static final int vVFastScrollerPaddingStart = 2130970333;
    public static final int vVFastScrollerPaddingTop = 2130970334;

    private R$attr() {
    }
}
