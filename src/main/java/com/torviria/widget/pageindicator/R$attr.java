/*
 * Holds the integer resource identifiers of the attributes that the page indicator reads from
 * layout XML and themes, one static final int per attribute. Each value appears, in this same
 * declaration order, as an element of the R$styleable.VPageIndicator array. Five of them, from
 * followRtl through indicatorViewPager2, also appear in R$styleable.VPageIndicatorNumber.
 */
package com.torviria.widget.pageindicator;

public final class R$attr {
    public static final int customLongClickBgColor = 2130968986;
    public static final int customSelectedColor = 2130968990;
    public static final int customUnselectedColor = 2130968994;
    public static final int followRtl = 2130969242;
    public static final int indicatorAnimationDuration = 2130969322;
    public static final int indicatorAnimationType = 2130969323;
    public static final int indicatorCount = 2130969325;
    public static final int indicatorHotPaddingStartEnd = 2130969328;
    public static final int indicatorHotPaddingTopBottom = 2130969329;
    public static final int indicatorLongClickCorner = 2130969331;
    public static final int indicatorOrientation = 2130969332;
    public static final int indicatorPaddingStartEnd = 2130969333;
    public static final int indicatorPaddingTopBottom = 2130969334;
    public static final int indicatorRadius = 2130969335;
    public static final int indicatorScaleFactor = 2130969336;
    public static final int indicatorSelect = 2130969337;
    public static final int indicatorSelectedColorType = 2130969338;
    public static final int indicatorSpacing = 2130969340;
    public static final int indicatorStrokeWidth = 2130969341;
    public static final int indicatorViewPager = 2130969342;
    public static final int indicatorViewPager2 = 2130969343;
    public static final int themeSelectedIcon = 2130970110;
    public static final int themeUnselectedIcon = 2130970111;

    /**
     * Private and empty so the class is never instantiated and serves only as a namespace; the
     * fields are constant expressions, so they can be used as switch case labels.
     */
    private R$attr() {
    }
}
