/*
 * Groups the attribute ids of R$attr into four int arrays, one for each set of attributes a view
 * reads, and gives each attribute a constant holding its position in its array. In a TypedArray
 * that Android's obtainStyledAttributes returns for one of these arrays, a position constant
 * selects that attribute's value, so every index constant must equal the slot of its id. The
 * values of each array appear in ascending order. An id found in several arrays gets a separate
 * index for each array, and these are often different numbers.
 */
package com.torviria.widget.smartrefresh;

public final class R$styleable {
    /**
     * Indices 0 to 11 follow the slots of the array below. For example,
     * VClassicsFooter_vsrlFinishDuration is 3, and slot 3 holds 2130970560, the value of
     * R$attr.vsrlFinishDuration.
     */
    public static final int VClassicsFooter_vsrlAccentColor = 0;
    public static final int VClassicsFooter_vsrlClassicsSpinnerStyle = 1;
    public static final int VClassicsFooter_vsrlClassicsStyle = 2;
    public static final int VClassicsFooter_vsrlFinishDuration = 3;
    public static final int VClassicsFooter_vsrlPrimaryColor = 4;
    public static final int VClassicsFooter_vsrlTextFailed = 5;
    public static final int VClassicsFooter_vsrlTextFinish = 6;
    public static final int VClassicsFooter_vsrlTextLoading = 7;
    public static final int VClassicsFooter_vsrlTextNothing = 8;
    public static final int VClassicsFooter_vsrlTextPulling = 9;
    public static final int VClassicsFooter_vsrlTextRefreshing = 10;
    public static final int VClassicsFooter_vsrlTextRelease = 11;
    /**
     * Twelve ascending ids, the same as the first twelve values of VClassicsHeader, which adds one
     * more at the end.
     */
    public static final int[] VClassicsFooter = {2130970534, 2130970535, 2130970536, 2130970560, 2130970577, 2130970579, 2130970580, 2130970581, 2130970582, 2130970583, 2130970584, 2130970585};
    public static final int VClassicsHeader_vsrlAccentColor = 0;
    public static final int VClassicsHeader_vsrlClassicsSpinnerStyle = 1;
    public static final int VClassicsHeader_vsrlClassicsStyle = 2;
    public static final int VClassicsHeader_vsrlFinishDuration = 3;
    public static final int VClassicsHeader_vsrlPrimaryColor = 4;
    public static final int VClassicsHeader_vsrlTextFailed = 5;
    public static final int VClassicsHeader_vsrlTextFinish = 6;
    public static final int VClassicsHeader_vsrlTextLoading = 7;
    public static final int VClassicsHeader_vsrlTextNothing = 8;
    public static final int VClassicsHeader_vsrlTextPulling = 9;
    public static final int VClassicsHeader_vsrlTextRefreshing = 10;
    public static final int VClassicsHeader_vsrlTextRelease = 11;
    /**
     * Only the header array has this thirteenth slot, so the footer has no vsrlTextSecondary
     * index.
     */
    public static final int VClassicsHeader_vsrlTextSecondary = 12;
    public static final int[] VClassicsHeader = {2130970534, 2130970535, 2130970536, 2130970560, 2130970577, 2130970579, 2130970580, 2130970581, 2130970582, 2130970583, 2130970584, 2130970585, 2130970586};
    /**
     * These two indices address VSmartRefreshLayout_Layout, not VSmartRefreshLayout, so index 0
     * here and the 0 of VSmartRefreshLayout_vclipChildren refer to different attributes.
     */
    public static final int VSmartRefreshLayout_Layout_layout_vsrlBackgroundColor = 0;
    public static final int VSmartRefreshLayout_Layout_layout_vsrlSpinnerStyle = 1;
    public static final int VSmartRefreshLayout_vclipChildren = 0;
    public static final int VSmartRefreshLayout_vclipToPadding = 1;
    /**
     * The accent colour id sits at slot 0 of both classics arrays but gets index 2 here, because
     * the two vclip ids come first in this array.
     */
    public static final int VSmartRefreshLayout_vsrlAccentColor = 2;
    public static final int VSmartRefreshLayout_vsrlClassicsStyle = 3;
    public static final int VSmartRefreshLayout_vsrlDisableContentWhenLoading = 4;
    public static final int VSmartRefreshLayout_vsrlDisableContentWhenRefresh = 5;
    public static final int VSmartRefreshLayout_vsrlDragRate = 6;
    /**
     * Index 6 holds 2130970539 and index 7 holds 2130970541, so vsrlDrawableArrow (2130970540) has
     * no slot here. Likewise, 2130970548 is skipped between indices 13 and 14.
     */
    public static final int VSmartRefreshLayout_vsrlEnableAutoLoadMore = 7;
    public static final int VSmartRefreshLayout_vsrlEnableClipFooterWhenFixedBehind = 8;
    public static final int VSmartRefreshLayout_vsrlEnableClipHeaderWhenFixedBehind = 9;
    public static final int VSmartRefreshLayout_vsrlEnableFooterFollowWhenLoadFinished = 10;
    public static final int VSmartRefreshLayout_vsrlEnableFooterFollowWhenNoMoreData = 11;
    public static final int VSmartRefreshLayout_vsrlEnableFooterTranslationContent = 12;
    public static final int VSmartRefreshLayout_vsrlEnableHeaderTranslationContent = 13;
    public static final int VSmartRefreshLayout_vsrlEnableLoadMore = 14;
    public static final int VSmartRefreshLayout_vsrlEnableLoadMoreWhenContentNotFull = 15;
    public static final int VSmartRefreshLayout_vsrlEnableNestedScrolling = 16;
    public static final int VSmartRefreshLayout_vsrlEnableOverScrollBounce = 17;
    public static final int VSmartRefreshLayout_vsrlEnableOverScrollDrag = 18;
    public static final int VSmartRefreshLayout_vsrlEnablePreviewInEditMode = 19;
    public static final int VSmartRefreshLayout_vsrlEnablePureContentSpring = 20;
    public static final int VSmartRefreshLayout_vsrlEnablePureScrollMode = 21;
    public static final int VSmartRefreshLayout_vsrlEnableRefresh = 22;
    public static final int VSmartRefreshLayout_vsrlEnableScrollContentWhenLoaded = 23;
    public static final int VSmartRefreshLayout_vsrlEnableScrollContentWhenRefreshed = 24;
    /**
     * Slot 25 holds 2130970561. The 2130970560 of vsrlFinishDuration is left out, as are
     * vsrlClassicsSpinnerStyle and every vsrlText id, so this array has no index for them.
     */
    public static final int VSmartRefreshLayout_vsrlFixedFooterViewId = 25;
    public static final int VSmartRefreshLayout_vsrlFixedHeaderViewId = 26;
    public static final int VSmartRefreshLayout_vsrlFooterHeight = 27;
    public static final int VSmartRefreshLayout_vsrlFooterInsetStart = 28;
    public static final int VSmartRefreshLayout_vsrlFooterInsetStartOverly = 29;
    public static final int VSmartRefreshLayout_vsrlFooterInsetStartOverlyColor = 30;
    public static final int VSmartRefreshLayout_vsrlFooterMaxDragRate = 31;
    public static final int VSmartRefreshLayout_vsrlFooterTranslationViewId = 32;
    public static final int VSmartRefreshLayout_vsrlFooterTriggerRate = 33;
    public static final int VSmartRefreshLayout_vsrlHeaderHeight = 34;
    public static final int VSmartRefreshLayout_vsrlHeaderInsetStart = 35;
    public static final int VSmartRefreshLayout_vsrlHeaderInsetStartOverly = 36;
    public static final int VSmartRefreshLayout_vsrlHeaderInsetStartOverlyColor = 37;
    public static final int VSmartRefreshLayout_vsrlHeaderMaxDragRate = 38;
    public static final int VSmartRefreshLayout_vsrlHeaderTranslationViewId = 39;
    public static final int VSmartRefreshLayout_vsrlHeaderTriggerRate = 40;
    public static final int VSmartRefreshLayout_vsrlPrimaryColor = 41;
    /**
     * The last index, 42, fits the array of 43 entries below. Inserting an id in the middle would
     * shift every later index by one.
     */
    public static final int VSmartRefreshLayout_vsrlReboundDuration = 42;
    /**
     * Forty-three ascending ids. Slots 0 and 1 hold the vclip attributes, the rest hold vsrl
     * attributes, and vsrlReboundDuration ends the array at slot 42.
     */
    public static final int[] VSmartRefreshLayout = {2130970396, 2130970397, 2130970534, 2130970536, 2130970537, 2130970538, 2130970539, 2130970541, 2130970542, 2130970543, 2130970544, 2130970545, 2130970546, 2130970547, 2130970549, 2130970550, 2130970551, 2130970552, 2130970553, 2130970554, 2130970555, 2130970556, 2130970557, 2130970558, 2130970559, 2130970561, 2130970562, 2130970563, 2130970564, 2130970565, 2130970566, 2130970567, 2130970568, 2130970569, 2130970570, 2130970571, 2130970572, 2130970573, 2130970574, 2130970575, 2130970576, 2130970577, 2130970578};
    /**
     * Holds the two layout_ ids, 2130969496 and 2130969497, which are lower than every id in the
     * other arrays and are read with the VSmartRefreshLayout_Layout_ indices.
     */
    public static final int[] VSmartRefreshLayout_Layout = {2130969496, 2130969497};

    private R$styleable() {
    }
}
