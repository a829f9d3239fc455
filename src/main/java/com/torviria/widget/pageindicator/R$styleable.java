/*
 * Maps attribute sets to the int arrays a styled-attribute lookup takes, and gives each
 * attribute's index within its array. VPageIndicator lists all 23 R$attr values in declaration
 * order; VPageIndicatorNumber lists a platform attribute followed by five of them. Each index
 * constant must equal the position of its attribute in the matching array, so reordering an array
 * requires renumbering its constants.
 */
package com.torviria.widget.pageindicator;

public final class R$styleable {
    /**
     * Indexes 0 to 5 point into the VPageIndicatorNumber array; index 0 is the attribute named by
     * this constant, android textColor.
     */
    public static final int VPageIndicatorNumber_android_textColor = 0x00000000;
    public static final int VPageIndicatorNumber_followRtl = 0x00000001;
    public static final int VPageIndicatorNumber_indicatorCount = 0x00000002;
    public static final int VPageIndicatorNumber_indicatorSelect = 0x00000003;
    public static final int VPageIndicatorNumber_indicatorViewPager = 0x00000004;
    public static final int VPageIndicatorNumber_indicatorViewPager2 = 0x00000005;
    /**
     * Indexes into the VPageIndicator array start again at 0 and run to 0x16, that is 22, covering
     * its 23 entries.
     */
    public static final int VPageIndicator_customLongClickBgColor = 0x00000000;
    public static final int VPageIndicator_customSelectedColor = 0x00000001;
    public static final int VPageIndicator_customUnselectedColor = 0x00000002;
    public static final int VPageIndicator_followRtl = 0x00000003;
    public static final int VPageIndicator_indicatorAnimationDuration = 0x00000004;
    public static final int VPageIndicator_indicatorAnimationType = 0x00000005;
    public static final int VPageIndicator_indicatorCount = 0x00000006;
    public static final int VPageIndicator_indicatorHotPaddingStartEnd = 0x00000007;
    public static final int VPageIndicator_indicatorHotPaddingTopBottom = 0x00000008;
    public static final int VPageIndicator_indicatorLongClickCorner = 0x00000009;
    public static final int VPageIndicator_indicatorOrientation = 0x0000000a;
    public static final int VPageIndicator_indicatorPaddingStartEnd = 0x0000000b;
    public static final int VPageIndicator_indicatorPaddingTopBottom = 0x0000000c;
    public static final int VPageIndicator_indicatorRadius = 0x0000000d;
    public static final int VPageIndicator_indicatorScaleFactor = 0x0000000e;
    public static final int VPageIndicator_indicatorSelect = 0x0000000f;
    public static final int VPageIndicator_indicatorSelectedColorType = 0x00000010;
    public static final int VPageIndicator_indicatorSpacing = 0x00000011;
    public static final int VPageIndicator_indicatorStrokeWidth = 0x00000012;
    public static final int VPageIndicator_indicatorViewPager = 0x00000013;
    public static final int VPageIndicator_indicatorViewPager2 = 0x00000014;
    public static final int VPageIndicator_themeSelectedIcon = 0x00000015;
    public static final int VPageIndicator_themeUnselectedIcon = 0x00000016;
    /**
     * Example: after obtaining styled attributes with this array, reading index
     * VPageIndicator_customSelectedColor, which is 1, returns the value set for
     * R$attr.customSelectedColor, the second element.
     */
    public static final int[] VPageIndicator = {2130968986, 2130968990, 2130968994, 2130969242, 2130969322, 2130969323, 2130969325, 2130969328, 2130969329, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969340, 2130969341, 2130969342, 2130969343, 2130970110, 2130970111};
    public static final int[] VPageIndicatorNumber = {16842904, 2130969242, 2130969325, 2130969337, 2130969342, 2130969343};

    private R$styleable() {
    }
}
