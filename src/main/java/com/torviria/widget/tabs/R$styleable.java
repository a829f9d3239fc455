/*
 * Pairs three arrays of attribute identifiers with index constants that name positions in them.
 * Each array lists its identifiers in ascending order, and each index constant prefixed with an
 * array's name gives the position of one attribute within that array, for reading that attribute's
 * value from the result of obtainStyledAttributes called with the same array. The index constants
 * are compile-time constants, while the arrays are filled in by the static initializer when the
 * class is first initialized.
 */
package com.torviria.widget.tabs;

public final class R$styleable {
    /**
     * Three entries, matched by the indices 0 to 2 below; for example VDesignTabItem_android_text
     * = 2 picks the third entry.
     */
    public static final int[] VDesignTabItem;
    public static final int VDesignTabItem_android_icon = 0;
    public static final int VDesignTabItem_android_layout = 1;
    public static final int VDesignTabItem_android_text = 2;
    /**
     * Twenty-eight entries, matched by the indices 0 to 27; for example
     * VDesignTabLayout_vtabTextColor = 26 selects the 27th entry, so the array and its indices
     * must change together, since an index is only a position.
     */
    public static final int[] VDesignTabLayout;
    public static final int VDesignTabLayout_vCollapsingTabLayout = 0;
    public static final int VDesignTabLayout_vCustomIndicator = 1;
    public static final int VDesignTabLayout_vtabBackground = 2;
    public static final int VDesignTabLayout_vtabContentStart = 3;
    public static final int VDesignTabLayout_vtabGravity = 4;
    public static final int VDesignTabLayout_vtabIconTint = 5;
    public static final int VDesignTabLayout_vtabIconTintMode = 6;
    public static final int VDesignTabLayout_vtabIndicator = 7;
    public static final int VDesignTabLayout_vtabIndicatorAnimationDuration = 8;
    public static final int VDesignTabLayout_vtabIndicatorAnimationMode = 9;
    public static final int VDesignTabLayout_vtabIndicatorColor = 10;
    public static final int VDesignTabLayout_vtabIndicatorFullWidth = 11;
    public static final int VDesignTabLayout_vtabIndicatorGravity = 12;
    public static final int VDesignTabLayout_vtabIndicatorHeight = 13;
    public static final int VDesignTabLayout_vtabInlineLabel = 14;
    public static final int VDesignTabLayout_vtabMaxWidth = 15;
    public static final int VDesignTabLayout_vtabMinWidth = 16;
    public static final int VDesignTabLayout_vtabMode = 17;
    public static final int VDesignTabLayout_vtabPadding = 18;
    public static final int VDesignTabLayout_vtabPaddingBottom = 19;
    public static final int VDesignTabLayout_vtabPaddingEnd = 20;
    public static final int VDesignTabLayout_vtabPaddingStart = 21;
    public static final int VDesignTabLayout_vtabPaddingTop = 22;
    public static final int VDesignTabLayout_vtabRippleColor = 23;
    public static final int VDesignTabLayout_vtabSelectedTextColor = 24;
    public static final int VDesignTabLayout_vtabTextAppearance = 25;
    public static final int VDesignTabLayout_vtabTextColor = 26;
    public static final int VDesignTabLayout_vtabUnboundedRipple = 27;
    /**
     * Sixteen entries, indices 0 to 15; VTabLayout_tabLayoutType = 6 reads the seventh entry.
     */
    public static final int[] VTabLayout;
    public static final int VTabLayout_customIndicatorOffset = 0;
    public static final int VTabLayout_customTabIndicatorGravity = 1;
    public static final int VTabLayout_layoutHeight = 2;
    public static final int VTabLayout_layoutHeight_landscape = 3;
    public static final int VTabLayout_showButtonStyleForRom15 = 4;
    public static final int VTabLayout_tabContentEnd = 5;
    public static final int VTabLayout_tabLayoutType = 6;
    public static final int VTabLayout_tabNormalTextSize = 7;
    public static final int VTabLayout_tabSelectedTextSize = 8;
    public static final int VTabLayout_tabTextWeight = 9;
    public static final int VTabLayout_vArea = 10;
    public static final int VTabLayout_vIndicatorMoveType = 11;
    public static final int VTabLayout_vIsCardStyle = 12;
    public static final int VTabLayout_vKeepLayoutHeight84 = 13;
    public static final int VTabLayout_vblurEnable = 14;
    public static final int VTabLayout_vuseDefaultBgSolidcolor = 15;

    static {
        // The arrays are assigned here rather than in their declarations, so they are not
        // compile-time constants and their contents are read at run time from this class.
        VDesignTabItem = new int[]{16842754, 16842994, 16843087};
        VDesignTabLayout = new int[]{2130970210, 2130970212, 2130970595, 2130970596, 2130970597, 2130970598, 2130970599, 2130970600, 2130970601, 2130970602, 2130970603, 2130970604, 2130970605, 2130970606, 2130970607, 2130970608, 2130970609, 2130970610, 2130970611, 2130970612, 2130970613, 2130970614, 2130970615, 2130970616, 2130970617, 2130970618, 2130970619, 2130970620};
        VTabLayout = new int[]{2130968984, 2130968993, 2130969423, 2130969424, 2130969913, 2130970003, 2130970017, 2130970021, 2130970030, 2130970034, 2130970205, 2130970232, 2130970237, 2130970253, 2130970388, 2130970657};
    }

    /**
     * Private constructor; the class only holds these tables.
     */
    private R$styleable() {
    }
}
