/*
 * Attribute index constants and attribute id arrays for styled attribute lookups. Each int[] lists
 * attribute ids, and each Name_attr constant is that attribute's position inside the array, which
 * is also its index in a TypedArray obtained with that array. Some constants are assigned in the
 * static block instead of inline, so they are not compile-time constants and cannot serve as
 * switch case labels, though they are the same kind of index. The private constructor prevents
 * instances.
 */
package com.torviria.widget.navigation;

public final class R$styleable {

    /**
     * VBadge indices run from 0 to 25, one for each entry of the 26-element VBadge array; for
     * example VBadge_vbadgeGravity, 10, reads VBadge[10] from the obtained TypedArray.
     */
    public static final int VBadge_backgroundColor = 0;
    public static final int VBadge_badgeRadius = 1;
    public static final int VBadge_badgeTextColor = 2;
    public static final int VBadge_badgeWidePadding = 3;
    public static final int VBadge_badgeWithTextRadius = 4;
    public static final int VBadge_horizontalOffset = 5;
    public static final int VBadge_horizontalOffsetWithText = 6;
    public static final int VBadge_maxCharacterCount = 7;
    public static final int VBadge_number = 8;
    public static final int VBadge_vbadgeBackgroundColor = 9;
    public static final int VBadge_vbadgeGravity = 10;
    public static final int VBadge_vbadgeHorizontalOffset = 11;
    public static final int VBadge_vbadgeHorizontalOffsetWithText = 12;
    public static final int VBadge_vbadgeInset = 13;
    public static final int VBadge_vbadgeMaxCharacterCount = 14;
    public static final int VBadge_vbadgeNumber = 15;
    public static final int VBadge_vbadgeOuterAnchorView = 16;
    public static final int VBadge_vbadgeRadius = 17;
    public static final int VBadge_vbadgeTextColor = 18;
    public static final int VBadge_vbadgeTextInset = 19;
    public static final int VBadge_vbadgeVerticalOffset = 20;
    public static final int VBadge_vbadgeVerticalOffsetWithText = 21;
    public static final int VBadge_vbadgeWidePadding = 22;
    public static final int VBadge_vbadgeWithTextRadius = 23;
    public static final int VBadge_verticalOffset = 24;
    public static final int VBadge_verticalOffsetWithText = 25;
    /**
     * VMaterialTextAppearance has three entries, so its indices are 0 to 2; its entry 0 holds the
     * same id as VNavigationTextAppearance entry 12, and both are named letterSpacing.
     */
    public static final int VMaterialTextAppearance_android_letterSpacing = 0;
    public static final int VMaterialTextAppearance_android_lineHeight = 1;
    public static final int VMaterialTextAppearance_vlineHeight = 2;
    /**
     * The four VNavigationBarActiveIndicator indices get 0 to 3 in the static block: height 0,
     * width 1, color 2 and marginHorizontal 3. This follows the array order rather than the
     * declaration order here.
     */
    public static final int VNavigationBarActiveIndicator_android_color;
    public static final int VNavigationBarActiveIndicator_android_height;
    public static final int VNavigationBarActiveIndicator_android_width;
    public static final int VNavigationBarActiveIndicator_marginHorizontal;
    /**
     * VNavigationBarMenuInternal indices run from 0 to 11 over its 12-element array.
     */
    public static final int VNavigationBarMenuInternal_android_background = 0;
    public static final int VNavigationBarMenuInternal_elevation;
    public static final int VNavigationBarMenuInternal_itemActiveIndicatorStyle;
    public static final int VNavigationBarMenuInternal_itemBackground;
    public static final int VNavigationBarMenuInternal_itemIconSize;
    public static final int VNavigationBarMenuInternal_itemIconTint;
    public static final int VNavigationBarMenuInternal_itemPaddingBottom;
    public static final int VNavigationBarMenuInternal_itemPaddingTop;
    public static final int VNavigationBarMenuInternal_itemRippleColor;
    public static final int VNavigationBarMenuInternal_itemTextAppearanceActive;
    public static final int VNavigationBarMenuInternal_itemTextAppearanceInactive;
    public static final int VNavigationBarMenuInternal_itemTextColor;
    /**
     * VNavigationBarView has 19 entries, indices 0 to 18. Its entries 2 to 12 hold the same ids as
     * VNavigationBarMenuInternal entries 1 to 11, shifted by one because minHeight sits at index
     * 1. For example, itemIconSize is 5 here and 4 in the menu set, so indices must not be mixed
     * between the two arrays.
     */
    public static final int VNavigationBarView_android_background;
    public static final int VNavigationBarView_android_minHeight;
    public static final int VNavigationBarView_elevation = 2;
    public static final int VNavigationBarView_itemActiveIndicatorStyle = 3;
    public static final int VNavigationBarView_itemBackground = 4;
    public static final int VNavigationBarView_itemIconSize = 5;
    public static final int VNavigationBarView_itemIconTint = 6;
    public static final int VNavigationBarView_itemPaddingBottom = 7;
    public static final int VNavigationBarView_itemPaddingTop = 8;
    public static final int VNavigationBarView_itemRippleColor = 9;
    public static final int VNavigationBarView_itemTextAppearanceActive = 10;
    public static final int VNavigationBarView_itemTextAppearanceInactive = 11;
    /**
     * itemTextColor and the v-prefixed attributes take indices 12 to 18, assigned in the static
     * block.
     */
    public static final int VNavigationBarView_itemTextColor;
    public static final int VNavigationBarView_vAdapterVerticalImmersive;
    public static final int VNavigationBarView_vAddHorizontalAvoidanceBar;
    public static final int VNavigationBarView_vAutoTheme;
    public static final int VNavigationBarView_vIsCardStyle;
    public static final int VNavigationBarView_vItemNativeID;
    public static final int VNavigationBarView_vNavigationBlurContentType;
    /**
     * VNavigationTextAppearance indices are not declared in order; they cover 0 to 13 for its 14
     * entries, with textSize at 0 and textFontWeight at 13.
     */
    public static final int VNavigationTextAppearance_android_fontFamily = 11;
    public static final int VNavigationTextAppearance_android_letterSpacing = 12;
    public static final int VNavigationTextAppearance_android_shadowColor = 6;
    public static final int VNavigationTextAppearance_android_shadowDx = 7;
    public static final int VNavigationTextAppearance_android_shadowDy = 8;
    public static final int VNavigationTextAppearance_android_shadowRadius = 9;
    public static final int VNavigationTextAppearance_android_textAllCaps = 10;
    public static final int VNavigationTextAppearance_android_textColor = 3;
    public static final int VNavigationTextAppearance_android_textColorHint = 4;
    public static final int VNavigationTextAppearance_android_textColorLink = 5;
    public static final int VNavigationTextAppearance_android_textFontWeight = 13;
    public static final int VNavigationTextAppearance_android_textSize = 0;
    public static final int VNavigationTextAppearance_android_textStyle = 2;
    public static final int VNavigationTextAppearance_android_typeface = 1;
    /**
     * Each array must keep its order, because moving an id changes which attribute every matching
     * index constant reads.
     */
    public static final int[] VBadge;
    public static final int[] VMaterialTextAppearance;
    public static final int[] VNavigationBarActiveIndicator;
    public static final int[] VNavigationBarMenuInternal;
    public static final int[] VNavigationBarView;
    public static final int[] VNavigationTextAppearance;

