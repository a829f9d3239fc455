/*
 * Maps the search widget's attribute names to fixed integer identifiers. Every field is a public
 * static final int set from a literal, so the Java compiler copies each value into any class that
 * reads it, and a changed value reaches those classes only after they are rebuilt. The class is
 * final and its constructor private, so it can be neither subclassed nor instantiated; the
 * constants are reached only through the class name.
 */
package com.torviria.widget.search;

public final class R$attr {
    /**
     * Values rise strictly in the order the fields are listed, with gaps between some neighbours,
     * and no two fields share a value, so each name selects a different attribute.
     */
    public static final int clearIcon = 2130968848;
    public static final int clearIconPaddingEnd = 2130968849;
    public static final int clearIconPaddingStart = 2130968850;
    public static final int clearImg = 2130968851;
    public static final int forceDisableGlobalTheme = 2130969257;
    public static final int isUseLandStyleWhenOrientationLand = 2130969370;
    public static final int optimizeBlurEnable = 2130969692;
    public static final int queryHint = 2130969753;
    public static final int rightButtonLineColor = 2130969772;
    public static final int rightButtonMarginStart = 2130969773;
    public static final int search2BackImg = 2130969843;
    public static final int search2BackImgMarginStart = 2130969844;
    public static final int search2ContentMinHeight = 2130969845;
    public static final int search2EndFuncIcon = 2130969846;
    public static final int search2ResultBg = 2130969847;
    public static final int search2StartFuncIcon = 2130969848;
    public static final int searchBackImg = 2130969849;
    public static final int searchBackImgMarginEnd = 2130969850;
    public static final int searchBtnText = 2130969851;
    public static final int searchCompatType = 2130969852;
    public static final int searchContentBackground = 2130969853;
    public static final int searchContentLineColor = 2130969854;
    public static final int searchContentMinHeight = 2130969855;
    public static final int searchFirstIcon = 2130969856;
    public static final int searchFirstImg = 2130969857;
    public static final int searchFirstImgPaddingEnd = 2130969858;
    public static final int searchFirstImgPaddingStart = 2130969859;
    public static final int searchHint = 2130969860;
    public static final int searchIconMarginEnd = 2130969863;
    public static final int searchIconPaddingEnd = 2130969864;
    public static final int searchIconPaddingStart = 2130969865;
    public static final int searchImg = 2130969867;
    public static final int searchIndicatorIcon = 2130969868;
    public static final int searchResultBg = 2130969870;
    public static final int searchSecondIcon = 2130969871;
    public static final int searchSecondImg = 2130969872;
    public static final int searchSecondImgPaddingEnd = 2130969873;
    public static final int searchSecondImgPaddingStart = 2130969874;
    public static final int searchView2SearchButtonStyle = 2130969875;
    public static final int searchViewEditStyle = 2130969876;
    public static final int searchViewRightButtonStyle = 2130969877;
    public static final int searchViewStyle = 2130969878;
    public static final int searchViewStyle2 = 2130969879;
    public static final int searchViewType = 2130969880;
    /**
     * The last two values jump well past the preceding run, so these identifiers cannot be treated
     * as one contiguous range when iterating or bounds-checking.
     */
    public static final int showSearch2BackImg = 2130969923;
    public static final int vIsCardStyle = 2130970237;

    /**
     * Private and empty, so no instance can be created and nothing here carries instance state.
     */
    private R$attr() {
    }
}
