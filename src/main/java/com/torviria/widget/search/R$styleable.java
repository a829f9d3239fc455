/*
 * Maps positions within attribute arrays to named constants and holds the three attribute-id
 * arrays those positions point into, for reading styled attributes of two search view variants and
 * a search theme. A caller obtains typed attributes with one of the int arrays and reads each
 * value at the matching constant, so a constant is only meaningful with the array that shares its
 * prefix. Some constants get their value in the declaration and the rest in the static block, but
 * all are fixed once class initialization ends.
 */
package com.torviria.widget.search;

/**
 * Constants prefixed VSearchView2_ index VSearchView2, VSearchView_ index VSearchView, and
 * VTheme_Search_ index VTheme_Search; pairing a constant with another array reads the wrong
 * attribute.
 */
public final class R$styleable {
    /**
     * Indices 0 to 6 match in both view variants because the first seven entries of VSearchView
     * and VSearchView2 hold identical ids in identical order.
     */
    public static final int VSearchView2_android_minHeight;
    public static final int VSearchView2_android_paddingBottom;
    public static final int VSearchView2_android_paddingEnd;
    public static final int VSearchView2_android_paddingStart;
    public static final int VSearchView2_android_paddingTop;
    public static final int VSearchView2_android_textColor;
    public static final int VSearchView2_android_textColorHint;
    /**
     * Declarations with an initializer are compile-time constants that callers may inline, while
     * the others are blank finals assigned in the static block; both kinds hold one fixed position
     * in VSearchView2.
     */
    public static final int VSearchView2_clearIconPaddingEnd = 7;
    public static final int VSearchView2_clearIconPaddingStart;
    public static final int VSearchView2_clearImg;
    public static final int VSearchView2_forceDisableGlobalTheme;
    public static final int VSearchView2_isUseLandStyleWhenOrientationLand = 11;
    public static final int VSearchView2_optimizeBlurEnable;
    public static final int VSearchView2_queryHint;
    public static final int VSearchView2_search2BackImg;
    public static final int VSearchView2_search2BackImgMarginStart = 15;
    public static final int VSearchView2_search2ContentMinHeight = 16;
    public static final int VSearchView2_search2EndFuncIcon;
    public static final int VSearchView2_search2ResultBg;
    public static final int VSearchView2_search2StartFuncIcon;
    public static final int VSearchView2_searchBtnText;
    public static final int VSearchView2_searchContentBackground = 21;
    public static final int VSearchView2_searchFirstImg;
    public static final int VSearchView2_searchFirstImgPaddingEnd;
    public static final int VSearchView2_searchFirstImgPaddingStart;
    public static final int VSearchView2_searchIconPaddingEnd;
    public static final int VSearchView2_searchIconPaddingStart;
    public static final int VSearchView2_searchImg;
    public static final int VSearchView2_searchSecondImg = 28;
    public static final int VSearchView2_searchSecondImgPaddingEnd = 29;
    public static final int VSearchView2_searchSecondImgPaddingStart = 30;
    public static final int VSearchView2_showSearch2BackImg;
    public static final int VSearchView2_vIsCardStyle;
    /**
     * One attribute can sit at different positions in the two arrays, for example
     * forceDisableGlobalTheme is 8 here but 10 in the VSearchView2 group, so indices from one
     * group must not be used with the other array.
     */
    public static final int VSearchView_android_minHeight;
    public static final int VSearchView_android_paddingBottom;
    public static final int VSearchView_android_paddingEnd;
    public static final int VSearchView_android_paddingStart;
    public static final int VSearchView_android_paddingTop;
    public static final int VSearchView_android_textColor;
    public static final int VSearchView_android_textColorHint;
    public static final int VSearchView_clearIcon;
    public static final int VSearchView_forceDisableGlobalTheme;
    public static final int VSearchView_optimizeBlurEnable;
    public static final int VSearchView_rightButtonLineColor;
    public static final int VSearchView_rightButtonMarginStart;
    public static final int VSearchView_searchBackImg = 12;
    public static final int VSearchView_searchBackImgMarginEnd = 13;
    public static final int VSearchView_searchCompatType;
    public static final int VSearchView_searchContentLineColor;
    public static final int VSearchView_searchContentMinHeight;
    public static final int VSearchView_searchFirstIcon;
    public static final int VSearchView_searchHint;
    public static final int VSearchView_searchIconMarginEnd;
    public static final int VSearchView_searchIndicatorIcon;
    public static final int VSearchView_searchResultBg;
    public static final int VSearchView_searchSecondIcon;
    public static final int VSearchView_searchViewType = 23;
    public static final int VSearchView_vIsCardStyle;
    /**
     * These five theme indices run 0 to 4 and follow the five entries of VTheme_Search in order.
     */
    public static final int VTheme_Search_searchView2SearchButtonStyle = 0;
    public static final int VTheme_Search_searchViewEditStyle = 1;
    public static final int VTheme_Search_searchViewRightButtonStyle = 2;
    public static final int VTheme_Search_searchViewStyle = 3;
    public static final int VTheme_Search_searchViewStyle2 = 4;
    /**
     * Each array's length is its highest index constant plus one: 25 for VSearchView, 33 for
     * VSearchView2 and 5 for VTheme_Search.
     */
    public static final int[] VSearchView;
    public static final int[] VSearchView2;
    public static final int[] VTheme_Search;

