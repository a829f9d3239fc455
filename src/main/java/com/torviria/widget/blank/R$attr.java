/*
 * Holds named int constants for the attributes of the blank views, listed in ascending value
 * order. R$styleable.VBlankView repeats these values in the same order, so each attribute can also
 * be reached by index. For example, vblankIconSize matches VBlankView[20], which is the value of
 * VBlankView_vblankIconSize. The private constructor keeps the class from being instantiated; it
 * only carries static constants.
 */
package com.torviria.widget.blank;

public final class R$attr {
    public static final int VBlankTextViewTextColor = 2130968581;
    public static final int blankAssistText = 2130968708;
    public static final int blankText = 2130968709;
    public static final int bottomButtonColor = 2130968739;
    public static final int bottomButtonText = 2130968740;
    public static final int centerButtonColor = 2130968792;
    public static final int centerButtonOrientation = 2130968793;
    public static final int firstCenterButtonText = 2130969210;
    public static final int followSystemColor = 2130969243;
    public static final int forcePictureModeScreenCenter = 2130969258;
    public static final int iconImageResource = 2130969295;
    public static final int iconLottieJson = 2130969296;
    public static final int isInPanel = 2130969357;
    public static final int pageCenterVertical = 2130969703;
    public static final int secondCenterButtonText = 2130969881;
    public static final int vblankAssistMarginTop = 2130970375;
    public static final int vblankAssistTextColor = 2130970376;
    public static final int vblankAssistTextSize = 2130970377;
    public static final int vblankBottomButtonMarginBottom = 2130970378;
    public static final int vblankBottomButtonMarginTop = 2130970379;
    public static final int vblankBottomButtonMinHeight = 2130970380;
    public static final int vblankIconSize = 2130970381;
    public static final int vblankMarginStartEnd = 2130970382;
    public static final int vblankNeedSpringByNSL = 2130970383;
    public static final int vblankOperateMarginTop = 2130970384;
    public static final int vblankTextColor = 2130970385;
    public static final int vblankTextMarginTop = 2130970386;
    public static final int vblankTextSize = 2130970387;

    private R$attr() {
    }
}
