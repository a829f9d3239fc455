/*
 * Holds lookup tables for styled view attributes: each int array lists the attribute ids of one
 * group, and each int constant is a position within one of those arrays. A caller passes an array
 * to Context.obtainStyledAttributes and reads the returned TypedArray with the matching constant,
 * so a constant named Group_attr indexes element attr of array Group. The class keeps no state and
 * cannot be instantiated. Arrays and index constants must change together, because moving an
 * element without updating its index makes a read return another attribute's value.
 */
package com.torviria.widget.vcoordinatorlayout;

/**
 * The part of a constant's name before the attribute name matches an array name, e.g.
 * VAppBarLayout_Layout_vlayout_scrollFlags indexes VAppBarLayout_Layout, not VAppBarLayout.
 */
public final class R$styleable {
    /**
     * Indices 0 to 3 cover the four entries of VAppBarLayoutStates.
     */
    public static final int VAppBarLayoutStates_vstate_collapsed = 0;
    public static final int VAppBarLayoutStates_vstate_collapsible = 1;
    public static final int VAppBarLayoutStates_vstate_liftable = 2;
    public static final int VAppBarLayoutStates_vstate_lifted = 3;
    /**
     * Indices into the five-entry VAppBarLayout_Layout array; scrollFlags = 3 picks the fourth id
     * of that array.
     */
    public static final int VAppBarLayout_Layout_vlayout_followAppbarLayoutBg = 0;
    public static final int VAppBarLayout_Layout_vlayout_followAppbarLayoutBlur = 1;
    public static final int VAppBarLayout_Layout_vlayout_scrollEffect = 2;
    public static final int VAppBarLayout_Layout_vlayout_scrollFlags = 3;
    public static final int VAppBarLayout_Layout_vlayout_scrollInterpolator = 4;
    /**
     * VAppBarLayout has twelve entries, so valid indices run 0 to 11; the constants are listed by
     * name, not by index.
     */
    public static final int VAppBarLayout_android_background = 0;
    public static final int VAppBarLayout_android_keyboardNavigationCluster = 2;
    /**
     * touchscreenBlocksFocus is 1 and keyboardNavigationCluster is 2 although their names sort the
     * other way, because indices follow the element order of the array, not the order of the
     * names.
     */
    public static final int VAppBarLayout_android_touchscreenBlocksFocus = 1;
    public static final int VAppBarLayout_isUseLandCollapsingWhenOrientationLand = 3;
    public static final int VAppBarLayout_vVDividerId = 4;
    public static final int VAppBarLayout_vVSearchViewId = 5;
    public static final int VAppBarLayout_vcollapsingToolbarLayoutId = 6;
    public static final int VAppBarLayout_velevation = 7;
    public static final int VAppBarLayout_vexpanded = 8;
    public static final int VAppBarLayout_vliftOnScroll = 9;
    public static final int VAppBarLayout_vliftOnScrollTargetViewId = 10;
    public static final int VAppBarLayout_vstatusBarForeground = 11;
    /**
     * Two-entry group; vviewShowType = 1 is its last valid index.
     */
    public static final int VCollapsingToolbarLayoutBase_Layout_vIsVToolbarTitleCenter = 0;
    public static final int VCollapsingToolbarLayoutBase_Layout_vviewShowType = 1;
    /**
     * Indices into VCollapsingToolbarLayout_Layout, a separate two-entry array from the main
     * VCollapsingToolbarLayout table.
     */
    public static final int VCollapsingToolbarLayout_Layout_vlayout_collapseMode = 0;
    public static final int VCollapsingToolbarLayout_Layout_vlayout_collapseParallaxMultiplier = 1;
    /**
     * VCollapsingToolbarLayout has 44 entries, indices 0 to 43; this background index 0 has the
     * same number as VAppBarLayout_android_background but points into a different array, so a
     * constant only means something when used with its own group's array.
     */
    public static final int VCollapsingToolbarLayout_android_background = 0;
    public static final int VCollapsingToolbarLayout_android_layout_height = 1;
    public static final int VCollapsingToolbarLayout_isNeedUpdateFromToolbar = 2;
    public static final int VCollapsingToolbarLayout_vTabLayoutId = 3;
    public static final int VCollapsingToolbarLayout_vToolbarActionmenuviewCollapsedOffset = 4;
    public static final int VCollapsingToolbarLayout_vToolbarActionmenuviewExpandedOffset = 5;
    public static final int VCollapsingToolbarLayout_vappbarLayoutId = 6;
    public static final int VCollapsingToolbarLayout_vchildViewPinGravity = 7;
    public static final int VCollapsingToolbarLayout_vcollapseTextEnabled = 8;
    public static final int VCollapsingToolbarLayout_vcollapsedSubtitleMarginTop = 9;
    public static final int VCollapsingToolbarLayout_vcollapsedSubtitleTextAppearance = 10;
    public static final int VCollapsingToolbarLayout_vcollapsedSubtitleTextColor = 11;
    public static final int VCollapsingToolbarLayout_vcollapsedTitleGravity = 12;
    public static final int VCollapsingToolbarLayout_vcollapsedTitleTextAppearance = 13;
    public static final int VCollapsingToolbarLayout_vcollapsedTitleTextColor = 14;
    public static final int VCollapsingToolbarLayout_vcontentScrim = 15;
    public static final int VCollapsingToolbarLayout_vdrawableChildInvalidate = 16;
    public static final int VCollapsingToolbarLayout_vexpandedMinHeight = 17;
    public static final int VCollapsingToolbarLayout_vexpandedSubtitleMarginTop = 18;
    public static final int VCollapsingToolbarLayout_vexpandedSubtitleTextAppearance = 19;
    public static final int VCollapsingToolbarLayout_vexpandedSubtitleTextColor = 20;
    public static final int VCollapsingToolbarLayout_vexpandedTitleGravity = 21;
    public static final int VCollapsingToolbarLayout_vexpandedTitleMargin = 22;
    public static final int VCollapsingToolbarLayout_vexpandedTitleMarginBottom = 23;
    public static final int VCollapsingToolbarLayout_vexpandedTitleMarginEnd = 24;
    public static final int VCollapsingToolbarLayout_vexpandedTitleMarginStart = 25;
    public static final int VCollapsingToolbarLayout_vexpandedTitleMarginTop = 26;
    public static final int VCollapsingToolbarLayout_vexpandedTitleTextAppearance = 27;
    public static final int VCollapsingToolbarLayout_vexpandedTitleTextColor = 28;
    public static final int VCollapsingToolbarLayout_vexpandedTitleTextSize = 29;
    public static final int VCollapsingToolbarLayout_vexpandedTitleTextSize_2Lines = 30;
    public static final int VCollapsingToolbarLayout_vextraMultilineHeightEnabled = 31;
    public static final int VCollapsingToolbarLayout_vforceApplySystemWindowInsetTop = 32;
    public static final int VCollapsingToolbarLayout_vscrimAnimationDuration = 33;
    public static final int VCollapsingToolbarLayout_vscrimVisibleHeightTrigger = 34;
    public static final int VCollapsingToolbarLayout_vsearchMenuActionViewId = 35;
    public static final int VCollapsingToolbarLayout_vstatusBarScrim = 36;
    public static final int VCollapsingToolbarLayout_vsubtitle = 37;
    public static final int VCollapsingToolbarLayout_vsubtitleMaxLines = 38;
    public static final int VCollapsingToolbarLayout_vtextCollapseMode = 39;
    public static final int VCollapsingToolbarLayout_vtextPositionInterpolator = 40;
    public static final int VCollapsingToolbarLayout_vtitle = 41;
    public static final int VCollapsingToolbarLayout_vtitleMaxLines = 42;
    public static final int VCollapsingToolbarLayout_vtoolbarId = 43;
    /**
     * Indices into the 28-entry VCoordinatorLayout array, running 0 to 27 with no gaps.
     */
    public static final int VCoordinatorLayout_vIsScrollViewClipChildren = 0;
    public static final int VCoordinatorLayout_vIsTargetScrollViewCheckItemDecoration = 1;
    public static final int VCoordinatorLayout_vIsTargetScrollViewItemDecorationDrawableString = 2;
    public static final int VCoordinatorLayout_vappbarLayoutBehaviorInterceptTouchEvent = 3;
    public static final int VCoordinatorLayout_vappbarLayoutExpandedCollapsedDragEnable = 4;
    public static final int VCoordinatorLayout_vappbarLayoutOvserScrollEnable = 5;
    public static final int VCoordinatorLayout_vappbarLayoutOvserScrollOffsetDown = 6;
    public static final int VCoordinatorLayout_vbreakPointHeightKeepCollapsed = 7;
    public static final int VCoordinatorLayout_visTargetScrollViewBelowBarLayout = 8;
    public static final int VCoordinatorLayout_vtargetBottomBarAnchorTopViewFlag = 9;
    public static final int VCoordinatorLayout_vtargetBottomBarAnchorTopViewId = 10;
    public static final int VCoordinatorLayout_vtargetBottomBarViewId = 11;
    public static final int VCoordinatorLayout_vtargetNestScrollId = 12;
    public static final int VCoordinatorLayout_vtargetScrollViewId = 13;
    public static final int VCoordinatorLayout_vtargetTopBarAnchorBottomViewFlag = 14;
    public static final int VCoordinatorLayout_vtargetTopBarAnchorBottomViewId = 15;
    public static final int VCoordinatorLayout_vtargetTopBarSearchViewResultAnchorBottomViewId = 16;
    public static final int VCoordinatorLayout_vtargetTopBarViewId = 17;
    public static final int VCoordinatorLayout_vtargetVBlankViewId = 18;
    public static final int VCoordinatorLayout_vtargetViewPagerId = 19;
    public static final int VCoordinatorLayout_vtitleAddMoreSearchViewResultNestScrollId = 20;
    public static final int VCoordinatorLayout_vtitleAddMoreSearchViewResultScrollViewId = 21;
    public static final int VCoordinatorLayout_vtitleAddMoreSearchViewResultScrollViewWindowBgColorResId = 22;
    public static final int VCoordinatorLayout_vtitleAddMoreSearchViewResultViewPagerId = 23;
    public static final int VCoordinatorLayout_vtitleAddMoreViewLayoutResId = 24;
    public static final int VCoordinatorLayout_vtitleAddMoreViewType = 25;
    public static final int VCoordinatorLayout_vtitleShowSearchMenu = 26;
    public static final int VCoordinatorLayout_vtitleVTabLayoutResId = 27;
    /**
     * Single-entry group, so 0 is its only valid index.
     */
    public static final int VScrollingViewBehavior_Layout_vbehavior_overlapTop = 0;
    /**
     * VTextAppearance has 15 entries; declaration order here is not index order, e.g. fontFamily
     * is 10 while textSize is 0, so check coverage by value rather than by position in this list.
     */
    public static final int VTextAppearance_android_fontFamily = 10;
    public static final int VTextAppearance_android_shadowColor = 6;
    public static final int VTextAppearance_android_shadowDx = 7;
    public static final int VTextAppearance_android_shadowDy = 8;
    public static final int VTextAppearance_android_shadowRadius = 9;
    public static final int VTextAppearance_android_textColor = 3;
    public static final int VTextAppearance_android_textColorHint = 4;
    public static final int VTextAppearance_android_textColorLink = 5;
    public static final int VTextAppearance_android_textSize = 0;
    public static final int VTextAppearance_android_textStyle = 2;
    public static final int VTextAppearance_android_typeface = 1;
    /**
     * Constants named android_ in this group take indices 0 to 11, and the other three take 12 to
     * 14 at the end of the array.
     */
    public static final int VTextAppearance_android_textFontWeight = 11;
    public static final int VTextAppearance_fontVariationSettings = 12;
    public static final int VTextAppearance_textAllCaps = 13;
    public static final int VTextAppearance_textLocale = 14;
    /**
     * Element i of this array is the attribute read back at TypedArray index i; e.g. reading index
     * VAppBarLayout_vexpanded = 8 returns the value for the ninth id, 2130970439.
     */
    public static final int[] VAppBarLayout = {16842964, 16843919, 16844096, 2130969369, 2130970329, 2130970335, 2130970407, 2130970429, 2130970439, 2130970512, 2130970513, 2130970591};
    /**
     * Four ids, indexed by the VAppBarLayoutStates_ constants 0 to 3.
     */
    public static final int[] VAppBarLayoutStates = {2130970587, 2130970588, 2130970589, 2130970590};
    /**
     * Five ids, indexed by the VAppBarLayout_Layout_ constants 0 to 4; this array is separate from
     * VAppBarLayout even though its name starts the same way.
     */
    public static final int[] VAppBarLayout_Layout = {2130970507, 2130970508, 2130970509, 2130970510, 2130970511};
    /**
     * Forty-four ids; VCollapsingToolbarLayout_vtoolbarId = 43 selects the last one, 2130970653,
     * and the android_ constants 0 and 1 select the first two.
     */
    public static final int[] VCollapsingToolbarLayout = {16842964, 16842997, 2130969366, 2130970318, 2130970322, 2130970323, 2130970339, 2130970394, 2130970400, 2130970401, 2130970402, 2130970403, 2130970404, 2130970405, 2130970406, 2130970412, 2130970426, 2130970440, 2130970441, 2130970442, 2130970443, 2130970444, 2130970445, 2130970446, 2130970447, 2130970448, 2130970449, 2130970450, 2130970451, 2130970452, 2130970453, 2130970454, 2130970456, 2130970523, 2130970524, 2130970529, 2130970592, 2130970593, 2130970594, 2130970632, 2130970635, 2130970636, 2130970643, 2130970653};
    /**
     * Two ids, indexed by the VCollapsingToolbarLayoutBase_Layout_ constants 0 and 1.
     */
    public static final int[] VCollapsingToolbarLayoutBase_Layout = {2130970250, 2130970658};
    /**
     * Two ids, indexed by VCollapsingToolbarLayout_Layout_vlayout_collapseMode = 0 and
     * vlayout_collapseParallaxMultiplier = 1.
     */
    public static final int[] VCollapsingToolbarLayout_Layout = {2130970505, 2130970506};
    /**
     * Twenty-eight ids; e.g. VCoordinatorLayout_vtargetScrollViewId = 13 selects the fourteenth
     * id, 2130970625.
     */
    public static final int[] VCoordinatorLayout = {2130970245, 2130970247, 2130970248, 2130970337, 2130970338, 2130970340, 2130970341, 2130970391, 2130970481, 2130970621, 2130970622, 2130970623, 2130970624, 2130970625, 2130970626, 2130970627, 2130970628, 2130970629, 2130970630, 2130970631, 2130970637, 2130970638, 2130970639, 2130970640, 2130970641, 2130970642, 2130970644, 2130970646};
    /**
     * One id, read with VScrollingViewBehavior_Layout_vbehavior_overlapTop = 0.
     */
    public static final int[] VScrollingViewBehavior_Layout = {2130970374};
    /**
     * Fifteen ids; VTextAppearance_android_textSize = 0 reads the first, 16842901, and
     * VTextAppearance_textLocale = 14 reads the last, 2130970095.
     */
    public static final int[] VTextAppearance = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969254, 2130970040, 2130970095};

    /**
     * Private and empty so no instance can be made; every member is reached statically through the
     * class name.
     */
    private R$styleable() {
    }
}
