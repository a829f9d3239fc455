/*
 * Maps each attribute name to one fixed integer id. The same integers reappear in the arrays of
 * R$styleable, where each array lists the ids of the attributes one view reads, so a value changed
 * here must match every array entry that repeats it. Every field is a static final int with a
 * constant initializer, so Java inlines it into each class that reads it, and those classes keep
 * the old number until they are recompiled.
 */
package com.torviria.widget.smartrefresh;

public final class R$attr {
    /**
     * These two layout_ ids are, in this order, the only entries of
     * R$styleable.VSmartRefreshLayout_Layout, at indices 0 and 1.
     */
    public static final int layout_vsrlBackgroundColor = 2130969496;
    public static final int layout_vsrlSpinnerStyle = 2130969497;
    /**
     * The two vclip ids open R$styleable.VSmartRefreshLayout at indices 0 and 1, ahead of every
     * vsrl entry.
     */
    public static final int vclipChildren = 2130970396;
    public static final int vclipToPadding = 2130970397;
    public static final int vsrlAccentColor = 2130970534;
    public static final int vsrlClassicsSpinnerStyle = 2130970535;
    public static final int vsrlClassicsStyle = 2130970536;
    public static final int vsrlDisableContentWhenLoading = 2130970537;
    public static final int vsrlDisableContentWhenRefresh = 2130970538;
    public static final int vsrlDragRate = 2130970539;
    /**
     * No R$styleable array lists 2130970540, so this attribute has no index constant there.
     */
    public static final int vsrlDrawableArrow = 2130970540;
    public static final int vsrlEnableAutoLoadMore = 2130970541;
    public static final int vsrlEnableClipFooterWhenFixedBehind = 2130970542;
    public static final int vsrlEnableClipHeaderWhenFixedBehind = 2130970543;
    public static final int vsrlEnableFooterFollowWhenLoadFinished = 2130970544;
    public static final int vsrlEnableFooterFollowWhenNoMoreData = 2130970545;
    public static final int vsrlEnableFooterTranslationContent = 2130970546;
    public static final int vsrlEnableHeaderTranslationContent = 2130970547;
    /**
     * Like vsrlDrawableArrow, this id is absent from every R$styleable array.
     */
    public static final int vsrlEnableHorizontalDrag = 2130970548;
    public static final int vsrlEnableLoadMore = 2130970549;
    public static final int vsrlEnableLoadMoreWhenContentNotFull = 2130970550;
    public static final int vsrlEnableNestedScrolling = 2130970551;
    public static final int vsrlEnableOverScrollBounce = 2130970552;
    public static final int vsrlEnableOverScrollDrag = 2130970553;
    public static final int vsrlEnablePreviewInEditMode = 2130970554;
    public static final int vsrlEnablePureContentSpring = 2130970555;
    public static final int vsrlEnablePureScrollMode = 2130970556;
    public static final int vsrlEnableRefresh = 2130970557;
    public static final int vsrlEnableScrollContentWhenLoaded = 2130970558;
    public static final int vsrlEnableScrollContentWhenRefreshed = 2130970559;
    /**
     * Sits at index 3 of VClassicsHeader and VClassicsFooter, but VSmartRefreshLayout skips it, so
     * that array's indices go from 24 straight to 25 across it.
     */
    public static final int vsrlFinishDuration = 2130970560;
    public static final int vsrlFixedFooterViewId = 2130970561;
    public static final int vsrlFixedHeaderViewId = 2130970562;
    public static final int vsrlFooterHeight = 2130970563;
    public static final int vsrlFooterInsetStart = 2130970564;
    public static final int vsrlFooterInsetStartOverly = 2130970565;
    public static final int vsrlFooterInsetStartOverlyColor = 2130970566;
    public static final int vsrlFooterMaxDragRate = 2130970567;
    public static final int vsrlFooterTranslationViewId = 2130970568;
    public static final int vsrlFooterTriggerRate = 2130970569;
    public static final int vsrlHeaderHeight = 2130970570;
    public static final int vsrlHeaderInsetStart = 2130970571;
    public static final int vsrlHeaderInsetStartOverly = 2130970572;
    public static final int vsrlHeaderInsetStartOverlyColor = 2130970573;
    public static final int vsrlHeaderMaxDragRate = 2130970574;
    public static final int vsrlHeaderTranslationViewId = 2130970575;
    public static final int vsrlHeaderTriggerRate = 2130970576;
    public static final int vsrlPrimaryColor = 2130970577;
    public static final int vsrlReboundDuration = 2130970578;
    /**
     * vsrlTextFailed through vsrlTextRelease fill indices 5 to 11 of both classics arrays, while
     * vsrlTextSecondary below is only in VClassicsHeader, at index 12.
     */
    public static final int vsrlTextFailed = 2130970579;
    public static final int vsrlTextFinish = 2130970580;
    public static final int vsrlTextLoading = 2130970581;
    public static final int vsrlTextNothing = 2130970582;
    public static final int vsrlTextPulling = 2130970583;
    public static final int vsrlTextRefreshing = 2130970584;
    public static final int vsrlTextRelease = 2130970585;
    public static final int vsrlTextSecondary = 2130970586;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private R$attr() {
    }
}
