/*
 * Holds int ids for the custom XML attributes listed in the VEditText styleable array. R$styleable
 * refers to each constant by name, so that array and its index constants depend on these values.
 */
package com.torviria.widget.edittext;

public final class R$attr {
    public static final int isLinearInput = 0x7f040311;
    public static final int isStructuredGrouping = 0x7f040317;
    public static final int vbackgroundCornersRadius = 0x7f0406ec;
    public static final int vbackgroundIsFitContentPadding = 0x7f0406ed;
    public static final int vbackgroundPaddingBottom = 0x7f0406ee;
    public static final int vbackgroundPaddingTop = 0x7f0406ef;
    public static final int vbackgroundSizeHeight = 0x7f0406f0;
    public static final int vbackgroundSolidColor = 0x7f0406f1;
    public static final int vbackgroundSolidColorDisenable = 0x7f0406f2;
    public static final int vbackgroundStrokeBoundHide = 0x7f0406f3;
    public static final int vbackgroundStrokeColor = 0x7f0406f4;
    public static final int vbackgroundStrokeWidth = 0x7f0406f5;
    public static final int veditKeyBoardFocusViewResId = 0x7f04073b;
    public static final int vedittext_warningType = 0x7f04073c;

    /**
     * The private constructor stops the class from being instantiated, since it only carries
     * constants.
     */
    private R$attr() {
    }
}