    static {
        // Together with the values set in their declarations, these assignments use every
        // VSearchView2 index from 0 to 32 exactly once.
        VSearchView2_android_minHeight = 4;
        VSearchView2_android_paddingBottom = 3;
        VSearchView2_android_paddingEnd = 6;
        VSearchView2_android_paddingStart = 5;
        VSearchView2_android_paddingTop = 2;
        VSearchView2_android_textColor = 0;
        VSearchView2_android_textColorHint = 1;
        VSearchView2_clearIconPaddingStart = 8;
        VSearchView2_clearImg = 9;
        VSearchView2_forceDisableGlobalTheme = 10;
        VSearchView2_optimizeBlurEnable = 12;
        VSearchView2_queryHint = 13;
        VSearchView2_search2BackImg = 14;
        VSearchView2_search2EndFuncIcon = 17;
        VSearchView2_search2ResultBg = 18;
        VSearchView2_search2StartFuncIcon = 19;
        VSearchView2_searchBtnText = 20;
        VSearchView2_searchFirstImg = 22;
        VSearchView2_searchFirstImgPaddingEnd = 23;
        VSearchView2_searchFirstImgPaddingStart = 24;
        VSearchView2_searchIconPaddingEnd = 25;
        VSearchView2_searchIconPaddingStart = 26;
        VSearchView2_searchImg = 27;
        VSearchView2_showSearch2BackImg = 31;
        VSearchView2_vIsCardStyle = 32;
        // VSearchView indices likewise cover 0 to 24 once each when combined with the declared
        // values 12, 13 and 23.
        VSearchView_android_minHeight = 4;
        VSearchView_android_paddingBottom = 3;
        VSearchView_android_paddingEnd = 6;
        VSearchView_android_paddingStart = 5;
        VSearchView_android_paddingTop = 2;
        VSearchView_android_textColor = 0;
        VSearchView_android_textColorHint = 1;
        VSearchView_clearIcon = 7;
        VSearchView_forceDisableGlobalTheme = 8;
        VSearchView_optimizeBlurEnable = 9;
        VSearchView_rightButtonLineColor = 10;
        VSearchView_rightButtonMarginStart = 11;
        VSearchView_searchCompatType = 14;
        VSearchView_searchContentLineColor = 15;
        VSearchView_searchContentMinHeight = 16;
        VSearchView_searchFirstIcon = 17;
        VSearchView_searchHint = 18;
        VSearchView_searchIconMarginEnd = 19;
        VSearchView_searchIndicatorIcon = 20;
        VSearchView_searchResultBg = 21;
        VSearchView_searchSecondIcon = 22;
        VSearchView_vIsCardStyle = 24;
        // Entries are in ascending numeric order and each index constant equals its entry's
        // position, so inserting or reordering an entry means renumbering every constant after it.
        VSearchView = new int[]{16842904, 16842906, 16842967, 16842969, 16843072, 16843699, 16843700, 2130968848,
                2130969257, 2130969692, 2130969772, 2130969773, 2130969849, 2130969850, 2130969852, 2130969854,
                2130969855, 2130969856, 2130969860, 2130969863, 2130969868, 2130969870, 2130969871, 2130969880,
                2130970237};
        // The last entry here equals the last entry of VSearchView, and in both arrays
        // vIsCardStyle indexes that final position.
        VSearchView2 = new int[]{16842904, 16842906, 16842967, 16842969, 16843072, 16843699, 16843700, 2130968849,
                2130968850, 2130968851, 2130969257, 2130969370, 2130969692, 2130969753, 2130969843, 2130969844,
                2130969845, 2130969846, 2130969847, 2130969848, 2130969851, 2130969853, 2130969857, 2130969858,
                2130969859, 2130969864, 2130969865, 2130969867, 2130969872, 2130969873, 2130969874, 2130969923,
                2130970237};
        VTheme_Search = new int[]{2130969875, 2130969876, 2130969877, 2130969878, 2130969879};
    }

    /**
     * Private so the class is used only through its static members.
     */
    private R$styleable() {
    }
}