    static {
        VNavigationBarActiveIndicator_android_color = 2;
        VNavigationBarActiveIndicator_android_height = 0;
        VNavigationBarActiveIndicator_android_width = 1;
        VNavigationBarActiveIndicator_marginHorizontal = 3;
        VNavigationBarMenuInternal_elevation = 1;
        VNavigationBarMenuInternal_itemActiveIndicatorStyle = 2;
        VNavigationBarMenuInternal_itemBackground = 3;
        VNavigationBarMenuInternal_itemIconSize = 4;
        VNavigationBarMenuInternal_itemIconTint = 5;
        VNavigationBarMenuInternal_itemPaddingBottom = 6;
        VNavigationBarMenuInternal_itemPaddingTop = 7;
        VNavigationBarMenuInternal_itemRippleColor = 8;
        VNavigationBarMenuInternal_itemTextAppearanceActive = 9;
        VNavigationBarMenuInternal_itemTextAppearanceInactive = 10;
        VNavigationBarMenuInternal_itemTextColor = 11;
        // Both bar arrays start with the same id at index 0, so background is 0 in either.
        VNavigationBarView_android_background = 0;
        VNavigationBarView_android_minHeight = 1;
        VNavigationBarView_itemTextColor = 12;
        VNavigationBarView_vAdapterVerticalImmersive = 13;
        VNavigationBarView_vAddHorizontalAvoidanceBar = 14;
        VNavigationBarView_vAutoTheme = 15;
        VNavigationBarView_vIsCardStyle = 16;
        VNavigationBarView_vItemNativeID = 17;
        VNavigationBarView_vNavigationBlurContentType = 18;
        int[] badgeAttrs = {2130968670, 2130968682, 2130968684, 2130968685, 2130968686, 2130969289, 2130969290, 2130969606, 2130969681, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970437, 2130970438};
        VBadge = badgeAttrs;
        VMaterialTextAppearance = new int[]{16843958, 16844159, 2130970515};
        VNavigationBarActiveIndicator = new int[]{16843093, 16843097, 16843173, 2130969565};
        VNavigationBarMenuInternal = new int[]{16842964, 2130969149, 2130969380, 2130969381, 2130969386, 2130969387, 2130969393, 2130969394, 2130969395, 2130969407, 2130969408, 2130969409};
        // Entries 13 onward hold the attributes read through the v-prefixed constants 13 to 18.
        VNavigationBarView = new int[]{16842964, 16843072, 2130969149, 2130969380, 2130969381, 2130969386, 2130969387, 2130969393, 2130969394, 2130969395, 2130969407, 2130969408, 2130969409, 2130970203, 2130970204, 2130970207, 2130970237, 2130970251, 2130970261};
        VNavigationTextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843958, 16844165};
    }

    /**
     * Private so the class holds only static data.
     */
    private R$styleable() {
    }
}
