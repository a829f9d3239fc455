/*
 * Holds style resource identifiers as public compile-time constants, inlined into code that reads
 * them.
 */
package com.torviria.widget.tabs;

public final class R$style {
    public static final int Vigour_Widget_VTabLayout = 2131821514;
    public static final int Vigour_Widget_VTabLayout_NoIndicator = 2131821515;
    public static final int Vigour_Widget_VTabLayout_SubTitle = 2131821516;
    public static final int Vigour_Widget_VTabLayout_SubTitle_Segment = 2131821517;
    public static final int Vigour_Widget_VTabLayout_SubTitle_StartOver = 2131821518;
    public static final int Vigour_Widget_VTabLayout_Title = 2131821519;
    public static final int Vigour_Widget_VTabLayout_Title_Keep_Height = 2131821520;
    public static final int Vigour_Widget_VTabLayout_Title_StartOver = 2131821521;
    public static final int Vigour_Widget_VTabLayout_Title_StartOver_Keep_Height = 2131821522;
    public static final int Vigour_Widget_VTabLayout_Title_Toolbar = 2131821523;
    /**
     * Declaration order does not follow value order: the VTabItem and VTabLayout identifiers are
     * lower than the Vigour_Widget ones above them, so nothing should assume sorted or contiguous
     * values in this class.
     */
    public static final int VTabItem = 2131821372;
    public static final int VTabItem_Button_Style = 2131821373;
    public static final int VTabLayout = 2131821374;
    public static final int Widget_Design_VTabLayout = 2131821619;

    private R$style() {
    }
}
