/*
 * Int arrays of attribute constants, plus int indexes that locate each attribute inside its array.
 */
package com.torviria.core;

public final class R$styleable {
    /**
     * Each index equals the position of its attribute in the matching array:
     * VBlurLinearLayout_vmaterialGroupId is 1 because vmaterialGroupId is the second element of
     * VBlurLinearLayout. Reordering an array without updating these makes lookups read the wrong
     * attribute.
     */
    public static final int VBlurLinearLayout_LayoutParams_vKeepBackground = 0;
    public static final int VBlurLinearLayout_LayoutParams_vclearInnerChildBackgroundLevel = 1;
    public static final int VBlurLinearLayout_vblurSource = 0;
    public static final int VBlurLinearLayout_vmaterialGroupId = 1;
    public static final int VBlurRelativeLayout_Layout_layout_os50_blur_effect = 0;
    public static final int VBlurRelativeLayout_blurShareGroupId = 0;
    public static final int[] VBlurLinearLayout = new int[]{R$attr.vblurSource, R$attr.vmaterialGroupId};
    public static final int[] VBlurLinearLayout_LayoutParams = new int[]{R$attr.vKeepBackground, R$attr.vclearInnerChildBackgroundLevel};
    public static final int[] VBlurRelativeLayout = new int[]{R$attr.blurShareGroupId};
    public static final int[] VBlurRelativeLayout_Layout = new int[]{R$attr.layout_os50_blur_effect};

    private R$styleable() {
    }
}
