/*
 * Pairs attribute arrays with index constants so one attribute can be read from a styled-attribute
 * lookup by position. Each array holds R$attr values in ascending order, and each Name_attr
 * constant is that attribute's position. For example, VBlankView_blankText is 1, and VBlankView[1]
 * equals R$attr.blankText. Inserting an attribute into an array shifts every later position, so
 * the index constants must change together with the array.
 */
package com.torviria.widget.blank;

public final class R$styleable {
    public static final int VBlankTextView_VBlankTextViewTextColor = 0;
    /**
     * One entry, equal to R$attr.VBlankTextViewTextColor, so its only index is 0.
     */
    public static final int[] VBlankTextView = {2130968581};
    public static final int VBlankView_bottomButtonText = 3;
    public static final int VBlankView_vblankAssistMarginTop = 14;
    public static final int VBlankView_vblankAssistTextColor = 15;
    public static final int VBlankView_vblankBottomButtonMarginBottom = 17;
    public static final int VBlankView_vblankBottomButtonMarginTop = 18;
    public static final int VBlankView_vblankBottomButtonMinHeight = 19;
    public static final int VBlankView_vblankIconSize = 20;
    public static final int VBlankView_vblankMarginStartEnd = 21;
    public static final int VBlankView_vblankOperateMarginTop = 23;
    public static final int VBlankView_vblankTextColor = 24;
    /**
     * Twenty-seven entries, indexed 0 to 26; every index in that range has exactly one constant in
     * this class.
     */
    public static final int[] VBlankView = {2130968708, 2130968709, 2130968739, 2130968740, 2130968792, 2130968793, 2130969210, 2130969243, 2130969258, 2130969295, 2130969296, 2130969357, 2130969703, 2130969881, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385, 2130970386, 2130970387};
    /**
     * The index constants are declared out of numeric order, but each one still matches its array
     * slot. For example, VBlankView_centerButtonColor is 4, and slot 4 holds
     * R$attr.centerButtonColor.
     */
    public static final int VBlankView_blankAssistText = 0;
    public static final int VBlankView_blankText = 1;
    public static final int VBlankView_bottomButtonColor = 2;
    public static final int VBlankView_centerButtonColor = 4;
    public static final int VBlankView_centerButtonOrientation = 5;
    public static final int VBlankView_firstCenterButtonText = 6;
    public static final int VBlankView_followSystemColor = 7;
    public static final int VBlankView_forcePictureModeScreenCenter = 8;
    public static final int VBlankView_iconImageResource = 9;
    public static final int VBlankView_iconLottieJson = 10;
    public static final int VBlankView_isInPanel = 11;
    public static final int VBlankView_pageCenterVertical = 12;
    public static final int VBlankView_secondCenterButtonText = 13;
    public static final int VBlankView_vblankAssistTextSize = 16;
    public static final int VBlankView_vblankNeedSpringByNSL = 22;
    public static final int VBlankView_vblankTextMarginTop = 25;
    public static final int VBlankView_vblankTextSize = 26;

    private R$styleable() {
    }
}
