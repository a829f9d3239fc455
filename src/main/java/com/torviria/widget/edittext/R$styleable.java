/*
 * Pairs the VEditText attribute array with index constants, so code that reads attributes through
 * this array finds each value at the position its constant gives. The array has seven platform
 * attributes first, then fourteen from R$attr.
 */
package com.torviria.widget.edittext;

public final class R$styleable {
    /**
     * Each index constant must equal its attribute's position in this array. Inserting or
     * reordering an entry shifts every later position and breaks the matching constants unless
     * they change too.
     */
    public static final int[] VEditText = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.textColorHighlight, android.R.attr.textColorHint, android.R.attr.background, android.R.attr.textCursorDrawable, android.R.attr.textFontWeight, R$attr.isLinearInput, R$attr.isStructuredGrouping, R$attr.vbackgroundCornersRadius, R$attr.vbackgroundIsFitContentPadding, R$attr.vbackgroundPaddingBottom, R$attr.vbackgroundPaddingTop, R$attr.vbackgroundSizeHeight, R$attr.vbackgroundSolidColor, R$attr.vbackgroundSolidColorDisenable, R$attr.vbackgroundStrokeBoundHide, R$attr.vbackgroundStrokeColor, R$attr.vbackgroundStrokeWidth, R$attr.veditKeyBoardFocusViewResId, R$attr.vedittext_warningType};
    /**
     * The index constants are listed by name, not by position, so background at 4 comes before
     * textSize at 0.
     */
    public static final int VEditText_android_background = 0x00000004;
    public static final int VEditText_android_textColor = 0x00000001;
    public static final int VEditText_android_textColorHighlight = 0x00000002;
    public static final int VEditText_android_textColorHint = 0x00000003;
    public static final int VEditText_android_textCursorDrawable = 0x00000005;
    public static final int VEditText_android_textFontWeight = 0x00000006;
    public static final int VEditText_android_textSize = 0x00000000;
    /**
     * For example, isLinearInput is the eighth entry, so its index is 7, and
     * vedittext_warningType, the last of twenty-one entries, is 20 (0x14).
     */
    public static final int VEditText_isLinearInput = 0x00000007;
    public static final int VEditText_isStructuredGrouping = 0x00000008;
    public static final int VEditText_vbackgroundCornersRadius = 0x00000009;
    public static final int VEditText_vbackgroundIsFitContentPadding = 0x0000000a;
    public static final int VEditText_vbackgroundPaddingBottom = 0x0000000b;
    public static final int VEditText_vbackgroundPaddingTop = 0x0000000c;
    public static final int VEditText_vbackgroundSizeHeight = 0x0000000d;
    public static final int VEditText_vbackgroundSolidColor = 0x0000000e;
    public static final int VEditText_vbackgroundSolidColorDisenable = 0x0000000f;
    public static final int VEditText_vbackgroundStrokeBoundHide = 0x00000010;
    public static final int VEditText_vbackgroundStrokeColor = 0x00000011;
    public static final int VEditText_vbackgroundStrokeWidth = 0x00000012;
    public static final int VEditText_veditKeyBoardFocusViewResId = 0x00000013;
    public static final int VEditText_vedittext_warningType = 0x00000014;

    private R$styleable() {
    }
}
